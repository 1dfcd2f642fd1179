/*
 * Reuses the forecast screen's CityAdapter unchanged, passing the context and item texts straight
 * through.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.adater;

import android.content.Context;

import java.util.List;

/** 城市、县区、天气选择表格，每格一个文字（与天气预报的城市表格相同） */
public class CityAdapter extends com.example.shouye.tianqiyujing.adapter.CityAdapter {

	public CityAdapter(Context context, List<String> items) {
		super(context, items);
	}
}
