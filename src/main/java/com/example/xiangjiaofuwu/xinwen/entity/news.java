/*
 * Holder for one news article as the list parser fills it, with every field kept as text. Being
 * Serializable, a whole article can be placed in an Intent or Bundle extra.
 */
package com.example.xiangjiaofuwu.xinwen.entity;

import java.io.Serializable;

/** A news article; msgLook "0" = unread. */
public class news implements Serializable {
	/**
	 * Times are strings too, so any ordering by newsWriteTime follows the text format the server
	 * sends.
	 */
	private String newsId;
	private String title;
	private String newsContent;
	private String newsWriteTime;
	private String newsAutor;
	/**
	 * The read flag is text, so callers compare it as a string rather than a number.
	 */
	private String msgLook;

	public String getnewsId() {
		return newsId;
	}

	public void setnewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}

	public String getNewsWriteTime() {
		return newsWriteTime;
	}

	public void setNewsWriteTime(String newsWriteTime) {
		this.newsWriteTime = newsWriteTime;
	}

	public String getNewsAutor() {
		return newsAutor;
	}

	public void setNewsAutor(String newsAutor) {
		this.newsAutor = newsAutor;
	}

	public String getMsgLook() {
		return msgLook;
	}

	public void setMsgLook(String msgLook) {
		this.msgLook = msgLook;
	}
}
