/*
 * Holds one weather-certificate application: an int id, applicant details, location, certificate
 * text, image address and times. It implements Serializable so a whole record can travel between
 * Android components, for example in an Intent extra; every field is an int or a String, and both
 * are serializable.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.qixiangzhengming.entity;

import java.io.Serializable;

/** One weather certificate application (气象证明). */
public class WPCell implements Serializable {
	/**
	 * id is an int, so a record built without setId reads back id 0.
	 */
	private int id;
	private String proveTime;
	private String hear;
	private String proveDetail;
	private String city;
	private String county;
	/**
	 * proveImg is stored as text, as received; no loading or checks happen here.
	 */
	private String proveImg;
	private String trueName;
	private String idNum;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProveTime() {
		return proveTime;
	}

	public void setProveTime(String proveTime) {
		this.proveTime = proveTime;
	}

	public String getHear() {
		return hear;
	}

	public void setHear(String hear) {
		this.hear = hear;
	}

	public String getProveDetail() {
		return proveDetail;
	}

	public void setProveDetail(String proveDetail) {
		this.proveDetail = proveDetail;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getProveImg() {
		return proveImg;
	}

	public void setProveImg(String proveImg) {
		this.proveImg = proveImg;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
