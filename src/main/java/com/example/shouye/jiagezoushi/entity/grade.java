/*
 * Holds one rating of a buying station, linked by csId and rid, with the price at that time.
 */
package com.example.shouye.jiagezoushi.entity;

/**
 * 收购站的一条评价：评分（0-10）及当时的价格
 */
public class grade {
	private String csId;
	/**
	 * grade and price are Strings, so callers parse them before any numeric comparison.
	 */
	private String grade;
	private String id;
	private String price;
	private String rid;
	private String time;

	public void setCsId(String csId) {
		this.csId = csId;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
