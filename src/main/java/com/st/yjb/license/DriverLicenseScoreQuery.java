/*
 * Fetches a licence's accumulated points. The same encrypted licence parameters as the other
 * licence queries are posted to /app/jsznjxx.action. The reply's jszxx object gives a
 * DriverLicenseScoreDetails holding the identity number, file number, total points and the qfrq
 * date. queryScore runs buildLicenseParams, the HttpRequester post and parseScoreResult in order.
 * Details are attached only when checkSuccess sees result 0 and all four keys can be read.
 */
package com.st.yjb.license;

import android.content.Context;

import com.st.yjb.App;
import com.st.yjb.bean.DriverLicense;
import com.st.yjb.bean.DriverLicenseScoreDetails;
import com.st.yjb.bean.DriverLicenseScoreQueryResult;
import com.st.yjb.bean.StatusResult;
import com.st.yjb.net.HttpRequester;
import com.st.yjb.utils.CommonUtils;
import com.st.yjb.utils.LogUtil;
import com.st.yjb.utils.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class DriverLicenseScoreQuery {
	
	public DriverLicenseScoreQueryResult queryScore(Context context, DriverLicense driverLicense){
		
		// A null driverLicense gives an empty list, and the request is still sent.
		List<NameValuePair> urlParams = buildLicenseParams(driverLicense);
		
		String urlString = App.appServiceUrl + "/app/jsznjxx" + ".action";
		
		String response = HttpRequester.getInstance().post(urlString, urlParams);
		
		PromptManager.showLogTest("服务器返回信息：" + response);
		
		return parseScoreResult(response);
	}
	
	/**
	 * Always returns a non-null result. Any exception is caught and gives the default failure
	 * status.
	 */
	private DriverLicenseScoreQueryResult parseScoreResult(String response){
		DriverLicenseScoreQueryResult queryResult = new DriverLicenseScoreQueryResult();
		StatusResult sr = new StatusResult();
		
		try{
			JSONObject jobj = new JSONObject(response);
			int result_status = jobj.getInt("result");
			String resultmsg = jobj.getString("resultmsg");
			
			sr.setResult(result_status);
			sr.setResultmsg(resultmsg);
			// The status is attached before the details are read, so the catch has to replace it.
			// Otherwise a reply with result 0 and a broken jszxx would come back as a success with
			// no details.
			queryResult.setStatusResult(sr);
			
			String status = result_status == 0 ? "成功！" : "失败！：" + resultmsg;
			
			LogUtil.info(status);
			
			boolean isOK = checkSuccess(jobj);
			
			//查询成功
			if(isOK){
				JSONObject dlobj = jobj.getJSONObject("jszxx");
				DriverLicenseScoreDetails details = new DriverLicenseScoreDetails();
				details.setIdentityCard(dlobj.getString("sfzmhm"));
				details.setRecordID(dlobj.getString("dabh"));
				// getDouble accepts a number or a numeric string such as "6", giving 6.0. Anything
				// else throws, and no details are attached.
				details.setTotalScore(dlobj.getDouble("ljjf"));
				details.setScoreClearDate(dlobj.getString("qfrq"));
				queryResult.setScoreDetails(details);
			}
			
		}catch(Exception e){
			e.printStackTrace();
			queryResult.setStatusResult(new StatusResult());
		}
		
		return queryResult;
	}
	
	/**构建驾照相关参数*/
	private List<NameValuePair> buildLicenseParams(DriverLicense driverLicense){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		if(driverLicense != null){
			params.add(new BasicNameValuePair("jszh",CommonUtils.encrypt(driverLicense.getDriverLicense_ID())));
			params.add(new BasicNameValuePair("daph",CommonUtils.encrypt(driverLicense.getDriverLicense_record_ID())));
			// The check code is built from the raw licence number with App.md5Salt appended. The
			// file number does not enter it.
			params.add(new BasicNameValuePair("code",CommonUtils.getMD5_32(driverLicense.getDriverLicense_ID() + App.md5Salt)));
		}
		
		return params;
	}
	
	/**检测是否查询成功*/
	private boolean checkSuccess(JSONObject jobj){
		boolean ok = false;
		try{
			// True only for result 0. A null object or an unreadable result gives false.
			if(jobj != null && jobj.getInt("result") == 0){
				LogUtil.info("违法查询成功");
				ok = true;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return ok;
	}
}
