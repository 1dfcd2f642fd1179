/*
 * Runs the main screen: a home page and a me page swap under two bottom tabs, and the me page
 * opens other screens by the id of the clicked view. onCreate sets up the views and adds
 * Shouye_Main_Fragment on a first start. It then registers one receiver for every badge action,
 * shows the home page and starts NotificationServiceBaoJing. The receiver keeps the latest count
 * for each action in counts and redraws one badge per broadcast; onDestroy unregisters it.
 */
package com.example.base.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.activity.Activity_Statistics;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.activity.Newfragment_ZhandianShiKuang;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.activity.ZhandianShikuang_Zhen_Activity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.main.activity.YuBaoServiceproductsActivity;
import com.example.user.information.InformationActivity;
import com.example.user.gerenxinxi.activity.Me_gerenxinxi_Activity;
import com.example.user.gerenxinxi.activity.WarningSettingActivity;
import com.example.user.xitong.Me_APPjieshao_MainActivity;
import com.example.user.xitong.Me_xitong_bangzhuActivity;
import com.example.user.xitong.Me_xitong_shezhi_Activity;
import com.example.user.zidongzhan.ZiDongZhanActivity;
import com.example.shouye.main.fragment.Shouye_Main_Fragment;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.utils.SharedPreferencesUtils;
import com.example.xiangjiaofuwu.datadistribution.activity.DataDistributionMainActivity;
import com.example.xiangjiaofuwu.main.CopyOfXiangjiaofuwu_Main_Fragment;
import com.example.xiangjiaofuwu.tongji.activity.LeaderActivity;
import com.example.xjw.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面：底部导航（首页、我的），首页为 Shouye_Main_Fragment，"我的"页列出各项入口；
 * 未读数广播（extra noLookNumber）显示为角标
 */
public class Base_Main_Activity extends BaseActivity {

	/**
	 * Shared prefix of every badge action; it matches the package name of
	 * NotificationServiceBaoJing.
	 */
	private static final String ACTION = "com.example.shouye.yujing.service.";
	/**
	 * Maps each full action name to the badge view it updates; its keys are also the only actions
	 * the receiver is registered for.
	 */
	private static final Map<String, Integer> BADGES = new HashMap<String, Integer>();
	static {
		BADGES.put(ACTION + "fuwuyujingButtonNoLoonNumber", R.id.main_badge_home);
		BADGES.put(ACTION + "wodeshezhiButtonNoLoonNumber", R.id.main_badge_me);
		BADGES.put(ACTION + "qixiangfuwuButtonNoLoonNumber", R.id.me_badge_qixiangfuwu);
		BADGES.put(ACTION + "fuwujishuButtonNoLoonNumber", R.id.me_badge_xiangjiaofuwu);
		// Three actions share me_badge_xiangjiaofuwu, so that badge shows the sum of their latest
		// counts rather than the last one received.
		BADGES.put(ACTION + "fuwubinghcongButtonNoLoonNumber", R.id.me_badge_xiangjiaofuwu);
		BADGES.put(ACTION + "fuwuxinwenButtonNoLoonNumber", R.id.me_badge_xiangjiaofuwu);
	}

	private View homePage;
	private View mePage;
	private TextView tabHome;
	private TextView tabMe;

	/** 各广播最近一次的未读数；同一角标的几项相加 */
	private final Map<String, Integer> counts = new HashMap<String, Integer>();

	/**
	 * Runs on the main thread for each matching broadcast and updates only the badge linked to
	 * that broadcast's action.
	 */
	private final BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// A missing extra also throws here, because Integer.parseInt(null) raises
				// NumberFormatException.
				counts.put(intent.getAction(), Integer.parseInt(intent.getStringExtra("noLookNumber")));
			} catch (NumberFormatException e) {
				// A count that cannot be parsed leaves both counts and the badge as they were.
				return;
			}
			// The filter admits only BADGES keys, so this lookup finds an id and the unboxing
			// succeeds.
			int id = BADGES.get(intent.getAction()), count = 0;
			for (Map.Entry<String, Integer> e : counts.entrySet()) {
				// Sums every stored count whose action points at the same badge; for example,
				// fuwujishu 3 plus fuwuxinwen 120 gives 123.
				count += BADGES.get(e.getKey()) == id ? e.getValue() : 0;
			}
			TextView badge = (TextView) findViewById(id);
			// Sums above 99 are capped in the text, so 123 shows as "99+".
			badge.setText(count > 99 ? "99+" : String.valueOf(count));
			// A sum of zero or below hides the badge entirely.
			badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
	};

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
		((TextView) findViewById(R.id.me_name)).setText(
				SharedPreferencesUtils.getSharedPreferences(this, "userming", "userming"));
		// After a recreation the fragment manager restores the existing fragment itself, so adding
		// it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.main_home, new Shouye_Main_Fragment()).commit();
		}
		IntentFilter filter = new IntentFilter();
		for (String action : BADGES.keySet()) {
			filter.addAction(action);
		}
		// Paired with the unregisterReceiver call in onDestroy; the receiver lives exactly as long
		// as this activity.
		registerReceiver(badgeReceiver, filter);
		// Must run after the four view fields are assigned, because showPage reads them.
		showPage(true);
		startService(new Intent(this, NotificationServiceBaoJing.class));
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, matching the registration made in onCreate.
		unregisterReceiver(badgeReceiver);
		super.onDestroy();
	}

	/**
	 * true shows the home page and selects its tab; false shows the me page. Exactly one page is
	 * visible at any time.
	 */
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
			case R.id.me_gerenxinxi:
				startActivity(new Intent(this, Me_gerenxinxi_Activity.class));
				break;
			case R.id.me_xiaoxi:
				startActivity(new Intent(this, InformationActivity.class));
				break;
			case R.id.me_zidongzhan:
				startActivity(new Intent(this, ZiDongZhanActivity.class));
				break;
			case R.id.me_shezhi:
				startActivity(new Intent(this, Me_xitong_shezhi_Activity.class));
				break;
			case R.id.me_yujingshezhi:
				startActivity(new Intent(this, WarningSettingActivity.class));
				break;
			case R.id.me_bangzhu:
				startActivity(new Intent(this, Me_xitong_bangzhuActivity.class));
				break;
			case R.id.me_jieshao:
				startActivity(new Intent(this, Me_APPjieshao_MainActivity.class));
				break;
			case R.id.me_tongji:
			// Both ids share one case; the target class is picked by comparing the id again.
			case R.id.me_ziliao:
				// 统计中心、信息分发
				startActivity(new Intent(this, v.getId() == R.id.me_tongji ? LeaderActivity.class : DataDistributionMainActivity.class));
				break;
			case R.id.me_xiangjiaofuwu:
				// 橡胶服务（各服务入口）
				startActivity(new Intent(this, CopyOfXiangjiaofuwu_Main_Fragment.class));
				break;
			case R.id.me_zhandian_zhen:
				// 站点观测：城市站点、数据缺失统计、全部站点
				startActivity(new Intent(this, ZhandianShikuang_Zhen_Activity.class));
				break;
			case R.id.me_zhandian_tongji:
				startActivity(new Intent(this, Activity_Statistics.class));
				break;
			case R.id.me_zhandian_all:
				startActivity(new Intent(this, Newfragment_ZhandianShiKuang.class));
				break;
			case R.id.me_qixiangfuwu:
				// 气象服务（各气象服务入口）
				startActivity(new Intent(this, YuBaoServiceproductsActivity.class));
				break;
		}
	}
}
