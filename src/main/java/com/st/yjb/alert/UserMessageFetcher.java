/*
 * Fetches one type of message for a user from the app server and turns the JSON reply into an
 * AlertMessageQueryResult. getUserMessages sends the type id, the phone passed through
 * CommonUtils.encrypt and a CommonUtils.getMD5_32 code of phone plus App.md5Salt, waits on
 * FinalHttp.getSync and hands the reply text to parseResult.
 */
package com.st.yjb.alert;

import com.alibaba.fastjson.JSON;
import com.st.yjb.App;
import com.st.yjb.bean.AlertMessage;
import com.st.yjb.bean.AlertMessageQueryResult;
import com.st.yjb.bean.StatusResult;
import com.st.yjb.bean.UserInfo;
import com.st.yjb.utils.CommonUtils;
import com.st.yjb.utils.LogUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 从服务器获取记录
 *
 */

public class UserMessageFetcher {

	public AlertMessageQueryResult getUserMessages(UserInfo user, int msgTypeId) {

		AjaxParams params = new AjaxParams();
		params.put("typeId", msgTypeId + "");
		params.put("mobilephone", CommonUtils.encrypt(user.getTel()));
		params.put("code", CommonUtils.getMD5_32(user.getTel() + App.md5Salt));

		String url = App.appServiceUrl + "/app/getOddMessage.action";

		FinalHttp fh = new FinalHttp();
		String result = (String) fh.getSync(url, params);
		LogUtil.info("服务器返回结果：" + result);
		return parseResult(result);
	}

	private AlertMessageQueryResult parseResult(String result) {
		AlertMessageQueryResult qResult = new AlertMessageQueryResult();
		JSONObject json;
		try {
			// Any parse failure is caught and printed; values set before it stay, so a reply
			// without "result" returns a result whose status was never set.
			json = new JSONObject(result);
			StatusResult sr = new StatusResult();
			int status = json.getInt("result");
			String resultMsg = json.getString("resultmsg");
			sr.setResult(status);
			sr.setResultmsg(resultMsg);
			qResult.setStatusResult(sr);
			LogUtil.info(status == 0 ? "成功！" : "失败！：" + resultMsg);
			// isSuccess reads "result" again; messages are parsed only for code 0, so any other
			// code leaves them unset.
			if (isSuccess(json)) {
				qResult.setMessages(JSON.parseArray(json.getString("messages"),
                        AlertMessage.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return qResult;
	}

	private boolean isSuccess(JSONObject j) {
		try {
			if (null != j && j.getInt("result") == 0)
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
