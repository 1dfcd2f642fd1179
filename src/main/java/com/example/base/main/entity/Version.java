/*
 * Holds the version number and update text that Gson reads from JSON.
 */
package com.example.base.main.entity;

/**
 * 服务器上的最新版本：版本号和更新说明
 */
public class Version {

	private int versions;
	private String text;

	public int getVersions() {
		return versions;
	}

	public String getText() {
		return text;
	}
}
