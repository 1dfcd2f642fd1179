/*
 * Parses the version-check reply into a Version through Gson, using the shared instance; the
 * static helper hands the raw reply to BaseService.getE.
 */
package com.example.base.main.service;

import com.example.base.BaseService;
import com.example.base.main.entity.Version;
import com.google.gson.Gson;

/**
 * 版本查询结果解析
 */
public class Setting_Service extends BaseService {

	private static Setting_Service instance = new Setting_Service();

	public static Setting_Service getInstance() {
		return instance;
	}

	public static String getResultEByresults(String result) {
		return getE(result);
	}

	// o: {"versions": 版本号, "text": 更新说明}
	public Version getVersion(String o) {
		// Gson leaves fields absent from the JSON at their defaults: versions becomes 0 and text
		// stays null.
		return new Gson().fromJson(o, Version.class);
	}
}
