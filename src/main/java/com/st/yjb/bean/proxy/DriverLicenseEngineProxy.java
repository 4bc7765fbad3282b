/*
 * Collects one licence proxy-service request as plain strings; nothing is checked here, so empty
 * or null values pass through to whatever submits it.
 */
package com.st.yjb.bean.proxy;

/**
 * 驾驶证业务代办申请：驾驶证号、业务类型编号（所选 BusinessItem 的 id）、联系人、联系电话和备注。
 */
public class DriverLicenseEngineProxy {

	private String driverLicense_ID;

	/**
	 * Holds the chosen BusinessItem id as text, so the int id must be turned into a string before
	 * it is set.
	 */
	private String engineType;

	private String contactsName;

	private String contactsTel;

	private String addMsg;

	public String getDriverLicense_ID() {
		return driverLicense_ID;
	}

	public void setDriverLicense_ID(String driverLicense_ID) {
		this.driverLicense_ID = driverLicense_ID;
	}

	public String getEngineType() {
		return engineType;
	}

	public void setEngineType(String engineType) {
		this.engineType = engineType;
	}

	public String getContactsName() {
		return contactsName;
	}

	public void setContactsName(String contactsName) {
		this.contactsName = contactsName;
	}

	public String getContactsTel() {
		return contactsTel;
	}

	public void setContactsTel(String contactsTel) {
		this.contactsTel = contactsTel;
	}

	public String getAddMsg() {
		return addMsg;
	}

	public void setAddMsg(String addMsg) {
		this.addMsg = addMsg;
	}
}
