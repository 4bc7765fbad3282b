/*
 * Looks up one violation code: the code is posted as the wfdm form field to /app/wfdmcx.action,
 * and the JSON reply is turned into an IllegalCodeQueryResult. queryByCode runs buildCodeParams,
 * then the post through HttpRequester, then parseCodeResult. parseCodeResult calls checkSuccess to
 * decide whether to read the detail fields. No state is kept between calls, so each call stands
 * alone.
 */
package com.st.yjb.illegal;

import android.content.Context;

import com.st.yjb.App;
import com.st.yjb.bean.IllegalCodeQueryResult;
import com.st.yjb.bean.StatusResult;
import com.st.yjb.net.HttpRequester;
import com.st.yjb.utils.LogUtil;
import com.st.yjb.utils.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 违法代码查询
 * */
public class IllegalCodeQuery {

	/**根据代码查询代码信息*/
	public IllegalCodeQueryResult queryByCode(Context context, String illegalCode){
		
		// A null or blank code gives an empty list, and the request is still sent, without a wfdm
		// field.
		List<NameValuePair> urlParams = buildCodeParams(illegalCode);
		
		String urlString = App.appServiceUrl + "/app/wfdmcx" + ".action";
		
		String result = HttpRequester.getInstance().post(urlString, urlParams);
		
		PromptManager.showLogTest("服务器返回信息：" + result);
		
		return parseCodeResult(result);
	}
	
	private IllegalCodeQueryResult parseCodeResult(String result){
		IllegalCodeQueryResult icqr = new IllegalCodeQueryResult();
		StatusResult sr = new StatusResult();
		
		// Any exception is printed and swallowed. The status and any fields set before it stay in
		// the returned object, which is never null.
		try{
			JSONObject jobj = new JSONObject(result);
			int result_status = jobj.getInt("result");
			String resultmsg = jobj.getString("resultmsg");
			
			sr.setResult(result_status);
			sr.setResultmsg(resultmsg);
			icqr.setStatusResult(sr);
			
			String status = result_status == 0 ? "成功！" : "失败！：" + resultmsg;
			
			LogUtil.info(status);
			
			boolean isOK = checkSuccess(jobj);
			
			//查询成功
			if(isOK){
				icqr.setIllegalTitle(jobj.getString("wfxw"));
				icqr.setIllegalDetails(jobj.getString("wfms"));
				
				// A blank or non-numeric wjfs, such as "", gives 0.00. A numeric string such as
				// "3" is read by getDouble as 3.0. A missing key throws and ends parsing in the
				// catch.
				if(NumberUtils.isNumber(jobj.getString("wjfs").trim())){
					icqr.setIllegalScore(jobj.getDouble("wjfs"));
				}else{
					icqr.setIllegalScore(0.00);
				}
				
				if(NumberUtils.isNumber(jobj.getString("fkje").trim())){
					icqr.setIllegalMoney(jobj.getDouble("fkje"));
				}else{
					icqr.setIllegalMoney(0.00);
				}
				
				icqr.setIllegalRule(jobj.getString("wfms"));
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return icqr;
	}
	
	/**构建违法代码参数*/
	private List<NameValuePair> buildCodeParams(String illegalCode){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		if(StringUtils.isNotBlank(illegalCode)){
			params.add(new BasicNameValuePair("wfdm",illegalCode));
		}
		
		return params;
	}
	
	/**检测是否查询成功*/
	private boolean checkSuccess(JSONObject jobj){
		// Returns true only when the reply's result is 0. A null object, or a missing or
		// non-integer result, gives false.
		boolean ok = false;
		try{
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
