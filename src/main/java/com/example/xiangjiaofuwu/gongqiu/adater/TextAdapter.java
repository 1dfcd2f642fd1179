/*
 * Adapter that shows each int of picIds as a centered white TextView with text size 18 and a
 * height of 220 pixels; getItem and getItemId both return that int itself.
 */
package com.example.xiangjiaofuwu.gongqiu.adater;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class TextAdapter extends BaseAdapter {
	private int mDropDownResource;
	private int mResource;
	private LayoutInflater mInflater;
	private Context context = null;
	private int[] picIds = null;
	private List<int[]> mObjects;
	private int mFieldId=0;

	public TextAdapter(Context context, int resource, int[] picIds) {

		this.context = context;
		this.picIds = picIds;

	}

	@Override
	public int getCount() {
		return picIds.length;
	}

	@Override
	public Object getItem(int position) {

		return picIds[position];
	}

	@Override
	public long getItemId(int position) {

		return picIds[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// setText(int) loads a string resource, so every entry of picIds must be a string resource
		// id; a new view is built on each call instead of reusing convertView.
		TextView te = new TextView(context);
		te.setTextColor(Color.WHITE);
		te.setTextSize(18);
		te.setGravity(Gravity.CENTER);
		te.setText(picIds[position]);//字段内容 
		te.setHeight(220);
		return te;
	}

}
