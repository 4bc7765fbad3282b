/*
 * Fetches a driver's licence details. The licence number and file number are encrypted and posted
 * to /app/jszxx.action, and the jszxx object in the JSON reply is copied into a
 * DriverLicenseDetails inside a DriverLicenseInfoQueryResult. queryInfo calls buildLicenseParams,
 * the HttpRequester post and parseInfoResult in turn. parseInfoResult reads jszxx only when
 * checkSuccess sees result 0. No state is shared between calls.
 */
package com.st.yjb.license;

import android.content.Context;

import com.st.yjb.App;
import com.st.yjb.bean.DriverLicense;
import com.st.yjb.bean.DriverLicenseDetails;
import com.st.yjb.bean.DriverLicenseInfoQueryResult;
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

public class DriverLicenseInfoQuery {
	
	public DriverLicenseInfoQueryResult queryInfo(Context context, DriverLicense driverLicense){
		
		// A null driverLicense gives an empty parameter list, which is still posted.
		List<NameValuePair> urlParams = buildLicenseParams(driverLicense);
		
		String urlString = App.appServiceUrl + "/app/jszxx" + ".action";
		
		String response = HttpRequester.getInstance().post(urlString, urlParams);
		
		PromptManager.showLogTest("服务器返回信息：" + response);
		
		return parseInfoResult(response);
	}
	
	/**
	 * Always returns a non-null result with a status. The details are attached only after every
	 * field has been read; a missing key or an unreadable reply gives the default failure status.
	 */
	private DriverLicenseInfoQueryResult parseInfoResult(String response){
		DriverLicenseInfoQueryResult queryResult = new DriverLicenseInfoQueryResult();
		StatusResult sr = new StatusResult();
		
		try{
			// A reply that is not a JSON object throws here and ends in the catch with a fresh
			// status.
			JSONObject jobj = new JSONObject(response);
			int result_status = jobj.getInt("result");
			String resultmsg = jobj.getString("resultmsg");
			
			sr.setResult(result_status);
			sr.setResultmsg(resultmsg);
			queryResult.setStatusResult(sr);
			
			String status = result_status == 0 ? "成功！" : "失败！：" + resultmsg;
			
			LogUtil.info(status);
			
			boolean isOK = checkSuccess(jobj);
			
			//查询成功
			if(isOK){
				// Date and text fields are stored as the server's strings without parsing.
				JSONObject dlobj = jobj.getJSONObject("jszxx");
				DriverLicenseDetails details = new DriverLicenseDetails();
				details.setIdentityCard(dlobj.getString("sfzmhm"));
				details.setRecordID(dlobj.getString("dabh"));
				details.setPermitVehicleType(dlobj.getString("zjcx"));
				details.setObtainCardDate(dlobj.getString("cclzrq"));
				details.setValidStartDate(dlobj.getString("yxqs"));
				details.setValidStopDate(dlobj.getString("yxqz"));
				// ljjf must be a number or a numeric string. getDouble throws otherwise, and the
				// details object is then never attached.
				details.setTotalScore(dlobj.getDouble("ljjf"));
				details.setStatus(dlobj.getString("zt"));
				details.setUpdateDate(dlobj.getString("gxrq"));
				details.setAlertMsg(dlobj.getString("tsxx"));
				details.setUserName(dlobj.getString("xm"));
				details.setSignAddress(dlobj.getString("djzsxxdz"));
				details.setNextCheckDate(dlobj.getString("syyxqz"));
				queryResult.setDriverLicenseDetails(details);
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
			params.add(new BasicNameValuePair("jszh", CommonUtils.encrypt(driverLicense.getDriverLicense_ID())));
			params.add(new BasicNameValuePair("daph", CommonUtils.encrypt(driverLicense.getDriverLicense_record_ID())));
			// The check code uses only the raw licence number with App.md5Salt appended. The file
			// number is not part of it.
			params.add(new BasicNameValuePair("code",CommonUtils.getMD5_32(driverLicense.getDriverLicense_ID() + App.md5Salt)));
		}
		
		return params;
	}
	
	/**检测是否查询成功*/
	private boolean checkSuccess(JSONObject jobj){
		boolean ok = false;
		try{
			// True only when the reply's result is 0. A null object or an unreadable result gives
			// false.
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
