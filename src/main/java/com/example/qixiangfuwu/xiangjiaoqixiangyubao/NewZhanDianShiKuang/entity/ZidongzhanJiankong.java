/*
 * Mirrors the automatic-station monitoring reply for Gson: the outer object holds a list of
 * entries, each pairing a StationBean with a ReBean. The classes have getters only, so Gson fills
 * the fields by reflection, and each field name must match its JSON key or the field stays at 0 or
 * null.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity;

import java.util.List;

/**
 * 自动站监测（Gson）：每个站点及其数据状态 re（e：0 无数据，1 正常，其他异常；o：说明）
 */
public class ZidongzhanJiankong {

	private int e;
	private List<OBean> o;

	public int getE() {
		return e;
	}

	public List<OBean> getO() {
		return o;
	}

	public static class OBean {
		private StationBean station;
		private ReBean re;

		public StationBean getStation() {
			return station;
		}

		public ReBean getRe() {
			return re;
		}

		public static class StationBean {
			private String site;
			private String name;
			/**
			 * lon and lat arrive as text, so callers convert them before building a map position.
			 */
			private String lon;
			private String lat;

			public String getSite() {
				return site;
			}

			public String getName() {
				return name;
			}

			public String getLon() {
				return lon;
			}

			public String getLat() {
				return lat;
			}
		}

		public static class ReBean {
			private int e;
			private String o;

			public int getE() {
				return e;
			}

			public String getO() {
				return o;
			}
		}
	}
}
