/*
 * Holds one forecast day for a station: text fields for day, weather, icon address, wind and
 * times, plus two double fields and a GeJiaoZhishu_Xianshi object. Values are set one at a time
 * through setters, and nothing links the fields, so callers must keep them consistent.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.diwenyubao.entity;

import com.example.qixiangfuwu.xiangjiaoqixiangyubao.gejiaozhishu.entity.GeJiaoZhishu_Xianshi;

/** One day of a station forecast with its high and low temperatures. */
public class Gaodiwen {
	private String day;
	private String name;
	/**
	 * saveTime is kept as text, as received; no date parsing happens here.
	 */
	private String saveTime;
	private String temp;
	private String time;
	private String times;
	private String weather;
	private String weatherUrl;
	private String windSpeed;
	/**
	 * gejiaozhishu keeps the raw text, while gejiaozhishuStr holds a GeJiaoZhishu_Xianshi object;
	 * setting one does not update the other.
	 */
	private String gejiaozhishu;
	private String site;
	/**
	 * maxWd and minWd are doubles, unlike the String fields in SKTQEntity. An unset value
	 * therefore reads as 0.0 rather than null and cannot be told apart from a real zero.
	 */
	private double maxWd;
	private double minWd;
	private GeJiaoZhishu_Xianshi gejiaozhishuStr;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getTime() {
		return time;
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

	public String getGejiaozhishu() {
		return gejiaozhishu;
	}

	public void setGejiaozhishu(String gejiaozhishu) {
		this.gejiaozhishu = gejiaozhishu;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public double getMaxWd() {
		return maxWd;
	}

	public void setMaxWd(double maxWd) {
		this.maxWd = maxWd;
	}

	public double getMinWd() {
		return minWd;
	}

	public void setMinWd(double minWd) {
		this.minWd = minWd;
	}

	public GeJiaoZhishu_Xianshi getGejiaozhishuStr() {
		return gejiaozhishuStr;
	}

	public void setGejiaozhishuStr(GeJiaoZhishu_Xianshi gejiaozhishuStr) {
		this.gejiaozhishuStr = gejiaozhishuStr;
	}
}
