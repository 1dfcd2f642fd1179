package com.example.shouye.tianqiyujing.entity;

import java.util.List;

/** Reply of fineForeCastAction.do?fineNewOne2 (read by Gson): e = 1 on success, images at s/addr. */
public class ThreeDay {
	private int e;
	private String s;
	private List<OBean> o;

	public int getE() {
		return e;
	}

	public String getS() {
		return s;
	}

	public List<OBean> getO() {
		return o;
	}

	public static class OBean {
		private String addr;

		public String getAddr() {
			return addr;
		}
	}
}
