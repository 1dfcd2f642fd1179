/*
 * Fills a grid with one image cell per ManorImg, hiding the cell's image when its address fails a
 * length and suffix check and otherwise loading it through GlideUtils. Tapping a shown image opens
 * SpaceImageDetailActivitytwo with the whole list, the tapped position and a panduan value of 3.
 */
package com.example.qixiangfuwu.dingsun.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.utils.GlideUtils;
import com.example.xiangjiaofuwu.jiaoliu.activity.SpaceImageDetailActivitytwo;
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 * 
 */
public class VeryChuanImagesAdapter extends BaseAdapter {
	private Context context;// 上下文对象
	/**
	 * Kept by reference from the constructor; getCount and getView read it on each call, so it
	 * must not be null.
	 */
	private List<ManorImg> data = null;// 数据
	private GridView gridView = null;// gridView对象
	private boolean isFirstEnter = true;

	public VeryChuanImagesAdapter(Context context, GridView gridView,
			List<ManorImg> data) {
		this.context = context;
		this.gridView = gridView;
		this.data = data;
	}

	@Override
	public int getCount() {// 返回所有组件的数量
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);// 返回索引出的条目
	}

	@Override
	public long getItemId(int position) {// 返回条目的位置（index）
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {// 获得条目最终显示的视图组件
		String url = data.get(position).getAddr();
		// A recycled cell is reused as is; visibility is set in both branches below, so it never
		// keeps the previous row's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.verychuan_adapters, null);
		}
		final ImageView imageView = (ImageView) convertView.findViewById(R.id.fruit_img_zm_very);
		// Addresses of 42 characters or fewer are hidden; a 50-character address ending in ".jpg"
		// is loaded, while one ending in "null" is hidden.
		if (url.length() <= 42 || ("").equals(url.substring(url.length() - 4)) || ("null").equals(url.substring(url.length() - 4))) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			GlideUtils.with(context,url,imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// data must be an ArrayList here, or this cast throws ClassCastException when
					// the image is tapped.
					bundle.putSerializable("images", (ArrayList) data);
					intent.putExtras(bundle);
					intent.putExtra("position", position);
					intent.putExtra("panduan", 3);
					intent.setClass(context, SpaceImageDetailActivitytwo.class);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}
}
