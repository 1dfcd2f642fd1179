/*
 * A file path paired with a selection flag that starts false; ChildImageAdapter ticks its checkbox
 * from this flag.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadimage.entity;

/** 上传文件路径及是否选中 */
public class WeatherPath {
	private String pathUrl;
	private boolean check;

	public String getPathUrl() {
		return pathUrl;
	}

	public void setPathUrl(String pathUrl) {
		this.pathUrl = pathUrl;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
