/*
 * Lists captured files in a grid with the checkbox hidden. Video rows show the full path, while
 * all other rows show the file name, and only the "image" type loads a thumbnail through Glide.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.qixiangfuwu.uploadzaiqing.uploadimage.entity.WeatherPath;
import com.example.xjw.R;

import java.io.File;
import java.util.List;

/** 显示拍摄的照片或视频路径 */
public class CameraAdapter extends BaseAdapter {
	private Context context;
	private List<WeatherPath> paths;
	private String type;

	public CameraAdapter(Context context, List<WeatherPath> paths, GridView gridView, String type) {
		this.context = context;
		this.paths = paths;
		this.type = type;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new cell.
		View view = LayoutInflater.from(context).inflate(R.layout.child_image_item, parent, false);
		File file = new File(paths.get(position).getPathUrl());
		((TextView) view.findViewById(R.id.child_label)).setText("video".equals(type) ? file.getPath() : file.getName());
		view.findViewById(R.id.child_checkbox).setVisibility(View.GONE);
		// Video and any type other than "image" keep the image view as inflated, without a
		// thumbnail.
		if ("image".equals(type)) {
			Glide.with(context).load(file).into((ImageView) view.findViewById(R.id.child_image));
		}
		return view;
	}
}
