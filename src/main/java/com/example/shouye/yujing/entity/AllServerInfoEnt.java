/*
 * Holds one service-message entry. setState lets a screen mark it read (state 2) in place, and
 * Serializable lets it be passed whole between components.
 */
package com.example.shouye.yujing.entity;

import java.io.Serializable;

/**
 * 服务信息列表的一条（state 为 2 时已读）
 */
public class AllServerInfoEnt implements Serializable {
	private int id;
	private String title;
	private String time;
	private int state;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
