/*
 * Hosts the supply-and-demand screen. Two tab buttons swap a fragment into framegongqiu, a back
 * image closes the activity, and a publish control opens the company and city picker. Clicks from
 * all four views reach the one onClick, which branches on view id. The tab branches also restyle
 * both buttons so that the selected one has the highlighted background and white text.
 */
package com.example.xiangjiaofuwu.gongqiu.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.xiangjiaofuwu.gongqiu.fragment.SupplydemandFragment_chushou;
import com.example.xiangjiaofuwu.gongqiu.fragment.SupplydemandFragment_qiugou;
import com.example.xjw.R;

import java.util.HashMap;

public class Activity_Gongqiu_Xinxi extends BaseActivity
{
	private ImageView gongqiuimg;
	private Button qiugou;
	private Button chushou;
	private TextView fabu;
	private HashMap<String,Object> maps;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplydemand);
		initOnclickButton();
		addOnclickListener();
		// Must run after the views are looked up and the listeners are set, since the qiugou
		// branch uses both buttons; it opens the screen on the qiugou tab as if that tab had been
		// tapped.
		onClick(qiugou);
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
	}

	private void initOnclickButton()
	{
		qiugou = (Button) findViewById(R.id.qiugou);
		chushou = (Button) findViewById(R.id.chushou);
		fabu = (TextView) findViewById(R.id.fabubutton);
		gongqiuimg = (ImageView) findViewById(R.id.gongqiuimg);
	}

	private void addOnclickListener()
	{
		qiugou.setOnClickListener(this);
		chushou.setOnClickListener(this);
		fabu.setOnClickListener(this);
		gongqiuimg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.gongqiuimg:
				finish();//返回
				break;
			case R.id.fabubutton:
				//查询公司和城市
				Gongqiu_CompanyAndCitySelect_Activity.startGongqiu_CitySelect(Activity_Gongqiu_Xinxi.this);
				break;
			case R.id.qiugou:
				//按钮展示
				qiugou.setBackgroundResource(R.drawable.qiugouzhong);
				chushou.setBackgroundResource(R.drawable.chushou);
				qiugou.setTextColor(getResources().getColor(R.color.white));
				chushou.setTextColor(getResources().getColor(R.color.gqxx_btn_color));
				//展示供求信息模块
				SupplydemandFragment_qiugou SF = SupplydemandFragment_qiugou.getInstance("UF");
				FragmentTransaction tran = getFragmentManager().beginTransaction();
				// replace removes whatever fragment sits in framegongqiu, so only the tab last
				// chosen is shown; the chushou branch does the same with its own fragment.
				tran.replace(R.id.framegongqiu,SF);
				tran.commit();
				break;
			case R.id.chushou:
				qiugou.setBackgroundResource(R.drawable.qiugou);
				chushou.setBackgroundResource(R.drawable.chushouzhong);
				qiugou.setTextColor(getResources().getColor(R.color.gqxx_btn_color));
				chushou.setTextColor(getResources().getColor(R.color.white));
				SupplydemandFragment_chushou SF1 = SupplydemandFragment_chushou.getInstance("UF");
				FragmentTransaction tran1 = getFragmentManager().beginTransaction();
				tran1.replace(R.id.framegongqiu,SF1);
				tran1.commit();
				break;
			default:
				break;
		}
	}

}
