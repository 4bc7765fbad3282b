/*
 * Groups BusinessItem entries under one id and name; the list is raw and has no setter, so items
 * are added through the returned list, which is the same object on every call.
 */
package com.st.yjb.bean.proxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一组代办业务（例如机动车业务或驾驶证业务），businessItems 中是它的 BusinessItem，初始为空的列表。
 */
public class BusinessType implements Serializable {

	private static final long serialVersionUID = -4726109523017648275L;

	private int id;

	private String name;

	private List businessItems = new ArrayList();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getBusinessItems() {
		return businessItems;
	}
}
