/*
 * Pages a GalleryViewPager through a list of image URLs, one ThreeHoursUrlTouchImageView per URL.
 * Each time a page becomes primary, it stores that page's image view as the pager's mCurrentView.
 */
package com.example.shouye.tianqiyujing.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.qixiangfuwu.chanping.utils.BasePagerAdapter;
import com.example.qixiangfuwu.chanping.utils.GalleryViewPager;

import java.lang.ref.WeakReference;
import java.util.List;

public class ThreeUrlPagerAdapter extends BasePagerAdapter {
    WeakReference<Activity> weak;
    public ThreeUrlPagerAdapter(Context context, List<String> resources)
    {
        super(context, resources);
        // The cast throws ClassCastException for a non-Activity Context, and the weak reference
        // keeps the adapter from holding the activity alive.
        weak=new WeakReference<>((Activity) context);
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        ((GalleryViewPager) container).mCurrentView = ((ThreeHoursUrlTouchImageView)object).getImageView();
        ((GalleryViewPager) container).mCurrentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity=weak.get();
            }
        });
    }
    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        ThreeHoursUrlTouchImageView iv = new ThreeHoursUrlTouchImageView(mContext);
        iv.setUrl(mResources.get(position));
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The new view is inserted at index 0 and returned as the page key that setPrimaryItem
        // casts back.
        collection.addView(iv, 0);
        return iv;
    }
}
