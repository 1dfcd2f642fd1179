/*
 * Holds one hourly reading for a station, identified by site and name, with every value kept as a
 * String exactly as received. Nothing is parsed or validated here, so callers that compare or
 * chart the readings must convert the text themselves and cope with null for any field never set.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.entity;

/** One hourly reading of a station (最佳排胶). */
public class ZuijiaPaiJiao {
	private String fs;
	private String fx;
	/**
	 * id is a String here, so it is compared as text.
	 */
	private String id;
	private String name;
	private String sd;
	private String site;
	private String time;
	private String wd;
	private String yl;

	public String getFs() {
		return fs;
	}

	public void setFs(String fs) {
		this.fs = fs;
	}

	public String getFx() {
		return fx;
	}

	public void setFx(String fx) {
		this.fx = fx;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSd() {
		return sd;
	}

	public void setSd(String sd) {
		this.sd = sd;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getWd() {
		return wd;
	}

	public void setWd(String wd) {
		this.wd = wd;
	}

	public String getYl() {
		return yl;
	}

	public void setYl(String yl) {
		this.yl = yl;
	}
}
