/*
 * Write-only holder: id, info and type can be set, but the class gives no way to read them back.
 */
package com.example.user.yujing.entity;

/**
 * 下发的预警信息
 */
public class YuJingEntity {

	private String id;
	private String info;
	private String type;

	public void setId(String id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setType(String type) {
		this.type = type;
	}
}
