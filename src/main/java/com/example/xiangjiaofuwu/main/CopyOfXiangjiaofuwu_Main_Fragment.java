/*
 * Shows the service home screen: onCreate inflates the layout, looks up the tile views, registers
 * this activity as their click listener and then paints a decoded background image. Each tile
 * click ends in onClick, which switches on the view id and starts the matching activity through
 * one Intent, sometimes with a "type" extra. Only the orchard tile is gated, by role flags read
 * from the "quanxiantable" preferences file. Im_Qixiang_Back closes the screen.
 */
package com.example.xiangjiaofuwu.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.dingsun.activity.YuanChengDingSunMainActivity;
import com.example.shouye.jiagezoushi.activity.Activity_PriceAndGrade;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.binghai.activity.SelfhelpActivity;
import com.example.xiangjiaofuwu.binghai.activity.activity_binghcong_chaxun;
import com.example.xiangjiaofuwu.dingwei.activity.Activity_Dingwei_Main;
import com.example.xiangjiaofuwu.gongqiu.activity.Activity_Gongqiu_Xinxi;
import com.example.xiangjiaofuwu.illness.activity.IllnessActivity;
import com.example.xiangjiaofuwu.jiaoliu.activity.Activity_Xaiangjiao_Jiaoliu;
import com.example.xiangjiaofuwu.jishu.activity.activity_ZhozngZhiJiShu;
import com.example.xiangjiaofuwu.myzhongzhiyuan.activity.Activity_AddGuoyuan;
import com.example.xiangjiaofuwu.xinwen.activity.XiangjiaoXinwen_main_Activity;
import com.example.xjw.R;

public class CopyOfXiangjiaofuwu_Main_Fragment extends BaseActivity implements View.OnClickListener {

	private LinearLayout xiangjiaofuwu_shiyonggongju;// 使用工具
	private LinearLayout xiangjiaofuwu_fruit;// 咖啡果物
	private LinearLayout xiangjiao_gongqiu;// 供求
	private LinearLayout xiangjiaofuwu_zhongzhijishu;// 种植知识
	private LinearLayout xiangjiao_zhongzhijiaoliu;// 种植交流
	private LinearLayout xiangjiao_bingchong;// 自助诊断
	private LinearLayout Lay_Illness;
	private ProgressDialog mDialog;
	private SharedPreferences setting;// 记录全局变量
	private LinearLayout coffeefuwuLayout;

	private LinearLayout xiangjiao_news;// 香蕉新闻

	private LinearLayout xiangjiao_price;// 香蕉的 价格

	private LinearLayout xiangjiaofuwu_tongji;// 统计

	private TextView xiangjiaofuwu_fruittext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_xiangjiaofuwu);

        // init must run before addListener, because addListener calls setOnClickListener on the
        // fields init fills; reversing them would throw NullPointerException.
        init(); // 初始化控件
        addListener(); // 添加监听

		// This field points at the login_username file, but onClick declares a local variable of
		// the same name for a different file, so onClick does not read this one.
		setting = getSharedPreferences("login_username",
				MODE_PRIVATE);
		BitmapFactorys();

	};

	/**
	 * 图片的使用
	 */
	public void BitmapFactorys() {
		coffeefuwuLayout = (LinearLayout) findViewById(R.id.coffeefuwuLayout);

		// 修改Bitmap图片的解码加载方式
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and keeps no alpha, so a
		// 1080 by 1920 background takes about 4 MB rather than 8 MB.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// These flags let the decoder's pixel memory be purged and let it share the input data
		// instead of copying it.
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.xjfw_bg, opt);
		BitmapDrawable bd = new BitmapDrawable(getResources(), bm);

		coffeefuwuLayout.setBackgroundDrawable(bd);
	}

	private void addListener() {
		// 初始化列表点击监听
		xiangjiaofuwu_shiyonggongju.setOnClickListener(this);
		xiangjiaofuwu_fruit.setOnClickListener(this);
		// 供求
		xiangjiao_gongqiu.setOnClickListener(this);
		// 种植知识
		xiangjiaofuwu_zhongzhijishu.setOnClickListener(this);
		// 咖啡种植交流
		xiangjiao_zhongzhijiaoliu.setOnClickListener(this);

		xiangjiao_bingchong.setOnClickListener(this);
		// 香蕉价格

		xiangjiao_price.setOnClickListener(this);

		// 香蕉新闻

		xiangjiao_news.setOnClickListener(this);
		// 统计
		xiangjiaofuwu_tongji.setOnClickListener(this);

		Lay_Illness.setOnClickListener(this);

	}

	/**
	 * 初始化控件
	 */
	private void init() {

		// Field names and ids do not always match; for example the price field is bound to
		// coffee_tongji, and onClick goes by these ids, not by the field names.
		xiangjiaofuwu_shiyonggongju = (LinearLayout) findViewById(R.id.coffeefuwu_shiyonggongju);
		xiangjiaofuwu_fruit = (LinearLayout) findViewById(R.id.coffeefuwu_fruit);
		xiangjiao_gongqiu = (LinearLayout) findViewById(R.id.coffee_gongqiu);
		xiangjiaofuwu_zhongzhijishu = (LinearLayout) findViewById(R.id.xiangjiaofuwu_zhongzhijishu);
		xiangjiao_zhongzhijiaoliu = (LinearLayout) findViewById(R.id.coffee_zhongzhijiaoliu);
		xiangjiao_bingchong = (LinearLayout) findViewById(R.id.xiangjiao_bingchong);

		xiangjiao_news = (LinearLayout) findViewById(R.id.xiangjiao_news);

		xiangjiao_price = (LinearLayout) findViewById(R.id.coffee_tongji);
		xiangjiaofuwu_fruittext = (TextView) findViewById(R.id.coffeefuwu_fruittext);
		xiangjiaofuwu_tongji = (LinearLayout) findViewById(R.id.xiangjiaofuwu_tongji);

		Lay_Illness = (LinearLayout) findViewById(R.id.Lay_Illness);

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// A click on an id not listed below builds this Intent and then does nothing.
		Intent intent = new Intent();
		switch (v.getId()) {

		// 使用工具
		case R.id.coffeefuwu_shiyonggongju:
			intent.setClass(this, Activity_Dingwei_Main.class);
			intent.putExtra("type", "new");
			startActivity(intent);
			break;
		// 咖啡的果园获取
		case R.id.coffeefuwu_fruit:
			// 果园动作条件判断

			SharedPreferences setting = getSharedPreferences(
					"quanxiantable", MODE_PRIVATE);

			// Each flag defaults to the empty string, and an empty value in any of the three is
			// taken to mean the role lookup has not finished yet.
			String usertype = setting.getString("userinfo_type_d", "");

			// user_isgrower uset_isinsure值获取的是string类型的“1” “2”，所以判断是等于“1”不是等于1

			// 用户是否是果农打的标识：
			String isGrower = setting.getString("user_isgrower", "");

			// 是否已购买保险的标识，按字符比较
			String isInsure = setting.getString("user_isinsure", "");

			if (usertype != null && isGrower != null && isInsure != null
					&& !isInsure.equals("") && !isGrower.equals("")
					&& !usertype.equals("")) {

				// Type 1 needs the grower flag and type 2 needs the insurance flag; for example
				// type 2 with isInsure "1" and isGrower "0" opens the orchard page, while type 1
				// with isGrower "0", or any other type value, shows the no-permission toast.
				if ((usertype.equals("1") && isGrower.equals("1"))
						|| (usertype.equals("2") && isInsure.equals("1"))) {
					intent.setClass(this, Activity_AddGuoyuan.class);
					startActivity(intent);
				} else {

					Utils.showToast(this, "您没有此功能的权限");
				}
			} else {

				Utils.showToast(this, "正在查询您的角色,请稍等");

			}

			break;

		// 供求发布
		case R.id.coffee_gongqiu:

			intent.setClass(this, Activity_Gongqiu_Xinxi.class);
			startActivity(intent);

			break;
		// 种植知识

		case R.id.xiangjiaofuwu_zhongzhijishu:
			intent.setClass(this, activity_ZhozngZhiJiShu.class);
			startActivity(intent);
			break;

		// 种植交流

		case R.id.coffee_zhongzhijiaoliu:

			intent.setClass(this, Activity_Xaiangjiao_Jiaoliu.class);
			startActivity(intent);

			break;

		// 香蕉价格

		case R.id.coffee_tongji:

			// The coffee_tongji id, bound to the price field in init, opens the price page with
			// type "price".
			intent.setClass(this, Activity_PriceAndGrade.class);

			intent.putExtra("type", "price");//价格

			startActivity(intent);

			break;

		case R.id.xiangjiao_bingchong:

			intent.setClass(this, SelfhelpActivity.class);

			startActivity(intent);

			break;

		// 香蕉新闻

		case R.id.xiangjiao_news:

			intent.setClass(this, XiangjiaoXinwen_main_Activity.class);

			startActivity(intent);

			break;
		case R.id.Lay_Illness:

			// Lay_Illness opens YuanChengDingSunMainActivity, while the xiangjiaofuwu_tongji tile
			// below is the one that opens IllnessActivity.
			intent.setClass(this, YuanChengDingSunMainActivity.class);

			startActivity(intent);

			break;
		case R.id.xiangjiaofuwu_tongji:
			intent.setClass(this, IllnessActivity.class);
			startActivity(intent);
			break;
		// 病虫害查询（布局 onClick）
		case R.id.xiangjiao_chaxun:
			intent.setClass(this, activity_binghcong_chaxun.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Public with a single View parameter, the signature Android needs to call it from an
	 * android:onClick attribute in a layout; finish returns to whichever screen started this one.
	 */
	public void Im_Qixiang_Back(View view) {
		this.finish();

	};
}
