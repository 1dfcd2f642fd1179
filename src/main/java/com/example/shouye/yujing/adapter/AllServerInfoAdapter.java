/*
 * Lists service messages with their title and time. The title is black when the item's state is 2
 * and red otherwise, so marking an item read means setting its state to 2 and refreshing the
 * adapter.
 */
package com.example.shouye.yujing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.shouye.yujing.entity.AllServerInfoEnt;
import com.example.xjw.R;

import java.util.List;

/**
 * 服务信息列表：未读标题红色，已读（state 2）黑色
 */
public class AllServerInfoAdapter extends BaseAdapter {
	private Context context;
	private List<AllServerInfoEnt> list;

	public AllServerInfoAdapter(Context context, List<AllServerInfoEnt> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// New rows come from listview_serverinfo_item, and recycled rows are reused as given.
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_serverinfo_item, null);
		}
		AllServerInfoEnt item = list.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.new_title1);
		title.setText(item.getTitle());
		// The color is set on every bind because rows are recycled; a row reused from an unread
		// item would otherwise stay red.
		title.setTextColor(item.getState() == 2 ? Color.BLACK : Color.RED);
		((TextView) convertView.findViewById(R.id.new_time1)).setText(item.getTime());
		return convertView;
	}
}
