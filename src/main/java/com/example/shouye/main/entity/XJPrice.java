/*
 * Holds one buying point for the home price list: csId, name and phone, plus grade, price,
 * isofficial and type, all as Strings.
 */
package com.example.shouye.main.entity;

/** A rubber buying point with its price, grade and certification. */
public class XJPrice {
	private String csId;
	/**
	 * grade and price are text, so sorting or comparing by them needs parsing; in string order,
	 * "10" comes before "9".
	 */
	private String grade;
	private String name;
	private String price;
	/**
	 * isofficial and type are text flags; unset, they read as null.
	 */
	private String isofficial;
	private String tel;
	private String type;

	public String getCsId() {
		return csId;
	}

	public void setCsId(String csId) {
		this.csId = csId;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getIsofficial() {
		return isofficial;
	}

	public void setIsofficial(String isofficial) {
		this.isofficial = isofficial;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
