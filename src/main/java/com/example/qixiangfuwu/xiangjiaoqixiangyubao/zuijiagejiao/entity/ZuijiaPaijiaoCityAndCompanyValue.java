package com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.entity;

import com.example.shouye.tianqiyujing.entity.CityAndCompanyValue;

/** A station as the tapping screens read it: the station entity with its position as text. */
public class ZuijiaPaijiaoCityAndCompanyValue extends CityAndCompanyValue {
	private String lat;
	private String lon;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}
}
