package com.example.qixiangfuwu.xiangjiaoqixiangyubao.onandoff.entity;

/** One day's temperature at the forecast hour of a station (开割/停割期预报). */
public class GejiaoYubao {
	private String time;
	private String wd;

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
}
