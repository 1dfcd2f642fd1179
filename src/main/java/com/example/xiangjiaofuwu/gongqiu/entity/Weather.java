/*
 * Carries one set of weather values: description, high and low temperature, image, time, humidity,
 * wind speed and direction, weekday, rainfall and kongqiwendu. All are Strings passed through the
 * accessors unchanged, so numeric values need parsing before any arithmetic, and unset fields read
 * as null.
 */
package com.example.xiangjiaofuwu.gongqiu.entity;

public class Weather {
	private String tqxx12;//天气现象                  

	private String wenduMax;//最高温度

	private String wenduMin;//最低温度

	private String img;//天气信息的图片显示

	private String shjijian;//实际时间

	private String kongqishidu;//空气湿度

	private String fengsu;//风速

	private String fengxiang;//风向
	
	private String week;//星期

	private String kongqiwendu;

	private String yuliang;//雨量

	public String getYuliang() {
		return yuliang;
	}

	public void setYuliang(String yuliang) {
		this.yuliang = yuliang;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * Compared directly as text, these values order wrongly: "9" sorts after "10", so convert them
	 * to numbers before comparing.
	 */
	public String getWenduMax() {
		return wenduMax;
	}

	public void setWenduMax(String wenduMax) {
		this.wenduMax = wenduMax;
	}

	public String getWenduMin() {
		return wenduMin;
	}

	public void setWenduMin(String wenduMin) {
		this.wenduMin = wenduMin;
	}

	public String getTqxx12() {
		return tqxx12;
	}

	public void setTqxx12(String tqxx12) {
		this.tqxx12 = tqxx12;
	}

	public String getShjijian() {
		return shjijian;
	}

	public void setShjijian(String shjijian) {
		this.shjijian = shjijian;
	}

	public String getFengsu() {
		return fengsu;
	}

	public void setFengsu(String fengsu) {
		this.fengsu = fengsu;
	}

	public String getFengxiang() {
		return fengxiang;
	}

	public void setFengxiang(String fengxiang) {
		this.fengxiang = fengxiang;
	}

	public String getKongqiwendu() {
		return kongqiwendu;
	}

	public void setKongqiwendu(String kongqiwendu) {
		this.kongqiwendu = kongqiwendu;
	}

	public String getKongqishidu() {
		return kongqishidu;
	}

	public void setKongqishidu(String kongqishidu) {
		this.kongqishidu = kongqishidu;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

}
