/*
 * Sends a driver licence service registration to the server and reports back the server's status.
 * submit turns the DriverLicenseEngineProxy into signed form fields and posts them to the jszdbdj
 * action through the shared HttpRequester. parseResult then maps the reply's result and resultmsg
 * into a StatusResult.
 */
package com.st.yjb.service;

import android.content.Context;

import com.st.yjb.App;
import com.st.yjb.bean.StatusResult;
import com.st.yjb.bean.proxy.DriverLicenseEngineProxy;
import com.st.yjb.net.HttpRequester;
import com.st.yjb.utils.CommonUtils;
import com.st.yjb.utils.LogUtil;
import com.st.yjb.utils.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class DriverLicenseSubmitter {

	public StatusResult submit(Context context, DriverLicenseEngineProxy item) {
		List<NameValuePair> params = buildParams(item);

		String urlStr = App.appServiceUrl + "/app/jszdbdj";
		urlStr += ".action";
		HttpRequester requestor = HttpRequester.getInstance();
		String response = requestor.post(urlStr, params);
		PromptManager.showLogTest("服务器返回信息：" + response);
		return parseResult(response);
	}

	/**
	 * If the reply is not JSON or lacks "result" or "resultmsg", the exception is printed. The
	 * StatusResult is returned with only the fields set before the failure.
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

	private List<NameValuePair> buildParams(DriverLicenseEngineProxy item) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// A null item gives an empty list, so the post goes out with no fields.
		if (null != item) {
			// The licence ID is sent encrypted in "jszh", but the "code" below is hashed from the
			// plain ID. Both must read the same getDriverLicense_ID value.
			list.add(new BasicNameValuePair("jszh", CommonUtils.encrypt(item
					.getDriverLicense_ID())));
			list.add(new BasicNameValuePair("ywlx", item.getEngineType()));
			list.add(new BasicNameValuePair("lxr", item.getContactsName()));
			list.add(new BasicNameValuePair("lxdh", item.getContactsTel()));
			list.add(new BasicNameValuePair("bz", item.getAddMsg()));
			list.add(new BasicNameValuePair("code", CommonUtils
					.getMD5_32(item.getDriverLicense_ID() + App.md5Salt)));
		}
		return list;
	}
}
