/*
 * Shows a grid of main cities from a string-array resource over a decoded background image. A tap
 * saves the chosen city to shared preferences, opens Activity_ZhandianShiKuang with the city as
 * the "zhandian" extra and closes this screen. onCreate requests the no-title feature before
 * setContentView, then decodes the background and fills the grid. The click listener is created in
 * an instance initializer, so it already exists when intent() attaches it.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.base.BaseActivity;
import com.example.shouye.tianqiyujing.adapter.CityAdapter;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要城市选择界面
 * 
 */
public class ZhandianShikuang_Zhen_Activity extends BaseActivity {

	private GridView cityView2;
	private List<String> cityItem;
	private CityAdapter adapter;
	private ImageView mBack;
	private RelativeLayout zhanbeijing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home__zhan__main);
		BitmapFactorys();
		intent();
	};

	public void BitmapFactorys() {
		zhanbeijing = (RelativeLayout) findViewById(R.id.zhanbeijing);
		/**
		 * 读取背景图片
		 */
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of ARGB_8888's four. For example, a 1080×1920
		// background takes about 4 MB instead of about 8 MB.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取一个InputStream对象
		Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.select_city_bg_default, opt);
		BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
		zhanbeijing.setBackgroundDrawable(bd);

	}

	private void intent() {
		cityView2 = (GridView) findViewById(R.id.txy_zhencity_list);
		mBack = (ImageView) findViewById(R.id.txy_zhenback);
		cityItem = new ArrayList<String>();
		String[] citys = this.getResources().getStringArray(
				R.array.shikuang_maincity);
		for (int i = 0; i < citys.length; i++) {
			cityItem.add(citys[i]);
		}
		adapter = new CityAdapter(getApplicationContext(), cityItem);
		cityView2.setAdapter(adapter);
		cityView2.setOnItemClickListener(itemClickListener2);
	}

	private AdapterView.OnItemClickListener itemClickListener2;
	{
		itemClickListener2 = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The choice is written to shared preferences as well as passed in the intent, so
				// it stays stored after this screen finishes.
				SharedPreferencesUtils
						.SavaSharedPreferences(
								ZhandianShikuang_Zhen_Activity.this,
								"select_gejiaocity",
								"select_zhandianshikuangstr",
								""
										+ cityItem.get(position));
				Intent intent = new Intent();
				intent.setClass(ZhandianShikuang_Zhen_Activity.this,
						Activity_ZhandianShiKuang.class);
				intent.putExtra("zhandian",
						cityItem.get(position));
				startActivity(intent);
				ZhandianShikuang_Zhen_Activity.this.finish();
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void back(View v) {
		Intent intent = new Intent();
		intent.setClass(this, Activity_ZhandianShiKuang.class);
		ZhandianShikuang_Zhen_Activity.this.finish();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onBackPressed() {
		ZhandianShikuang_Zhen_Activity.this.finish();
		super.onBackPressed();
	}
}
