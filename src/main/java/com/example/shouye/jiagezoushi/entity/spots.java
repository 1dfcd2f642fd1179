/*
 * Holds one rubber buying station: name, price, phone and three text flags (isOpen, state,
 * isofficial), plus id and rid.
 */
package com.example.shouye.jiagezoushi.entity;

/**
 * 收购站（收购点）
 */
public class spots {
	private String id;
	/**
	 * The flags are Strings, so checks on them compare text, and a flag never set reads as null,
	 * which the caller must handle.
	 */
	private String isOpen;
	private String name;
	/**
	 * price is text too, and callers show or parse it as needed.
	 */
	private String price;
	private String rid;
	private String tel;
	private String state;
	private String isofficial;

	public void setId(String id) {
		this.id = id;
	}
	public String getIsOpen() {
		return isOpen;
	}
	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getIsofficial() {
		return isofficial;
	}
	public void setIsofficial(String isofficial) {
		this.isofficial = isofficial;
	}
}
