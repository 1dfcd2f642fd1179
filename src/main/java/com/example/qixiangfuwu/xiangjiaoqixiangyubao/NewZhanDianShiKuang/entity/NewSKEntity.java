/*
 * Holds one station: its id, name, position, elevation, photo and status strings, plus a map.
 * Every field except sortInt is set once by the constructor and only read afterwards.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity;

import java.util.Map;

/**
 * 站点：编号、名称、经纬度、海拔、照片和数据状态；map 为站点编号到"经度-纬度"的集合，sortInt 是列表排序用的分组
 */
public class NewSKEntity {

	private String site;
	private String name;
	private String longituge;
	/**
	 * longituge/latituge and lon/lat are separate pairs; each is filled from its own constructor
	 * argument.
	 */
	private String latituge;
	private String elevation;
	private String lon;
	private String lat;
	private String e;
	private String error;
	private Map<String, String> map;
	private String img;
	/**
	 * Not set by the constructor, so it is null until setSortInt is called.
	 */
	private String sortInt;

	/**
	 * Eleven mostly String arguments; swapping two of them still compiles, so the argument order
	 * must match the field order exactly.
	 */
	public NewSKEntity(String site, String name, String longituge, String latituge, String elevation, String lon,
			String lat, String e, String error, Map<String, String> map, String img) {
		this.site = site;
		this.name = name;
		this.longituge = longituge;
		this.latituge = latituge;
		this.elevation = elevation;
		this.lon = lon;
		this.lat = lat;
		this.e = e;
		this.error = error;
		this.map = map;
		this.img = img;
	}

	public String getSite() {
		return site;
	}

	public String getName() {
		return name;
	}

	public String getLongituge() {
		return longituge;
	}

	public String getLatituge() {
		return latituge;
	}

	public String getElevation() {
		return elevation;
	}

	public String getE() {
		return e;
	}

	public String getError() {
		return error;
	}

	public Map<String, String> getMap() {
		return map;
	}

	public String getImg() {
		return img;
	}

	public String getSortInt() {
		return sortInt;
	}

	public void setSortInt(String sortInt) {
		this.sortInt = sortInt;
	}
}
