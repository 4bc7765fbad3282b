/*
 * Queries a vehicle's violation records. The plate type, plate number and vehicle identification
 * code from a CarInfo are posted to /app/wfcx.action, and the JSON reply becomes an
 * IllegalQueryResult holding a status, a record count and a list of IllegalInfoDetails.
 * queryIllegal chains buildCarParams, the HttpRequester post and parseIllegalResult. The parser
 * reads the record fields only when checkSuccess finds result 0. Each call builds its own result
 * object, so no state is shared between calls.
 */
package com.st.yjb.illegal;

import android.content.Context;

import com.st.yjb.App;
import com.st.yjb.bean.CarInfo;
import com.st.yjb.bean.IllegalInfoDetails;
import com.st.yjb.bean.IllegalQueryResult;
import com.st.yjb.bean.StatusResult;
import com.st.yjb.net.HttpRequester;
import com.st.yjb.utils.CommonUtils;
import com.st.yjb.utils.LogUtil;
import com.st.yjb.utils.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆违法查询辅助类
 * */
public class IllegalQuery {
	
	public IllegalQueryResult queryIllegal(Context context, CarInfo carInfo){
		
		// A null carInfo gives an empty list, and the post is still made with no parameters.
		List<NameValuePair> urlParams = buildCarParams(carInfo);
		
		String urlString = App.appServiceUrl + "/app/wfcx" + ".action";
		
		String result = HttpRequester.getInstance().post(urlString, urlParams);
		
		PromptManager.showLogTest("服务器返回信息：" + result);
		
		return parseIllegalResult(result);
	}
	
	/**
	 * Always returns a non-null result. Any exception is caught and gives the failure status
	 * (result 1, "请求失败"), so list entries already added are not passed as a success.
	 */
	private IllegalQueryResult parseIllegalResult(String result){
		IllegalQueryResult iqr = new IllegalQueryResult();
		StatusResult sr = new StatusResult();
		
		try{
			JSONObject jobj = new JSONObject(result);
			int result_status = jobj.getInt("result");
			String resultmsg = jobj.getString("resultmsg");
			
			sr.setResult(result_status);
			sr.setResultmsg(resultmsg);
			iqr.setStatusResult(sr);
			
			String status = result_status == 0 ? "成功！" : "失败！：" + resultmsg;
			
			LogUtil.info(status);
			
			boolean isOK = checkSuccess(jobj);
			
			//查询成功
			if(isOK){
				// wfjls is stored as sent and is not compared with the length of the wfxx array.
				iqr.setIllegalRecordNum(jobj.getInt("wfjls"));
				
				JSONArray jsonArray = jobj.getJSONArray("wfxx");
				
				// If one entry is missing a key, the query fails as a whole (see the catch below).
				for(int i=0; i<jsonArray.length(); i++){
					JSONObject json = jsonArray.getJSONObject(i);
					IllegalInfoDetails iid = new IllegalInfoDetails();
					iid.setIllegalAddr(json.getString("wfdd"));
					iid.setIllegalCode(json.getString("wfdm"));
					iid.setIllegalDealStatus(json.getString("clbj"));
					iid.setCarPP(json.getString("clpp1"));
					
					// A blank or non-numeric fkje gives 0.00. Otherwise the trimmed text is
					// parsed, so " 200 " becomes 200.0. wfjfs below follows the same rule.
					if(StringUtils.isBlank(json.getString("fkje")) || !NumberUtils.isNumber(json.getString("fkje").trim())){
						iid.setIllegalMoney(0.00);
					}else{
						iid.setIllegalMoney(Double.parseDouble(json.getString("fkje").trim()));
					}
						
					iid.setIllegalMsg(json.getString("wfxw"));
					
					if(StringUtils.isBlank(json.getString("wfjfs")) || !NumberUtils.isNumber(json.getString("wfjfs").trim())){
						iid.setIllegalScore(0.00);
					}else{
						iid.setIllegalScore(Double.parseDouble(json.getString("wfjfs").trim()));
					}
					
					// Every T in wfsj is replaced with a space, so a value of the form
					// yyyy-MM-ddTHH:mm:ss is stored as yyyy-MM-dd HH:mm:ss.
					iid.setIllegalTime(json.getString("wfsj").replace("T", " "));
					
					iqr.getIllegalInfoList().add(iid);
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
			// A fresh StatusResult replaces the one set from the reply, which may already hold
			// result 0 when a later key turned out to be missing.
			iqr.setStatusResult(new StatusResult());
		}
		
		return iqr;
	}
	
	/**构建汽车相关参数*/
	private List<NameValuePair> buildCarParams(CarInfo carInfo){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if(carInfo != null){
			params.add(new BasicNameValuePair("hpzl",carInfo.getCar_Plate_type()));
			params.add(new BasicNameValuePair("hphm",carInfo.getCar_Plate_ID()));
			// Only the identification code goes through CommonUtils.encrypt, and the plate fields
			// are sent as plain text. The code field is getMD5_32 of the raw, unencrypted
			// identification code with App.md5Salt appended.
			params.add(new BasicNameValuePair("clsbdm",CommonUtils.encrypt(carInfo.getCar_identification_code())));
			params.add(new BasicNameValuePair("code",CommonUtils.getMD5_32(carInfo.getCar_identification_code() + App.md5Salt)));
		}
		return params;
	}
	
	/**检测是否查询成功*/
	private boolean checkSuccess(JSONObject jobj){
		boolean ok = false;
		try{
			// True only for a reply whose result is 0. A null object or an unreadable result is
			// printed and gives false.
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
