/*
 * Holder for one statistics row, a count kept as text and the name it belongs to, both set and
 * read unchecked.
 */
package com.example.xiangjiaofuwu.tongji.entity;

/** 灾情统计的一项：条数与名称（市、区县或类型） */
public class DisrepCoune {
	private String count;
	private String type;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
