/*
 * Holds a spot header and its ratings list; both start non-null, so callers can addAll and read
 * the header before any reply arrives.
 */
package com.example.shouye.jiagezoushi.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装评价集合和机构实体
 */
public class AllDateEntity {
	List<grade> glist = new ArrayList<grade>();//json的评价集合
	spots slist = new spots();//json的机构实体
	
	
	public List<grade> getGlist() {
		return glist;
	}
	public void setGlist(List<grade> glist) {
		this.glist = glist;
	}
	public spots getSlist() {
		return slist;
	}
	public void setSlist(spots slist) {
		this.slist = slist;
	}
	
}
