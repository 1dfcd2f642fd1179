/*
 * Holds one price point: a double value with int month and day. com.example.shouye.main.entity has
 * another Xiangjiao_Money, so check which one an import names.
 */
package com.example.shouye.jiagezoushi.entity;

/**
 * 橡胶价格：某月某日（年视图为某月）的价格
 */
public class Xiangjiao_Money {
	private double value;
	private int id;
	private int month;
	private int day;

	public double getValue() {
		return value;
	}
	public void setValue(double value) {
		this.value = value;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
}
