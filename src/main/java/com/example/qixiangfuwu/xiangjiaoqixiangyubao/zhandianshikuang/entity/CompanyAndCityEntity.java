/*
 * Holds the city and company name lists for station selection. Both lists start empty, so getters
 * never return null unless a setter passed null.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点选择：县市列表和公司列表
 */
public class CompanyAndCityEntity {

	private List<String> CityList = new ArrayList<String>();
	private List<String> ComPanyList = new ArrayList<String>();

	public List<String> getCityList() {
		return CityList;
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public void setCityList(List<String> cityList) {
		CityList = cityList;
	}

	public List<String> getComPanyList() {
		return ComPanyList;
	}

	public void setComPanyList(List<String> comPanyList) {
		ComPanyList = comPanyList;
	}
}
