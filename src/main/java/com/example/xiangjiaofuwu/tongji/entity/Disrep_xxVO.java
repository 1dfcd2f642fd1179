/*
 * Plain holder for the detail of one uploaded report. Every field, including the coordinates, the
 * time and the state, is a String stored as given, so any number parsing, date formatting or check
 * of allowed values falls to the code that reads it. Nothing here ties the fields together; a
 * detail may have a url without a content, or the reverse.
 */
package com.example.xiangjiaofuwu.tongji.entity;

/** 一条上传灾情的详情 */
public class Disrep_xxVO {
	private String state;
	private String log;
	private String content;
	private String time;
	private String source;
	private String lat;
	private String name;
	private String area;
	private String url;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
