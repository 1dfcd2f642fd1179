package com.example.xiangjiaofuwu.myzhongzhiyuan.utils;

import android.content.Context;
import android.widget.ImageView;

/** An image cell of a photo grid, as tall as it is wide. */
public class SquareCenterImageView extends ImageView {
	public SquareCenterImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
