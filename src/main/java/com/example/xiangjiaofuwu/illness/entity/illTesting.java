/*
 * A bean of two double readings and two strings, used only through its accessors; the doubles read
 * 0.0 until set.
 */
package com.example.xiangjiaofuwu.illness.entity;

/** A station's highest and lowest temperature of the day. */
public class illTesting {
	private double max;
	private double min;
	private String name;
	private String site;

	public double getMax() {
		return max;
	}

	public void setMax(double max) {
		this.max = max;
	}

	public double getMin() {
		return min;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}
}
