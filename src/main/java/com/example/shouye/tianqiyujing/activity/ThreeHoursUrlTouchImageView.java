/*
 * Shows one page of the three-hour forecast: a FrameLayout holding a single ImageView that fills
 * it, with the picture loaded by address through GlideUtils.
 */
package com.example.shouye.tianqiyujing.activity;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.utils.GlideUtils;

/**
 * 三小时精细化预报的一页：按地址加载一张图片
 */
public class ThreeHoursUrlTouchImageView extends FrameLayout {
    private ImageView imageView;

    public ThreeHoursUrlTouchImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        // FIT_CENTER scales the whole image to fit inside the view without cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        GlideUtils.with(getContext(), url, imageView);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
