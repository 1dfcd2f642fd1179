/*
 * Keeps a context and a list of image addresses for a PagerAdapter. It reports to an optional
 * listener each time the primary page changes. Subclasses build the pages, which must be the
 * returned View objects themselves.
 */
package com.example.qixiangfuwu.chanping.utils;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pager adapter over a list of image addresses; tells its listener when another page becomes current. */
public abstract class BasePagerAdapter extends PagerAdapter {
	public interface OnItemChangeListener {
		void onItemChange(int currentPosition);
	}

	protected final Context mContext;
	protected final List<String> mResources;
	/**
	 * Starts at -1 so the first setPrimaryItem call, including one for position 0, always counts
	 * as a change.
	 */
	private int mCurrentPosition = -1;
	private OnItemChangeListener mOnItemChangeListener;

	public BasePagerAdapter(Context context, List<String> resources) {
		mContext = context;
		mResources = resources;
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		mOnItemChangeListener = listener;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// ViewPager calls setPrimaryItem on every layout pass, so this guard notifies the listener
		// once per actual page change.
		if (mCurrentPosition != position) {
			mCurrentPosition = position;
			if (mOnItemChangeListener != null) {
				mOnItemChangeListener.onItemChange(position);
			}
		}
	}

	@Override
	public int getCount() {
		return mResources.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches only when instantiateItem returned the page view itself.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		// Removes the view that instantiateItem added; the cast assumes the page object is a View.
		collection.removeView((View) view);
	}
}
