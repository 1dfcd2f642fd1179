/*
 * Gson target for the station statistics reply: a list o whose entries each wrap a status re,
 * holding an int code e and a text o.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity;

import java.util.List;

/**
 * 自动站数据统计（Gson）：每个站点的数据状态 re（e 为 2 时 o 是缺失说明）
 */
public class NewTongjiEntity {

	private List<OBean> o;

	public List<OBean> getO() {
		return o;
	}

	public static class OBean {
		private ReBean re;

		public ReBean getRe() {
			return re;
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
