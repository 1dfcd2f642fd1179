/*
 * Pairs a point's address text with its Baidu map position; YiLinDiLV_Service builds the LatLng
 * from the reply's lat and lon, in that order.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.yilindi.entity;

import com.baidu.mapapi.model.LatLng;

/** One leaf-fall (易林地) point: its address and position. */
public class YiLinDi_Entity {
	private String pc_addr;
	private LatLng latLng;

	public String getPc_addr() {
		return pc_addr;
	}

	public void setPc_addr(String pc_addr) {
		this.pc_addr = pc_addr;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}
}
