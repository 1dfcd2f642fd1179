/*
 * Gives callers a header listener typed to this subclass by wrapping it in the parent's listener;
 * the footer listener is inherited unchanged.
 */
package com.example.utils.ui;

import android.content.Context;
import android.util.AttributeSet;

/** Second name of {@link Other_Guoyuan_PullToRefreshView}; its listener gets the view under this name. */
public class PullToRefreshView extends Other_Guoyuan_PullToRefreshView {
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
		setOnHeaderRefreshListener(new Other_Guoyuan_PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(Other_Guoyuan_PullToRefreshView view) {
				// This subclass instance is passed, so the callback needs no cast.
				listener.onHeaderRefresh(PullToRefreshView.this);
			}
		});
	}
}
