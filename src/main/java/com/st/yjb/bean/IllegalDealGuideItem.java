/*
 * Only getters are exposed, so values are fixed by the two-argument constructor; the no-argument
 * form leaves id 0 and title null.
 */
package com.st.yjb.bean;

/**
 * 违章处理指南的一项：id 为它在 array_Illegal_deal_guide_Items 中的下标，title 为显示的标题。
 */
public class IllegalDealGuideItem {

	private int id;

	private String title;

	public IllegalDealGuideItem() {
	}

	public IllegalDealGuideItem(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
