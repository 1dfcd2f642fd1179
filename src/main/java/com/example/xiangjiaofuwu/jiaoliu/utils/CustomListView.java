/*
 * Renames parts of RefreshListView. The nested interfaces add nothing to the base listeners they
 * extend, and each of the three methods forwards to one base method.
 */
package com.example.xiangjiaofuwu.jiaoliu.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.example.utils.refreshlistview.listview.RefreshListView;

/** Another name of {@link RefreshListView} (one header row, footer; refresh and load-more). */
public class CustomListView extends RefreshListView {
	public interface OnRefreshListener extends RefreshListView.OnRefreshListener {
	}

	public interface OnLoadMoreListener extends RefreshListView.OnLoadMoreListener {
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * It only takes the subtype, but the listener reaches the base setter unchanged.
	 */
	public void setOnLoadListener(OnLoadMoreListener listener) {
		setOnLoadMoreListener(listener);
	}

	public void onRefreshComplete() {
		setOnRefreshComplete();
	}

	public void onLoadMoreComplete() {
		setOnLoadMoreComplete();
	}
}
