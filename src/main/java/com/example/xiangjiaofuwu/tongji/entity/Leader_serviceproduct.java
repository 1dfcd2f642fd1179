/*
 * Holder for one product's statistics row: a name, a count, a share as a whole number, a kind id
 * as text and an int for the colour block. Setters store values unchecked, so per is not
 * recomputed when count changes.
 */
package com.example.xiangjiaofuwu.tongji.entity;

/** 一种气象产品的统计：名称、条数、占比、种类 id 与色块 */
public class Leader_serviceproduct {
	private String product;
	private int count;
	private int per;
	private String id;
	private int img;

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPer() {
		return per;
	}

	public void setPer(int per) {
		this.per = per;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}
}
