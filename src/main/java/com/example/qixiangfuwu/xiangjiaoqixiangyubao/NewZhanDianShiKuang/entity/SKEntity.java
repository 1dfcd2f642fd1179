/*
 * Mutable holder for one station reading. Every value, including the status e and the readings, is
 * a String, so callers convert numbers themselves.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity;

/**
 * 站点实况：站点、状态和要素值；sortInt 是列表排序用的分组
 */
public class SKEntity {

	private String e;
	private String name;
	private String site;
	private String error;
	private String sd;
	private String yl;
	private String fs;
	private String time;
	private String wd;
	/**
	 * Kept as a String: compared as text, "10" sorts before "9".
	 */
	private String sortInt;

	public String getE() {
		return e;
	}

	public void setE(String e) {
		this.e = e;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getSd() {
		return sd;
	}

	public void setSd(String sd) {
		this.sd = sd;
	}

	public String getYl() {
		return yl;
	}

	public void setYl(String yl) {
		this.yl = yl;
	}

	public String getFs() {
		return fs;
	}

	public void setFs(String fs) {
		this.fs = fs;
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

	public String getSortInt() {
		return sortInt;
	}

	public void setSortInt(String sortInt) {
		this.sortInt = sortInt;
	}
}
