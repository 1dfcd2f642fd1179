/*
 * Holds one station's weather record as plain text: forecast day, weather, its icon address,
 * temperature values and wind speed, keyed by station site and name. Every field is a String, so
 * nothing is parsed or checked on the way in, and any field never set reads back as null.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity;

/**
 * 站点天气：预报、气温、风速和天气图标
 */
public class SKTQEntity {

	private String day;
	private String gejiaozhishu;
	private String maxWD;
	private String minWD;
	private String name;
	private String savaTime;
	private String site;
	/**
	 * temp and windSpeed stay text, so a caller that needs a number must parse them and handle
	 * null or non-numeric input itself.
	 */
	private String temp;
	private String time;
	/**
	 * times is a separate field from time, and setting one leaves the other unchanged.
	 */
	private String times;
	private String weather;
	private String weatherUrl;
	private String windSpeed;

	public void setDay(String day) {
		this.day = day;
	}

	public void setGejiaozhishu(String gejiaozhishu) {
		this.gejiaozhishu = gejiaozhishu;
	}

	public void setMaxWD(String maxWD) {
		this.maxWD = maxWD;
	}

	public void setMinWD(String minWD) {
		this.minWD = minWD;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSavaTime(String savaTime) {
		this.savaTime = savaTime;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getWeatherUrl() {
		return weatherUrl;
	}

	public void setWeatherUrl(String weatherUrl) {
		this.weatherUrl = weatherUrl;
	}

	public String getWindSpeed() {
		return windSpeed;
	}

	public void setWindSpeed(String windSpeed) {
		this.windSpeed = windSpeed;
	}
}
