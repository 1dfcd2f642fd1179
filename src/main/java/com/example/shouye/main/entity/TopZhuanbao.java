/*
 * Holds a response envelope made of a numeric status e, an untyped s and a list o of OBean
 * records, each a flat set of text and integer fields with plain getters and setters. Nothing is
 * computed or checked, and values are kept exactly as set, with integers defaulting to 0 and
 * references to null.
 */
package com.example.shouye.main.entity;

import java.util.List;

public class TopZhuanbao {

	/**
	 * Kept as an int, whereas the service parsers compare the e field as the text "1".
	 */
	private int e;
	/**
	 * Typed Object so it can hold any value without committing to a type, which means callers must
	 * cast it.
	 */
	private Object s;

	/**
	 * Null until setO is called, since there is no empty-list default.
	 */
	private List<OBean> o;

	public int getE() {
		return e;
	}

	public void setE(int e) {
		this.e = e;
	}

	public Object getS() {
		return s;
	}

	public void setS(Object s) {
		this.s = s;
	}

	public List<OBean> getO() {
		return o;
	}

	public void setO(List<OBean> o) {
		this.o = o;
	}

	/**
	 * Static, so records can be built without an enclosing TopZhuanbao instance.
	 */
	public static class OBean {

		private String addr;
		private String doc_name;
		/**
		 * Integer fields here default to 0 when never set, and that cannot be told apart from a
		 * real 0.
		 */
		private int id;
		private String imgName;
		private int msgLook;
		private String pdfName;
		private String pro_addr;
		private String pro_makeTime;
		private int pro_periods;
		private int pro_sendIsNo;
		private String pro_vreTime;
		private int pro_vreType;
		private int pt_id;
		private int role_id;
		private int user_makeId;
		private int user_vreId;

		public int getMsgLook() {
			return msgLook;
		}

		public void setMsgLook(int msgLook) {
			this.msgLook = msgLook;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getDoc_name() {
			return doc_name;
		}

		public void setDoc_name(String doc_name) {
			this.doc_name = doc_name;
		}

		public int getPt_id() {
			return pt_id;
		}

		public void setPt_id(int pt_id) {
			this.pt_id = pt_id;
		}

		public String getPro_addr() {
			return pro_addr;
		}

		public void setPro_addr(String pro_addr) {
			this.pro_addr = pro_addr;
		}

		public int getPro_vreType() {
			return pro_vreType;
		}

		public void setPro_vreType(int pro_vreType) {
			this.pro_vreType = pro_vreType;
		}

		public int getUser_makeId() {
			return user_makeId;
		}

		public void setUser_makeId(int user_makeId) {
			this.user_makeId = user_makeId;
		}

		public int getUser_vreId() {
			return user_vreId;
		}

		public void setUser_vreId(int user_vreId) {
			this.user_vreId = user_vreId;
		}

		public String getPro_makeTime() {
			return pro_makeTime;
		}

		public void setPro_makeTime(String pro_makeTime) {
			this.pro_makeTime = pro_makeTime;
		}

		public String getPro_vreTime() {
			return pro_vreTime;
		}

		public void setPro_vreTime(String pro_vreTime) {
			this.pro_vreTime = pro_vreTime;
		}

		public String getPdfName() {
			return pdfName;
		}

		public void setPdfName(String pdfName) {
			this.pdfName = pdfName;
		}

		public String getImgName() {
			return imgName;
		}

		public void setImgName(String imgName) {
			this.imgName = imgName;
		}

		public int getPro_periods() {
			return pro_periods;
		}

		public void setPro_periods(int pro_periods) {
			this.pro_periods = pro_periods;
		}

		public int getRole_id() {
			return role_id;
		}

		public void setRole_id(int role_id) {
			this.role_id = role_id;
		}

		public String getAddr() {
			return addr;
		}

		public void setAddr(String addr) {
			this.addr = addr;
		}

		public int getPro_sendIsNo() {
			return pro_sendIsNo;
		}

		public void setPro_sendIsNo(int pro_sendIsNo) {
			this.pro_sendIsNo = pro_sendIsNo;
		}
	}
}
