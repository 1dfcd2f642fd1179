/*
 * Groups one set of numeric readings: a long time plus double values for wendu, shidu, fs, fx and
 * yuliang. Unlike the string entities beside it, unset fields read as 0 rather than null, so a
 * real zero cannot be told apart from a missing value.
 */
package com.example.xiangjiaofuwu.gongqiu.entity;

public class qixiang_Util {
	private long time;
	private double wendu;
	private double shidu;
	private double fs;
	private double fx;
	private double yuliang;
	
public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public double getWendu() {
		return wendu;
	}
	public void setWendu(double wendu) {
		this.wendu = wendu;
	}
	public double getShidu() {
		return shidu;
	}
	public void setShidu(double shidu) {
		this.shidu = shidu;
	}
	public double getFs() {
		return fs;
	}
	public void setFs(double fs) {
		this.fs = fs;
	}
	public double getFx() {
		return fx;
	}
	public void setFx(double fx) {
		this.fx = fx;
	}
	public double getYuliang() {
		return yuliang;
	}
	public void setYuliang(double yuliang) {
		this.yuliang = yuliang;
	}
	

}
