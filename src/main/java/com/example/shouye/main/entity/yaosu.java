/*
 * Plain holder for one grid item's icon, title and value text.
 */
package com.example.shouye.main.entity;

/**
 * 格子的Item字段表（图标、标题、值）
 */
public class yaosu {

	/**
	 * An int rather than a path or image object, and the capitalised name is used as is in the
	 * constructor and accessors.
	 */
	private int ImgSrc;
	private String title;
	private String val;
	
	public yaosu() {
		super();
	}
	
	public yaosu(int imgSrc, String title, String val) {
		super();
		ImgSrc = imgSrc;
		this.title = title;
		this.val = val;
	}

	public int getImgSrc() {
		return ImgSrc;
	}
	public void setImgSrc(int imgSrc) {
		ImgSrc = imgSrc;
	}
	/**
	 * Accessor names do not follow the usual getTitle pattern, so callers must use gettitlec,
	 * settitle, getval and setval exactly.
	 */
	public String gettitlec() {
		return title;
	}
	public void settitle(String title) {
		this.title = title;
	}
	public String getval() {
		return val;
	}
	public void setval(String val) {
		this.val = val;
	}
	
	
}
