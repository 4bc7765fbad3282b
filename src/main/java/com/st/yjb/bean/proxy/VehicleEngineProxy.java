/*
 * Collects one vehicle proxy-service request as plain strings; nothing is checked here, so empty
 * or null values pass through to whatever submits it.
 */
package com.st.yjb.bean.proxy;

/**
 * 机动车业务代办申请：车牌号、业务类型编号（所选 BusinessItem 的 id）、联系人、联系电话和备注。
 */
public class VehicleEngineProxy {

	private String car_Plate_ID;

	/**
	 * Holds the chosen BusinessItem id as text, so the int id must be turned into a string before
	 * it is set.
	 */
	private String engineType;

	private String contactsName;

	private String contactsTel;

	private String addMsg;

	public String getCar_Plate_ID() {
		return car_Plate_ID;
	}

	public void setCar_Plate_ID(String car_Plate_ID) {
		this.car_Plate_ID = car_Plate_ID;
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
