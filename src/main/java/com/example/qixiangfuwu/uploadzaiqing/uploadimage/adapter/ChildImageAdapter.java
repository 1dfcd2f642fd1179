/*
 * Feeds a grid of WeatherPath items. Position 0 is drawn as a capture cell without a checkbox or
 * click handler, and every other cell shows the file's name and thumbnail with a checkbox that
 * mirrors its check flag. Taps on file cells go to clickImgOrVideo with their position. The
 * adapter changes no check flags itself.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadimage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.qixiangfuwu.uploadzaiqing.uploadimage.entity.WeatherPath;
import com.example.xjw.R;

import java.io.File;
import java.util.List;

/** 图片/视频选择表格：第0项为拍照(录像)，其余为本地文件，只能选中一项 */
public class ChildImageAdapter extends BaseAdapter {

	/**
	 * Receives the position of a tapped file cell; position 0 never reaches it.
	 */
	public interface ClickImgOrVideo {
		void clickItem(int position);
	}

	private Context context;
	private List<WeatherPath> paths;
	private String type;
	private ClickImgOrVideo clickImgOrVideo;
	/**
	 * Only stored and returned by its getter and setter; the adapter itself never reads it.
	 */
	private String upLoadIamgeOrVideo;

	public ChildImageAdapter(Context context, List<WeatherPath> paths, GridView gridView, String type) {
		this.context = context;
		this.paths = paths;
		this.type = type;
	}

	public void setClickImgOrVideo(ClickImgOrVideo clickImgOrVideo) {
		this.clickImgOrVideo = clickImgOrVideo;
	}

	public String getUpLoadIamgeOrVideo() {
		return upLoadIamgeOrVideo;
	}

	public void setUpLoadIamgeOrVideo(String upLoadIamgeOrVideo) {
		this.upLoadIamgeOrVideo = upLoadIamgeOrVideo;
	}

	/**
	 * Swaps the backing list; the grid redraws only after notifyDataSetChanged.
	 */
	public void setPaths(List<WeatherPath> paths) {
		this.paths = paths;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new cell, so no label, checkbox state or listener carries over
		// between positions.
		View view = LayoutInflater.from(context).inflate(R.layout.child_image_item, parent, false);
		ImageView image = (ImageView) view.findViewById(R.id.child_image);
		TextView label = (TextView) view.findViewById(R.id.child_label);
		CheckBox check = (CheckBox) view.findViewById(R.id.child_checkbox);
		WeatherPath path = paths.get(position);
		if (position == 0) {
			// 拍照项不设点击，由表格的OnItemClickListener处理
			label.setText("video".equals(type) ? "录像" : "拍照");
			check.setVisibility(View.GONE);
		} else {
			// Shows only the last path segment: "/sdcard/DCIM/a.jpg" becomes "a.jpg".
			label.setText(new File(path.getPathUrl()).getName());
			check.setChecked(path.isCheck());
			Glide.with(context).load(new File(path.getPathUrl())).into(image);
			// Captures position for this cell; the callback runs only if a listener has been set.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickImgOrVideo != null) {
						clickImgOrVideo.clickItem(position);
					}
				}
			});
		}
		return view;
	}
}
