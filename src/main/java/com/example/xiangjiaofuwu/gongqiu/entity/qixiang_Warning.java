/*
 * Holds one warning record as strings: id, statu, title, singer, signImg, fb_time, fbdepartment,
 * isLook and the two text fields named by their comments. The accessors store and return values
 * unchanged, so any field that was never set reads as null.
 */
package com.example.xiangjiaofuwu.gongqiu.entity;

public class qixiang_Warning {
	 private String q_id;
	 private String statu;
	 private String title;
	 private String singer;
	 private String signImg;
     private String fb_time;
     private String fbdepartment;
     private String defenseS;//防御指南
     private String warningInfo;//灾害防御知识
     /**
      * isLook is a String rather than a boolean, so callers must compare its text, and a record
      * that never had it set returns null here.
      */
     private String isLook;
     public String getIsLook() {
		return isLook;
	}
	public void setIsLook(String isLook) {
		this.isLook = isLook;
	}
	public String getQ_id() {
		return q_id;
	}
	public void setQ_id(String q_id) {
		this.q_id = q_id;
	}
	public String getStatu() {
		return statu;
	}
	public void setStatu(String statu) {
		this.statu = statu;
	}
	public String getSinger() {
		return singer;
	}
	public void setSinger(String singer) {
		this.singer = singer;
	}
	public String getSignImg() {
		return signImg;
	}
	public void setSignImg(String signImg) {
		this.signImg = signImg;
	}
	public String getFb_time() {
		return fb_time;
	}
	public void setFb_time(String fb_time) {
		this.fb_time = fb_time;
	}
	public String getFbdepartment() {
		return fbdepartment;
	}
	public void setFbdepartment(String fbdepartment) {
		this.fbdepartment = fbdepartment;
	}
	public String getDefenseS() {
		return defenseS;
	}
	public void setDefenseS(String defenseS) {
		this.defenseS = defenseS;
	}
	public String getWarningInfo() {
		return warningInfo;
	}
	public void setWarningInfo(String warningInfo) {
		this.warningInfo = warningInfo;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
