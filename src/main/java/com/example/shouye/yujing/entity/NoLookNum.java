/*
 * Holds six unread counts, one per message category, each an int that starts at 0. Setters store
 * each value as given with no bounds check, so callers must keep the counts non-negative and
 * compute any total themselves.
 */
package com.example.shouye.yujing.entity;

/**
 * 各类未读条数
 */
public class NoLookNum {
	private int yujingNum;
	private int jishuNum;
	private int bingchonghaiNum;
	private int xinwenNum;
	private int fuwuNum;
	private int xiafaNum;

	public int getYujingNum() {
		return yujingNum;
	}

	public void setYujingNum(int yujingNum) {
		this.yujingNum = yujingNum;
	}

	public int getJishuNum() {
		return jishuNum;
	}

	public void setJishuNum(int jishuNum) {
		this.jishuNum = jishuNum;
	}

	public int getBingchonghaiNum() {
		return bingchonghaiNum;
	}

	public void setBingchonghaiNum(int bingchonghaiNum) {
		this.bingchonghaiNum = bingchonghaiNum;
	}

	public int getXinwenNum() {
		return xinwenNum;
	}

	public void setXinwenNum(int xinwenNum) {
		this.xinwenNum = xinwenNum;
	}

	public int getFuwuNum() {
		return fuwuNum;
	}

	public void setFuwuNum(int fuwuNum) {
		this.fuwuNum = fuwuNum;
	}

	public int getXiafaNum() {
		return xiafaNum;
	}

	public void setXiafaNum(int xiafaNum) {
		this.xiafaNum = xiafaNum;
	}
}
