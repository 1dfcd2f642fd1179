/*
 * It adds no behaviour and keeps the parent's full-height measuring, so layouts can use this
 * package name.
 */
package com.example.utils.ui;

import android.content.Context;
import android.util.AttributeSet;

/** Second name of {@link com.example.utils.refreshlistview.listview.ListViewForScrollView}. */
public class ListViewForScrollView extends com.example.utils.refreshlistview.listview.ListViewForScrollView {
	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
