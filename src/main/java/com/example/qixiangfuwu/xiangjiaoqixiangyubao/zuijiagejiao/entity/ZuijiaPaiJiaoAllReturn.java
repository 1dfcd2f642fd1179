/*
 * Bundles one station's site, name and Baidu LatLng with its ZuijiaPaiJiao readings and a content
 * text. Callers fill each part through setters.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.entity;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/** A station's hourly readings and the best tapping window worked out from them. */
public class ZuijiaPaiJiaoAllReturn {
	private String site;
	private String name;
	private List<ZuijiaPaiJiao> listPaijiao;
	private LatLng latLng;
	private String content;

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ZuijiaPaiJiao> getListPaijiao() {
		return listPaijiao;
	}

	/**
	 * Keeps the given list itself, so later changes to that list are visible here; until it is
	 * set, it reads as null.
	 */
	public void setListPaijiao(List<ZuijiaPaiJiao> listPaijiao) {
		this.listPaijiao = listPaijiao;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
