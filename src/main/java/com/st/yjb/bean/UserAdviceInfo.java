/*
 * Holder filled through setters before feedback is submitted; every field starts null, and
 * userInfo holds a reference to the submitter's UserInfo object.
 */
package com.st.yjb.bean;

/**
 * 用户提交的意见：提交人、意见内容和联系邮箱。
 */
public class UserAdviceInfo {

	private UserInfo userInfo;

	private String advice;

	private String email;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
