/*
 * Holds one station as the selection screens use it: id, site, name, city, county, company, type,
 * and weather names and flags. Its position is kept twice, as a Baidu LatLng and as
 * latituge/longituge text. ZuijiaPaijiaoCityAndCompanyValue extends it with lat and lon strings.
 */
package com.example.shouye.tianqiyujing.entity;

import com.baidu.mapapi.model.LatLng;

/**
 * 站点信息
 */
public class CityAndCompanyValue {

	private String id;
	private String city;
	private String company;
	private String county;
	private String isWeather;
	/**
	 * latLng and the latituge/longituge strings are set separately; changing one does not update
	 * the other, so callers must set both.
	 */
	private LatLng latLng;
	private String name;
	private String site;
	private String type;
	private String weatherCity;
	private String weatherName;
	private String latituge;
	private String longituge;
	/**
	 * elevation is text as received, and callers convert it if needed.
	 */
	private String elevation;

	public void setId(String id) {
		this.id = id;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setIsWeather(String isWeather) {
		this.isWeather = isWeather;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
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

	public void setType(String type) {
		this.type = type;
	}

	public void setWeatherCity(String weatherCity) {
		this.weatherCity = weatherCity;
	}

	public void setWeatherName(String weatherName) {
		this.weatherName = weatherName;
	}

	public String getLatituge() {
		return latituge;
	}

	public void setLatituge(String latituge) {
		this.latituge = latituge;
	}

	public String getLongituge() {
		return longituge;
	}

	public void setLongituge(String longituge) {
		this.longituge = longituge;
	}

	public String getElevation() {
		return elevation;
	}

	public void setElevation(String elevation) {
		this.elevation = elevation;
	}
}
