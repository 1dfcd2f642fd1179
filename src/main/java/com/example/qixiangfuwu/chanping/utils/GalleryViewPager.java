package com.example.qixiangfuwu.chanping.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Image pager; its adapter keeps the image of the current page in mCurrentView. */
public class GalleryViewPager extends ViewPager {
	public ImageView mCurrentView;

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
