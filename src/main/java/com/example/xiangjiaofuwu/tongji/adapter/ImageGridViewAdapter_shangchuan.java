/*
 * Grid adapter that shows one centre-cropped image per element of the list it was given, loading
 * each element's image address through GlideUtils. The list is kept by reference, so count, item
 * and view all read the caller's current list. The grid is used only to read the screen width that
 * sets each cell's height.
 */
package com.example.xiangjiaofuwu.tongji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.utils.GlideUtils;
import com.example.xiangjiaofuwu.tongji.entity.DisrepVO;

import java.util.List;

/** 上传图片的网格：每格一张图片 */
public class ImageGridViewAdapter_shangchuan extends BaseAdapter {

    private List<DisrepVO> data;
    private Context context;
    private GridView gridView;

    public ImageGridViewAdapter_shangchuan(Context context, GridView gridView, List<DisrepVO> data) {
        this.context = context;
        this.gridView = gridView;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the only id, so ids follow order rather than the element's own id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast straight to ImageView, and only a new view gets its layout
        // params and scale type.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Each cell is a third of the screen width tall, e.g. 1080 px wide gives 360 px rows;
            // the width fills the column.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    gridView.getResources().getDisplayMetrics().widthPixels / 3));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        GlideUtils.with(context, data.get(position).getImageurl(), imageView);
        return imageView;
    }
}
