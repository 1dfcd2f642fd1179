/*
 * Pages through the pictures in the shared BimpTwo.IuiDaSelectBitmap list with a "current/total"
 * counter, and lets the user delete the picture on screen. The adapter reads that list directly,
 * so each removal must be followed by notifyDataSetChanged. Done, back, and deleting the last
 * picture all reopen IhuiDaMainActivity with this screen's own Intent, so extras such as the
 * question id pass through unchanged.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.utils.GlideUtils;
import com.example.xiangjiaofuwu.jiaoliu.utils.BimpTwo;
import com.example.xjw.R;

/**
 * 预览已选图片（BimpTwo.IuiDaSelectBitmap），可删除；完成回到 IhuiDaMainActivity，额外参数原样带回
 */
public class GalleryActivityTwoo extends BaseActivity {
	private ViewPager pager;
	private TextView count;
	private PagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_twoo);
		count = (TextView) findViewById(R.id.gallery_count);
		pager = (ViewPager) findViewById(R.id.gallery_pager);
		adapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return BimpTwo.IuiDaSelectBitmap.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(GalleryActivityTwoo.this);
				GlideUtils.with(GalleryActivityTwoo.this, BimpTwo.IuiDaSelectBitmap.get(position).getImagePath(), image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			// POSITION_NONE makes the pager rebuild its pages on notifyDataSetChanged. Without it,
			// pages after a deleted picture could keep showing their old images.
			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}
		};
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCount();
			}
		});
		showCount();
		findViewById(R.id.gallery_del).setOnClickListener(this);
		findViewById(R.id.gallery_ok).setOnClickListener(this);
	}

	private void showCount() {
		// The page index is zero-based, so the first of three pictures reads "1/3".
		count.setText((pager.getCurrentItem() + 1) + "/" + BimpTwo.IuiDaSelectBitmap.size());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gallery_del) {
			BimpTwo.IuiDaSelectBitmap.remove(pager.getCurrentItem());
			// With nothing left to preview, the screen goes back instead of showing an empty pager
			// labelled "1/0".
			if (BimpTwo.IuiDaSelectBitmap.isEmpty()) {
				back();
			} else {
				adapter.notifyDataSetChanged();
				showCount();
			}
		} else if (v.getId() == R.id.gallery_ok) {
			back();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void back() {
		Intent intent = getIntent();
		// Reusing the received Intent keeps its extras; only the target class changes.
		intent.setClass(this, IhuiDaMainActivity.class);
		startActivity(intent);
		finish();
	}
}
