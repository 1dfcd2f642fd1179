/*
 * Holds one warning as four plain strings, id, title, detail text and time, with a getter and
 * setter for each; time stays text, so nothing here parses or checks its format.
 */
package com.example.shouye.yujing.entity;

/** A weather warning message. */
public class WarningMessage {
	private String id;
	private String title;
	private String detailContent;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetailContent() {
		return detailContent;
	}

	public void setDetailContent(String detailContent) {
		this.detailContent = detailContent;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
