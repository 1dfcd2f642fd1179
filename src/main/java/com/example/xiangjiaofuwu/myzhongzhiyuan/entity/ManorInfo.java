/*
 * Every value, including yield and area, is kept as a string, so numeric use needs parsing. The
 * setters store references directly, so getList returns the same list object that was passed to
 * setList.
 */
package com.example.xiangjiaofuwu.myzhongzhiyuan.entity;

import java.util.List;
import java.util.Map;

/** A plantation: name, 亩数, 产量 (yield), introduction, owner and its boundary points (maps of "lon" and "lat"). */
public class ManorInfo {
	private String id;
	private String yield;
	private String manorName;
	private String content;
	private String userId;
	private String muShu;
	/**
	 * This is null until setList is called.
	 */
	private List<Map<String, String>> list;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getYield() {
		return yield;
	}

	public void setYield(String yield) {
		this.yield = yield;
	}

	public String getManorName() {
		return manorName;
	}

	public void setManorName(String manorName) {
		this.manorName = manorName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMuShu() {
		return muShu;
	}

	public void setMuShu(String muShu) {
		this.muShu = muShu;
	}

	public List<Map<String, String>> getList() {
		return list;
	}

	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}
}
