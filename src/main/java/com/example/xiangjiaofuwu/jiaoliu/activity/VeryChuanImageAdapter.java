/*
 * Feeds a GridView with one image cell per ManorImg address and loads each through GlideUtils. An
 * address that fails the length and suffix test hides its cell's image. Tapping a visible image
 * starts SpaceImageDetailActivitytwo with the whole list, the tapped position and the flag
 * "panduan" = 3.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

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
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class VeryChuanImageAdapter extends BaseAdapter{

	private Context context;
	private GridView gridView;
	private List<ManorImg> data;
	private boolean isFirstEnter = true;

	public VeryChuanImageAdapter(Context context, GridView gridView,
			List<ManorImg> data) {
		this.context = context;
		this.gridView = gridView;
		this.data = data;
	}

	@Override
	public int getCount() {
		// data must be non-null, since its size is read directly.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read before the view is prepared, so every position needs a non-null address.
		String url = data.get(position).getAddr();
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.verychuan_adapter, null);
		}
		ImageView imageView = (ImageView)convertView.findViewById(R.id.fruit_img_zm_very);
		// Hide the image when the address has no usable path
		if("".equals(url.substring(url.length() - 4)) || "null".equals(url.substring(url.length() - 4))||url.length()<=42){
			imageView.setVisibility(View.GONE);
		}else{
		// Reset to visible because a recycled cell may have been hidden for an earlier position.
		imageView.setVisibility(View.VISIBLE);
		GlideUtils.with(context,url,imageView);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The cast requires the list given to the constructor to be an ArrayList at
				// runtime; the detail screen receives the entire list, not just one image.
				bundle.putSerializable("images", (ArrayList) data);
				intent.putExtras(bundle);
				// The tapped position tells the detail screen which image to show first.
				intent.putExtra("position", position);
				intent.putExtra("panduan", 3);
				intent.setClass(context,SpaceImageDetailActivitytwo.class);
				context.startActivity(intent);
			}
		});
		}
		return convertView;
	}

	}
