/*
 * Adapts a list of image items to grid cells, loading each picture through GlideUtils and marking
 * it when the selected list contains it. The adapter only reflects state. A tap on a cell's toggle
 * goes to the listener with the toggle, the position, the new checked state and the cell's chosen
 * button. The listener must update selectedDataList and the button itself, because the adapter
 * changes neither.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.example.utils.GlideUtils;
import com.example.xiangjiaofuwu.jiaoliu.entity.Txy_verychuan_imageItem;
import com.example.xjw.R;

import java.util.ArrayList;

/** The album's pictures in a grid; a tick toggles each, the listener decides what a tick means. */
public class AlbumGridViewAdapter extends BaseAdapter {

	public interface OnItemClickListener {
		void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt);
	}

	private Context context;
	private ArrayList<Txy_verychuan_imageItem> dataList;
	/**
	 * Membership is tested with contains, which relies on the item's equals.
	 */
	private ArrayList<Txy_verychuan_imageItem> selectedDataList;
	private OnItemClickListener listener;

	public AlbumGridViewAdapter(Context context, ArrayList<Txy_verychuan_imageItem> dataList,
			ArrayList<Txy_verychuan_imageItem> selectedDataList) {
		this.context = context;
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reused cells are fully rebound below, so state left from another position is
		// overwritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.album_grid_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.album_image);
		final ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.album_toggle);
		final Button chosen = (Button) convertView.findViewById(R.id.album_chosen);
		Txy_verychuan_imageItem item = dataList.get(position);
		GlideUtils.with(context, item.getImagePath(), image);
		boolean selected = selectedDataList.contains(item);
		toggle.setChecked(selected);
		chosen.setVisibility(selected ? View.VISIBLE : View.GONE);
		// A fresh listener on each bind captures this position and replaces the one from the
		// cell's previous use.
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener, taps still flip the toggle but nothing records the change.
				if (listener != null) {
					listener.onItemClick(toggle, position, toggle.isChecked(), chosen);
				}
			}
		});
		return convertView;
	}
}
