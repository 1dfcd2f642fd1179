/*
 * Holds a photo record as strings: its ids, image addresses, owner and plantation names, like
 * count and like flag. Being Serializable lets a list of these travel between screens as an Intent
 * extra, as ExchangeReviewActivity does with "imagesS".
 */
package com.example.xiangjiaofuwu.jiaoliu.entity;

import java.io.Serializable;

/** A plantation or question photo: thumbnail addr, big image bigImg, with its owner and like count. */
public class ManorImg implements Serializable {
	private String id;
	private String addr;
	private String bigImg;
	private String rid;
	private String name;
	private String manorName;
	/**
	 * The count is kept as text, so any arithmetic on it needs parsing first.
	 */
	private String goodCount;
	private String img;
	private String isZan;
	private String manorId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getManorName() {
		return manorName;
	}

	public void setManorName(String manorName) {
		this.manorName = manorName;
	}

	public String getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getIsZan() {
		return isZan;
	}

	public void setIsZan(String isZan) {
		this.isZan = isZan;
	}

	public String getManorId() {
		return manorId;
	}

	public void setManorId(String manorId) {
		this.manorId = manorId;
	}
}
