/*
 * Holds one forecast as the strings received, with no parsing: temp1 and temp2 keep their unit
 * text, so callers that need numbers must strip it themselves.
 */
package com.st.yjb.bean;

/**
 * 天气预报，由 fastjson 从 weather.com.cn cityinfo 返回的 "weatherinfo" 对象解析，例如
 * {"city":"达州","temp1":"15℃","temp2":"5℃","weather":"多云","img1":"d1.gif","img2":"n1.gif"}。
 * 每个字段初始为 ""，所以没有解析到内容的对象也可以直接调用 getImg1().contains(...) 等。
 */
public class WeatherInfo {

	private String city = "";

	private String weather = "";

	private String temp1 = "";

	private String temp2 = "";

	private String img1 = "";

	private String img2 = "";

	public String getCity() {
		return city;
	}

	/**
	 * A setter given null replaces the "" default, so the no-null guarantee holds only for fields
	 * left unset.
	 */
	public void setCity(String city) {
		this.city = city;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemp1() {
		return temp1;
	}

	public void setTemp1(String temp1) {
		this.temp1 = temp1;
	}

	public String getTemp2() {
		return temp2;
	}

	public void setTemp2(String temp2) {
		this.temp2 = temp2;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	/**
	 * Lists all six fields for logging; an empty field prints as nothing after its equals sign.
	 */
	@Override
	public String toString() {
		return "WeatherInfo [city=" + city + ", weather=" + weather
				+ ", temp1=" + temp1 + ", temp2=" + temp2 + ", img1=" + img1
				+ ", img2=" + img2 + "]";
	}
}
