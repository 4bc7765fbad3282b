/*
 * Queries violation records by a driving licence file number. The number is posted to
 * /app/wfcxjsz.action, and the JSON reply is turned into the same IllegalQueryResult shape that
 * IllegalQuery fills. queryByRecordNum runs buildRecordParams, the HttpRequester post and
 * parseRecordResult in that order. The parser reads the records only when checkSuccess finds
 * result 0. Each entry carries the plate number hphm where the vehicle query stores the vehicle
 * brand.
 */
package com.st.yjb.illegal;

import android.content.Context;

import com.st.yjb.App;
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
 * 档案编号查询
 * */
public class IllegalRecordQuery {

	/**档案编号查询档案信息*/
	public IllegalQueryResult queryByRecordNum(Context context, String recordNum){
		
		// Only null is filtered out. An empty string is still encrypted and sent.
		List<NameValuePair> urlParams = buildRecordParams(recordNum);
		
		String urlString = App.appServiceUrl + "/app/wfcxjsz" + ".action";
		
		String result = HttpRequester.getInstance().post(urlString, urlParams);
		
		PromptManager.showLogTest("服务器返回信息：" + result);
		
		return parseRecordResult(result);
	}
	
	/**
	 * Always returns a non-null result. A failure partway through gives the failure status
	 * (result 1, "请求失败"), so the entries added so far are not passed as a success.
	 */
	private IllegalQueryResult parseRecordResult(String result){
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
				iqr.setIllegalRecordNum(jobj.getInt("wfjls"));
				
				JSONArray jsonArray = jobj.getJSONArray("wfxx");
				
				// Entries are added one at a time. A missing key in a later entry leaves the
				// earlier entries in the list while the catch resets the status.
				for(int i=0; i<jsonArray.length(); i++){
					JSONObject json = jsonArray.getJSONObject(i);
					IllegalInfoDetails iid = new IllegalInfoDetails();
					iid.setIllegalAddr(json.getString("wfdd"));
					iid.setIllegalCode(json.getString("wfdm"));
					iid.setIllegalDealStatus(json.getString("clbj"));
					iid.setCar_Plate_ID(json.getString("hphm"));
					
					// For example, an fkje of "abc" or "" gives 0.00, while "50" gives 50.0. The
					// same rule applies to wfjfs below.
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
					
					// Each T becomes a space, turning yyyy-MM-ddTHH:mm:ss into yyyy-MM-dd
					// HH:mm:ss.
					iid.setIllegalTime(json.getString("wfsj").replace("T", " "));
					
					iqr.getIllegalInfoList().add(iid);
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
			// Needed because the status set from the reply may already report success before a
			// later field fails.
			iqr.setStatusResult(new StatusResult());
		}
		
		return iqr;
	}
	
	/**构建档案编号参数*/
	private List<NameValuePair> buildRecordParams(String recordNum){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		if(recordNum != null){
			params.add(new BasicNameValuePair("dabh", CommonUtils.encrypt(recordNum)));
			// The check value is built from the raw recordNum plus App.md5Salt, not from the
			// encrypted dabh value.
			params.add(new BasicNameValuePair("code",CommonUtils.getMD5_32(recordNum + App.md5Salt)));
		}
		
		return params;
	}
	
	/**检测是否查询成功*/
	private boolean checkSuccess(JSONObject jobj){
		boolean ok = false;
		try{
			// Gives true only when result is 0. A null object or an unreadable result gives false.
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
