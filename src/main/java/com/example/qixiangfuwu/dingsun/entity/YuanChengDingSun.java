/*
 * Plain serializable holder for one record with disaster, insurance, user and image fields, almost
 * all as strings; only id and disasterCount are ints. YuanChangDingSunservice builds instances
 * from the JSON "o" array, and being Serializable lets an instance be put in a Bundle or Intent
 * extra.
 */
package com.example.qixiangfuwu.dingsun.entity;

import java.io.Serializable;

/**
 * 定损信息实体对象
 */
public class YuanChengDingSun implements Serializable {

	/**
	 * 编号
	 */
	private int id;
	/**
	 * 保单编号
	 */
	private String insureId;
	/**
	 * 反馈
	 */
	private String retroaction;
	/**
	 * 作者编号
	 */
	private String authorId ;
	/**
	 * 模块名称
	 */
	private String moId  ;
	/**
	 * 灾害描述
	 */
	private String disasterDetail  ;
	/**
	 * 灾害发生时间
	 */
	private String disasterTime   ;
	/**
	 * 灾害数量
	 */
	private int disasterCount;
	/**
	 * 灾害地点
	 */
	private String disasterAdd ;
	/**
	 * 请求时间
	 */
	private String hearTime ;
	/**
	 * 发布者
	 */
	private String userId ;
	/**
	 * 地址
	 */
	private String userAdd ;
	/**
	 * 经度
	 */
	private String lng ;
	/**
	 * 纬度
	 */
	private String lat;
	/**
	 * 请求原图
	 */
	private String disasterImg ;
	/**
	 * 请求缩略图
	 */
	private String bdisasterImg ;
	/**
	 * 是否已删除
	 */
	private String del;
	/**
	 * 预留
	 */
	private String hear ;
	/**
	 * Stays 0 until set; the parser fills it from the JSON int "id".
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * The parser fills this from the JSON key "mold", not "moId", so renaming either side breaks
	 * the mapping.
	 */
	public String getMoId() {
		return moId;
	}
	public void setMoId(String moId) {
		this.moId = moId;
	}
	public String getDisasterDetail() {
		return disasterDetail;
	}
	public void setDisasterDetail(String disasterDetail) {
		this.disasterDetail = disasterDetail;
	}
	public String getDisasterTime() {
		return disasterTime;
	}
	public void setDisasterTime(String disasterTime) {
		this.disasterTime = disasterTime;
	}
	public String getAuthorId() {
		return authorId;
	}
	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}
	public String getInsureId() {
		return insureId;
	}
	public void setInsureId(String insureId) {
		this.insureId = insureId;
	}
	public String getDisasterAdd() {
		return disasterAdd;
	}
	public void setDisasterAdd(String disasterAdd) {
		this.disasterAdd = disasterAdd;
	}
	public String getDisasterImg() {
		return disasterImg;
	}
	public void setDisasterImg(String disasterImg) {
		this.disasterImg = disasterImg;
	}
	public String getHear() {
		return hear;
	}
	public void setHear(String hear) {
		this.hear = hear;
	}
	/**
	 * Read with getInt, so a non-numeric value throws during parsing and the list ends at the
	 * previous record.
	 */
	public int getDisasterCount() {
		return disasterCount;
	}
	public void setDisasterCount(int disasterCount) {
		this.disasterCount = disasterCount;
	}
	/**
	 * Both image fields hold the strings exactly as received; no URL is built here.
	 */
	public String getBdisasterImg() {
		return bdisasterImg;
	}
	public void setBdisasterImg(String bdisasterImg) {
		this.bdisasterImg = bdisasterImg;
	}
	/**
	 * Kept as the raw server string; nothing in this class interprets it.
	 */
	public String getDel() {
		return del;
	}
	public void setDel(String del) {
		this.del = del;
	}
	public String getRetroaction() {
		return retroaction;
	}
	public void setRetroaction(String retroaction) {
		this.retroaction = retroaction;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getHearTime() {
		return hearTime;
	}
	public void setHearTime(String hearTime) {
		this.hearTime = hearTime;
	}
	/**
	 * lng and lat are not read from the response by getYuanChengDingSunList_byresult, so they stay
	 * null unless set elsewhere.
	 */
	public String getUserAdd() {
		return userAdd;
	}
	/**
	 * The parser passes optString here, so a record without "userAdd" gets an empty string instead
	 * of stopping the parse; every other string field the parser sets uses getString.
	 */
	public void setUserAdd(String userAdd) {
		this.userAdd = userAdd;
	}
	/**
	 * Coordinates are stored as text; any numeric conversion is left to callers.
	 */
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
}
