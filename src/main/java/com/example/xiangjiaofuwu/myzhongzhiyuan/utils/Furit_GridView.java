/*
 * Adds no behaviour: its only constructor passes straight to the parent, so it acts exactly like
 * that grid under this package's name.
 */
package com.example.xiangjiaofuwu.myzhongzhiyuan.utils;

import android.content.Context;
import android.util.AttributeSet;

/** Another name of {@link com.example.xiangjiaofuwu.jiaoliu.utils.Furit_GridView}. */
public class Furit_GridView extends com.example.xiangjiaofuwu.jiaoliu.utils.Furit_GridView {
	public Furit_GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
