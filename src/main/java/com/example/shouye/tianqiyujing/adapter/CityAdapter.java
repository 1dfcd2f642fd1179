/*
 * Feeds a grid or list with one name per cell: each position maps to the string at that index,
 * shown in city_item's city text view.
 */
package com.example.shouye.tianqiyujing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xjw.R;

import java.util.List;

/** Grid adapter showing one name per cell (city_item). */
public class CityAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<String> item;

	public CityAdapter(Context context, List<String> item) {
		inflater = LayoutInflater.from(context);
		this.item = item;
	}

	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when one is passed and inflates city_item only otherwise; the
		// text is set on every call, so reused cells show the right name.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.city)).setText(item.get(position));
		return convertView;
	}
}
