/*
 * Sends a registration built from an IllegalEngineProxy to the wfdbdj action and returns the
 * server's status. The form holds the plate, the values of getIllegalNum, getDeductScore and
 * getIllegalMoney, and the contact details. submit builds the signed form and posts it through
 * HttpRequester, and parseResult maps the reply into a StatusResult.
 */
package com.st.yjb.service;

import android.content.Context;

import com.st.yjb.App;
import com.st.yjb.bean.StatusResult;
import com.st.yjb.bean.proxy.IllegalEngineProxy;
import com.st.yjb.net.HttpRequester;
import com.st.yjb.utils.CommonUtils;
import com.st.yjb.utils.LogUtil;
import com.st.yjb.utils.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class IllegalEngineSubmitter {

	public StatusResult submit(Context context, IllegalEngineProxy item) {
		List<NameValuePair> params = buildParams(item);

		String urlStr = App.appServiceUrl + "/app/wfdbdj";
		urlStr += ".action";
		HttpRequester requestor = HttpRequester.getInstance();
		String response = requestor.post(urlStr, params);
		PromptManager.showLogTest("服务器返回信息：" + response);
		return parseResult(response);
	}

	/**
	 * A failure to parse is printed and swallowed. The returned StatusResult keeps whatever was
	 * set before the failure.
	 */
	private StatusResult parseResult(String result) {
		StatusResult sr = new StatusResult();
		JSONObject json;
		try {
			json = new JSONObject(result);
			int status = json.getInt("result");
			String resultMsg = json.getString("resultmsg");
			sr.setResult(status);
			sr.setResultmsg(resultMsg);
			LogUtil.info(status == 0 ? "成功！" : "失败！：" + resultMsg);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sr;
	}

	private List<NameValuePair> buildParams(IllegalEngineProxy item) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// A null item yields an empty field list rather than an exception.
		if (null != item) {
			list.add(new BasicNameValuePair("hphm", item.getCar_Plate_ID()));
			// The numeric values are sent as text through + "", so a count of 0 is sent as "0".
			list.add(new BasicNameValuePair("wfts", item.getIllegalNum() + ""));
			list.add(new BasicNameValuePair("kfs", item.getDeductScore() + ""));
			list.add(new BasicNameValuePair("fkje", item.getIllegalMoney() + ""));
			list.add(new BasicNameValuePair("lxr", item.getContactsName()));
			list.add(new BasicNameValuePair("lxdh", item.getContactsTel()));
			list.add(new BasicNameValuePair("bz", item.getAddMsg()));
			// The signature hashes the plate without its first character plus App.md5Salt, e.g.
			// "A12345" gives the MD5 of "12345" + salt. The plate must be non-null with at least
			// one character, or substring(1) throws.
			list.add(new BasicNameValuePair("code", CommonUtils
					.getMD5_32(item.getCar_Plate_ID().substring(1)
							+ App.md5Salt)));
		}

		return list;
	}
}
