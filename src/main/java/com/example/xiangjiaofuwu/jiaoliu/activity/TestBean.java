/*
 * Holds six string lists; five have a plain getter and setter. swtich has no value-taking setter:
 * setSwtich always replaces it with a new one-item list holding the prompt "请选择危害名称".
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import java.util.ArrayList;
import java.util.List;

public class TestBean {
	
	private List<String> damageType;
	/**
	 * Null until setSwtich is called.
	 */
	private List<String> swtich;
	private List<String> chong;
	private List<String> bing;
	private List<String> damagePostion;
	private List<String> type;
	public List<String> getDamageType() {
		return damageType;
	}
	public void setDamageType(List<String> damageType) {
		this.damageType = damageType;
	}
	public List<String> getChong() {
		return chong;
	}
	public void setChong(List<String> chong) {
		this.chong = chong;
	}
	public List<String> getBing() {
		return bing;
	}
	public void setBing(List<String> bing) {
		this.bing = bing;
	}
	public List<String> getDamagePostion() {
		return damagePostion;
	}
	public void setDamagePostion(List<String> damagePostion) {
		this.damagePostion = damagePostion;
	}
	public List<String> getType() {
		return type;
	}
	public void setType(List<String> type) {
		this.type = type;
	}
	public List<String> getSwtich() {
		return swtich;
	}
	/**
	 * Each call discards the old list and starts over with exactly one element.
	 */
	public void setSwtich() {
		swtich = new ArrayList<String>();
		swtich.add("请选择危害名称");
	}

}
