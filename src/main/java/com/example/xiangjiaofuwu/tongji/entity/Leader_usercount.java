/*
 * Holder for user registration figures, filled either as one dated count (date and count) or as a
 * summary (all, day, month and huoYue). Nothing links the two uses, and huoYue is kept as text
 * while the other totals are ints that default to 0 when unset.
 */
package com.example.xiangjiaofuwu.tongji.entity;

/** 注册用户统计：某日的注册数，或总数、当日、当月与活跃用户数 */
public class Leader_usercount {
	private String date;
	private int count;
	private int all;
	private int day;
	private int month;
	private String huoYue;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getAll() {
		return all;
	}

	public void setAll(int all) {
		this.all = all;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public String getHuoYue() {
		return huoYue;
	}

	public void setHuoYue(String huoYue) {
		this.huoYue = huoYue;
	}
}
