/*
 * Holds a user's place (province, city, county), head picture, names, yield and rtime. Every field
 * has a setter and none has a getter, so values can be stored here but not read back through this
 * class.
 */
package com.example.xiangjiaofuwu.jiaoliu.entity;

/** A user's profile as Tech_Service.findAllInfor reads it. */
public class Userinfo {
	private String city;
	private String county;
	private String head;
	private String province;
	private String tname;
	private String username;
	private String yield;
	private String rtime;

	public void setCity(String city) {
		this.city = city;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setYield(String yield) {
		this.yield = yield;
	}

	public void setRtime(String rtime) {
		this.rtime = rtime;
	}
}
