package com.example.xiangjiaofuwu.jiaoliu.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.example.utils.refreshlistview.listview.MyGridView;

/** Photo grid shown at full height inside a ScrollView: another name of {@link MyGridView}. */
public class Furit_GridView extends MyGridView {
	public Furit_GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
