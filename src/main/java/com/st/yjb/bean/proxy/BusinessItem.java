/*
 * Serializable so it can be serialized along with the BusinessType list that holds it; id is 0 and
 * name null until set.
 */
package com.st.yjb.bean.proxy;

import java.io.Serializable;

/**
 * 一种可选的代办业务：id 作为业务类型编号（ywlx）提交，name 显示在下拉框中。
 */
public class BusinessItem implements Serializable {

	private static final long serialVersionUID = 3318790265410732951L;

	private int id;

	private String name;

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
}
