/*
 * Plain holder for one uploaded-report list item: an id and a place name as text, plus the image
 * address that the upload image grid loads into each cell.
 */
package com.example.xiangjiaofuwu.tongji.entity;

/** 上传灾情列表的一条：id、地点，图片类另有图片地址 */
public class DisrepVO {
	private String id;
	private String name;
	private String imageurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
}
