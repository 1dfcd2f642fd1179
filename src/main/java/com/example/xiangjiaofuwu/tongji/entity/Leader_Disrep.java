/*
 * Holds five media counts for one report: mh, video, picture, text and audio. The accessor names
 * differ from the field names, so setWz writes textCount and setSp writes videoCount.
 */
package com.example.xiangjiaofuwu.tongji.entity;

public class Leader_Disrep {
	private int mhCount;//模糊条数
	private int videoCount;//视频条数
	private int picCount;//图片条数
	private int textCount;//文字条数
	private int audioCount;//音频条数
	
	public int getMh() {
		return mhCount;
	}
	public void setMh(int mh) {
		this.mhCount = mh;
	}
	public int getWz() {
		return textCount;
	}
	public void setWz(int wz) {
		this.textCount = wz;
	}
	public int getTp() {
		return picCount;
	}
	public void setTp(int tp) {
		this.picCount = tp;
	}
	public int getSp() {
		return videoCount;
	}
	public void setSp(int sp) {
		this.videoCount = sp;
	}
	public int getYp() {
		return audioCount;
	}
	public void setYp(int yp) {
		this.audioCount = yp;
	}
}
