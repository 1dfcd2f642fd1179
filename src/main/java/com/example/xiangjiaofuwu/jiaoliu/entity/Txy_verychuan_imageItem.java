package com.example.xiangjiaofuwu.jiaoliu.entity;

import android.graphics.Bitmap;

/** A picture chosen from the album: its file path and bitmap. */
public class Txy_verychuan_imageItem {
	private String imagePath;
	private Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
