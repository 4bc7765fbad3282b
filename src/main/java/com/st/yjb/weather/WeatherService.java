package com.st.yjb.weather;

import com.alibaba.fastjson.JSON;
import com.st.yjb.App;
import com.st.yjb.bean.WeatherInfo;
import com.st.yjb.utils.LogUtil;

import net.tsz.afinal.FinalHttp;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class WeatherService {

	/**
	 * 获取天气预报
	 */
	public WeatherInfo fetchWeatherInfo(){
	    String url = App.weatherUrl;
	    FinalHttp finalHttp = new FinalHttp();
	    // getSync performs the request on the calling thread and blocks until the response
	    // returns.
	    String result = (String) finalHttp.getSync(url);
	    LogUtil.info("服务器返回结果："+result);
		return parseWeatherInfo(result);
	}
	
	/**
	 * Never throws: a null or unparsable body, or a missing "weatherinfo" key, is caught and null
	 * is returned, which WeatherLoader reports as a failure.
	 */
	private WeatherInfo parseWeatherInfo(String result){
		WeatherInfo weatherInfo = null;
		try {
			JSONObject jsonObject = new JSONObject(result);
		    String weatherJson = jsonObject.getString("weatherinfo");
		    if(StringUtils.isNotBlank(weatherJson)){
		    	weatherInfo = JSON.parseObject(weatherJson,WeatherInfo.class);	
		    }	
		    LogUtil.info(weatherInfo!=null?"成功！":"失败！：");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weatherInfo;
	}
	
}
