/*
 * Holds one service message with area, title, detail content, type, phone and time as text, plus
 * an int id and state.
 */
package com.example.shouye.yujing.entity;

/**
 * 服务信息（MsgSendPersonController 的消息）
 */
public class Home_FuWuXinXiVO {
	private String area;
	private String detailContent;
	private int id;
	private String tel;
	private String time;
	private String title;
	/**
	 * type is text, so callers compare it as a string.
	 */
	private String type;
	/**
	 * id and state are ints, so an entry built without their setters reads 0 for both.
	 */
	private int state;

	public void setArea(String area) {
		this.area = area;
	}

	public String getDetailContent() {
		return detailContent;
	}

	public void setDetailContent(String detailContent) {
		this.detailContent = detailContent;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTel(String tel) {
		this.tel = tel;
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

	public void setType(String type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
