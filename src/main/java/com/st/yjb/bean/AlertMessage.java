/*
 * One message record doubles as a fastjson-parsed server record and a FinalDb row, so each field
 * name is both a JSON key and a column name, and renaming a field changes both mappings.
 */
package com.st.yjb.bean;

import java.io.Serializable;

/**
 * 一条推送消息。既由 fastjson 从服务器的 "messages" 数组解析，也是 FinalDb 数据库 "Alert_Msg" 的一行：
 * 列名即字段名（查询条件中用到 id、messageId、typeId、mobilephone、readStatus、messageType、receiveTime），
 * int 型的 id 是数据库自增主键，保存后由调用方查回。
 */
public class AlertMessage implements Serializable {

	/**
	 * Fixed, so Java serialization does not derive a new id from the class shape whenever members
	 * change.
	 */
	private static final long serialVersionUID = -2675362087912839542L;

	/** 数据库中的行号 */
	private int id;

	/** 服务器的消息编号 */
	private String messageId;

	/** 消息类型编号（MsgType 的 id，数字文本） */
	private String typeId;

	/**
	 * The message body; VipPushService trims it when building notification text, so it must not be
	 * null when it reaches that code.
	 */
	private String content;

	/** 消息所属的手机号，明文；公共消息为 "00000000000" */
	private String mobilephone;

	/** 0 未读，1 已读 */
	private int readStatus;

	/** 0 公共消息，1 用户消息 */
	private int messageType;

	/** 客户端保存时的时间，yyyy-MM-dd HH:mm:ss */
	private String receiveTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}
}
