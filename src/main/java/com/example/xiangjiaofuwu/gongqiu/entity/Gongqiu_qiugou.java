/*
 * A serializable bean of fourteen string fields, each with a getter and setter and no other logic.
 * Gongqiu_chushou extends it, so any field added here applies to sales too. Serializable lets a
 * whole record be put into an Intent extra or Bundle.
 */
package com.example.xiangjiaofuwu.gongqiu.entity;

import java.io.Serializable;

/** A purchase request (求购) of the supply and demand board, as getSDInfoByType lists it. */
public class Gongqiu_qiugou implements Serializable {
	private String email;
	/**
	 * Names such as sad_id and youXiaoQi stand as shown; renaming a field's accessors renames the
	 * property that any getter- or setter-based mapping sees, for both this class and
	 * Gongqiu_chushou.
	 */
	private String sad_id;
	private String transactionType;
	private String productType;
	private String pictureUrls;
	/**
	 * The price is a plain string and is neither parsed nor checked here, so callers must handle
	 * empty or non-numeric text.
	 */
	private String price;
	private String contact;
	private String phoneNumber;
	private String addrs;
	private String youXiaoQi;
	private String rid;
	private String content;
	private String title;
	private String time;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSad_id() {
		return sad_id;
	}

	public void setSad_id(String sad_id) {
		this.sad_id = sad_id;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getPictureUrls() {
		return pictureUrls;
	}

	public void setPictureUrls(String pictureUrls) {
		this.pictureUrls = pictureUrls;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getAddrs() {
		return addrs;
	}

	public void setAddrs(String addrs) {
		this.addrs = addrs;
	}

	public String getYouXiaoQi() {
		return youXiaoQi;
	}

	public void setYouXiaoQi(String youXiaoQi) {
		this.youXiaoQi = youXiaoQi;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
