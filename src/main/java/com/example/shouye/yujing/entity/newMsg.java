/*
 * Stores a message's id, info, rid and type through setters; only type can be read back, and all
 * four fields start as null.
 */
package com.example.shouye.yujing.entity;

/**
 * 新消息：type 为消息类别，rid 为接收用户
 */
public class newMsg {
	private String id;
	private String info;
	private String rid;
	private String type;

	public void setId(String id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
