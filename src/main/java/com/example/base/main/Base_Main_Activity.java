package com.example.base.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.chanping.activity.ServiceproductsActivity;
import com.example.qixiangfuwu.leidatuandyuntu.activity.LeidatuAndYuntu;
import com.example.qixiangfuwu.shikuang.activity.LiveActivity;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.R;

/**
 * 主界面：底部导航（首页、我的），"我的"页列出各项入口
 */
public class Base_Main_Activity extends BaseActivity {

	private View homePage;
	private View mePage;
	private TextView tabHome;
	private TextView tabMe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_main);
		homePage = findViewById(R.id.main_home);
		mePage = findViewById(R.id.main_me);
		tabHome = (TextView) findViewById(R.id.main_tab_home);
		tabMe = (TextView) findViewById(R.id.main_tab_me);
		tabHome.setOnClickListener(this);
		tabMe.setOnClickListener(this);
		for (int id : new int[] {R.id.me_shikuang, R.id.me_leida, R.id.me_yuntu, R.id.me_chanping}) {
			findViewById(id).setOnClickListener(this);
		}
		((TextView) findViewById(R.id.me_name)).setText(
				SharedPreferencesUtils.getSharedPreferences(this, "userming", "userming"));
		showPage(true);
		startService(new Intent(this, NotificationServiceBaoJing.class));
	}

	private void showPage(boolean home) {
		homePage.setVisibility(home ? View.VISIBLE : View.GONE);
		mePage.setVisibility(home ? View.GONE : View.VISIBLE);
		tabHome.setSelected(home);
		tabMe.setSelected(!home);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_tab_home:
				showPage(true);
				break;
			case R.id.main_tab_me:
				showPage(false);
				break;
			case R.id.me_shikuang:
			case R.id.me_leida:
			case R.id.me_yuntu:
			case R.id.me_chanping:
				// 气象服务入口，与气象服务页的实况、雷达图、云图、气象产品相同
				int id = v.getId();
				Intent intent = new Intent(this, id == R.id.me_shikuang ? LiveActivity.class
						: id == R.id.me_chanping ? ServiceproductsActivity.class : LeidatuAndYuntu.class);
				String zhan = SharedPreferencesUtils.getSharedPreferences(this, "select_city", "shikuangcity");
				String zhen = SharedPreferencesUtils.getSharedPreferences(this, "select_city_value", "shikuangcityvalue");
				intent.putExtra("zhandian", zhan.equals("") ? "T7401" : zhan);
				intent.putExtra("zhenvalue", zhen.equals("") ? "景三七" : zhen);
				intent.putExtra("type", id == R.id.me_leida ? "Radio" : id == R.id.me_yuntu ? "YunTu" : "main");
				startActivity(intent);
				break;
			case R.id.me_xiangjiaofuwu:
				// 橡胶服务（各服务入口），按类名启动
				startActivity(new Intent().setClassName(this, "com.example.xiangjiaofuwu.main.CopyOfXiangjiaofuwu_Main_Fragment"));
				break;
			case R.id.me_qixiangfuwu:
				// 气象服务（各气象服务入口），按类名启动
				startActivity(new Intent().setClassName(this, "com.example.qixiangfuwu.xiangjiaoqixiangyubao.main.activity.YuBaoServiceproductsActivity"));
				break;
		}
	}
}
