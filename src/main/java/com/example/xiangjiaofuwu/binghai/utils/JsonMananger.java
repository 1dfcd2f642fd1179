package com.example.xiangjiaofuwu.binghai.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** JSON array text to a list of beans. */
public class JsonMananger {

	public static <T> List<T> jsonToList(String json, Class<T> type) {
		return JSON.parseArray(json, type);
	}
}
