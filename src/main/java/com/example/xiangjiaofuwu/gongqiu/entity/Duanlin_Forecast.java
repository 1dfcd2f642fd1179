/*
 * Holds one station's short-range forecast: the station's identity and location strings, the issue
 * time, and for each of four consecutive three-hour windows covering hours 0 to 12 a weather
 * description, a rainfall value and a matching image. Every value is kept as a String, and the
 * accessors store and return it unchanged. Numbers such as rainfall must therefore be parsed by
 * the caller, and a field that was never set reads as null.
 */
package com.example.xiangjiaofuwu.gongqiu.entity;

public class Duanlin_Forecast {
	
	private String id;
	private String stationId;
	private String stationName;
	private String time;                  //字符类型 预测发布时间
	private String conutyName;
	private String weiDu;
	private String jinDu;
	/**
	 * Each window is spread over three fields sharing one suffix (tq, rain and tq…Img with 0_3,
	 * 3_6, 6_9 or 9_12), so adding a window means adding all three along with their accessors.
	 */
	private String tq0_3;                 //字符类型    预测0-3小时天气现象
	private String rain0_3;  			  //预测0-3小时降雨量
	private String tq3_6;                 //字符类型    预测3-6小时天气现象
	private String rain3_6;				   //预测3-6小时降雨量
	private String tq6_9;                 //字符类型    预测6-9小时天气现象
	private String rain6_9;               //预测6-9小时降雨量
	private String tq9_12;                //字符类型    预测9-12小时天气现象
	private String rain9_12;              //预测9-12小时降雨量
	
	/**
	 * These fields hold strings, not decoded images; turning them into pictures is left to the
	 * code that reads them.
	 */
	private String tq0_3Img;              //字符类型     预测0-3小时天气现象对应表情图片
	private String tq3_6Img;              //字符类型     预测3-6小时天气现象对应表情图片
	private String tq6_9Img;              //字符类型     预测6-9小时天气现象对应表情图片
	private String tq9_12Img;             //字符类型     预测9-12小时天气现象对应表情图片
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getWeiDu() {
		return weiDu;
	}
	public void setWeiDu(String weiDu) {
		this.weiDu = weiDu;
	}
	public String getConutyName() {
		return conutyName;
	}
	public void setConutyName(String conutyName) {
		this.conutyName = conutyName;
	}
	public String getStationId() {
		return stationId;
	}
	public void setStationId(String stationId) {
		this.stationId = stationId;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public String getJinDu() {
		return jinDu;
	}
	public void setJinDu(String jinDu) {
		this.jinDu = jinDu;
	}
	public String getTq0_3() {
		return tq0_3;
	}
	public void setTq0_3(String tq0_3) {
		this.tq0_3 = tq0_3;
	}
	public String getRain0_3() {
		return rain0_3;
	}
	public void setRain0_3(String rain0_3) {
		this.rain0_3 = rain0_3;
	}
	public String getTq3_6() {
		return tq3_6;
	}
	public void setTq3_6(String tq3_6) {
		this.tq3_6 = tq3_6;
	}
	public String getRain3_6() {
		return rain3_6;
	}
	public void setRain3_6(String rain3_6) {
		this.rain3_6 = rain3_6;
	}
	public String getTq6_9() {
		return tq6_9;
	}
	public void setTq6_9(String tq6_9) {
		this.tq6_9 = tq6_9;
	}
	public String getRain6_9() {
		return rain6_9;
	}
	public void setRain6_9(String rain6_9) {
		this.rain6_9 = rain6_9;
	}
	public String getTq9_12() {
		return tq9_12;
	}
	public void setTq9_12(String tq9_12) {
		this.tq9_12 = tq9_12;
	}
	public String getRain9_12() {
		return rain9_12;
	}
	public void setRain9_12(String rain9_12) {
		this.rain9_12 = rain9_12;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTq0_3Img() {
		return tq0_3Img;
	}
	public void setTq0_3Img(String tq0_3Img) {
		this.tq0_3Img = tq0_3Img;
	}
	public String getTq3_6Img() {
		return tq3_6Img;
	}
	public void setTq3_6Img(String tq3_6Img) {
		this.tq3_6Img = tq3_6Img;
	}
	public String getTq6_9Img() {
		return tq6_9Img;
	}
	public void setTq6_9Img(String tq6_9Img) {
		this.tq6_9Img = tq6_9Img;
	}
	public String getTq9_12Img() {
		return tq9_12Img;
	}
	public void setTq9_12Img(String tq9_12Img) {
		this.tq9_12Img = tq9_12Img;
	}	
	
}
