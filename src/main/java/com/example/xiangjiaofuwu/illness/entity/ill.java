/*
 * A plain bean for one map record. pointList holds LatLng coordinates, but no method here turns
 * point into pointList, so callers must set both separately.
 */
package com.example.xiangjiaofuwu.illness.entity;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/** A disease map record: a point (marker) or an area (polygon) with its report. */
public class ill {
	private String html;
	private String id;
	private String point;
	private String time;
	private String title;
	private String type;
	/**
	 * The setter stores the caller's list reference and the getter returns it unchanged, so later
	 * changes to that list show through.
	 */
	private List<LatLng> pointList;

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<LatLng> getPointList() {
		return pointList;
	}

	public void setPointList(List<LatLng> pointList) {
		this.pointList = pointList;
	}
}
