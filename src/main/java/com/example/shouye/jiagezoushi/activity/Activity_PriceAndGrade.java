/*
 * Shows one of two tabs, price or grade, by swapping a freshly built fragment into price_content.
 * Each fragment receives the current texts of two top labels: a city filter and a second filter.
 * Each label opens a popup whose options copy their own text into that label, close the popup and
 * rebuild the matching tab through setVisi. The "type" extra of the launching intent picks the
 * first tab, and the other buttons start other screens or close this one.
 */
package com.example.shouye.jiagezoushi.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.shouye.jiagezoushi.fragement.Fragment_Price_Grade;
import com.example.shouye.jiagezoushi.fragement.Fragment_Price_Price;
import com.example.xjw.R;

public class Activity_PriceAndGrade extends BaseActivity {
	private TextView leader_dis_title2;
	private TextView leader_dis_title1;
	private TextView top_leader_dis_title1;
	private TextView top_leader_dis_title2;
	private ImageView coffee_returnback;
	private View title1_blow;
	private View title2_blow;
	private ImageView Buy_Hone_Img;
	private TextView tv_search;
	/**
	 * One popup is shared by both menus. Tapping either top label while any popup is showing only
	 * closes it.
	 */
	private PopupWindow pop;
	/**
	 * The most recently inflated popup content. leftPopClick and rightPoClick look up their
	 * options in it, so it must be set before they are called.
	 */
	View view;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_grade);
		init();
	}


	private void init() {
		top_leader_dis_title2 = (TextView) this.findViewById(R.id.top_leader_dis_title2);
		top_leader_dis_title1 = (TextView) this.findViewById(R.id.top_leader_dis_title1);
		tv_search = (TextView) this.findViewById(R.id.tv_search);
		title2_blow = (View) this.findViewById(R.id.title2_blow);
		title1_blow = (View) this.findViewById(R.id.title1_blow);
		Buy_Hone_Img = (ImageView) this.findViewById(R.id.Buy_Hone_Img);
		leader_dis_title2 = (TextView) this.findViewById(R.id.leader_dis_title2);
		leader_dis_title1 = (TextView) this.findViewById(R.id.leader_dis_title1);
		leader_dis_title2.setOnClickListener(this);
		leader_dis_title1.setOnClickListener(this);
		Buy_Hone_Img.setOnClickListener(this);
		top_leader_dis_title1.setOnClickListener(this);
		top_leader_dis_title2.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		coffee_returnback = (ImageView) this.findViewById(R.id.coffee_returnback);
		coffee_returnback.setOnClickListener(this);
		findViewById(R.id.tv_zoushi).setOnClickListener(this);
		// The launching intent must carry a "type" string extra. "price" opens the price tab, and
		// any other value opens the grade tab.
		if(getIntent().getExtras().getString("type").equals("price")){
			onClick(leader_dis_title1);
		}else{
			onClick(leader_dis_title2);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leader_dis_title2:
			setVisi("2");
			break;
		case R.id.leader_dis_title1:
			setVisi("1");
			
			break;
		case R.id.coffee_returnback:
			finish();
			break;
		case R.id.Buy_Hone_Img:
			Intent intent = new Intent();
			intent.setClass(this, MyBuyYuan.class);
			startActivity(intent);
			break;
		case R.id.top_leader_dis_title1:
			if(pop!=null&&pop.isShowing()){
				pop.dismiss();
			}else{
				 view  = getLayoutInflater().inflate(R.layout.buyyuan_popwindow, null);
				 
				// The city popup fills the whole screen, while the second-filter popup below only
				// wraps its content.
				pop = new PopupWindow(view,
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// 弹窗可获取焦点，点击外部可关闭
				pop.setFocusable(true);
				pop.setOutsideTouchable(
						true);
				pop.setBackgroundDrawable(
						getResources().getDrawable(R.color.transparent));
				
				leftPopClick();
				// The popup was just created and is not showing, so this call shows it under the
				// tapped label. The returned flag is not used.
				togglePopMenu(v);
			}
			break;
		case R.id.top_leader_dis_title2:
			if(pop!=null&&pop.isShowing()){
				pop.dismiss();
			}else{
				 view  = getLayoutInflater().inflate(R.layout.buyyuan_popwindow_right, null);
				 
				pop = new PopupWindow(view,
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// 弹窗可获取焦点，点击外部可关闭
				pop.setFocusable(true);
				pop.setOutsideTouchable(
						true);
				pop.setBackgroundDrawable(
						getResources().getDrawable(R.color.transparent));
				
				rightPoClick();
				togglePopMenu(v);
			}
			break;
		case R.id.tv_search:
			Intent intent2 = new Intent();
			intent2.setClass(this, Activity_Jiage_Search.class);
			startActivity(intent2);
			break;
		case R.id.tv_zoushi:
			startActivity(new Intent(this, Activity_JiaGeZouShi.class));
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Each of the three options copies its own text into the second filter label and rebuilds the
	 * grade tab with it.
	 */
	private void rightPoClick() {
		// Tapping the backdrop of the popup closes it without changing any filter.
		RelativeLayout s = (RelativeLayout) view.findViewById(R.id.pop_lay);
		s.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		
		final TextView  OK= (TextView) view.findViewById(R.id.OK);
		final TextView  NO= (TextView) view.findViewById(R.id.NO);
		final TextView  OkAndNo= (TextView) view.findViewById(R.id.OkAndNo);
		OkAndNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				top_leader_dis_title2.setText(OkAndNo.getText().toString());
				pop.dismiss();
				setVisi("2");
			}
		});
		OK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				top_leader_dis_title2.setText(OK.getText().toString());
				pop.dismiss();
				setVisi("2");
			}
		});
		NO.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				top_leader_dis_title2.setText(NO.getText().toString());
				pop.dismiss();
				setVisi("2");
			}
		});
	}


	/**
	 * Each city option copies its text into the city label and rebuilds the price tab. For
	 * example, tapping city2 sets the label and then calls setVisi("1"), which builds a new
	 * Fragment_Price_Price with that city.
	 */
	private void leftPopClick() {
		RelativeLayout s = (RelativeLayout) view.findViewById(R.id.pop_lay);
		s.setOnClickListener(new View.OnClickListener() {
								
									@Override
									public void onClick(View v) {
										pop.dismiss();
									}
								});

		final TextView city1 = (TextView) view.findViewById(R.id.city1);
		final TextView city2 = (TextView) view.findViewById(R.id.city2);
		final TextView city3 = (TextView) view.findViewById(R.id.city3);
		final TextView cityAll = (TextView) view.findViewById(R.id.cityAll);
		cityAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				top_leader_dis_title1.setText(cityAll.getText().toString());
				pop.dismiss();
				setVisi("1");
			}
		});
		city1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				top_leader_dis_title1.setText(city1.getText().toString());
				pop.dismiss();
				setVisi("1");
			}
		});
		city2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				top_leader_dis_title1.setText(city2.getText().toString());
				pop.dismiss();
				setVisi("1");
			}
		});
		city3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				top_leader_dis_title1.setText(city3.getText().toString());
				pop.dismiss();
				setVisi("1");
			}
		});
	}
	/** 切换弹窗状态 */
	private boolean togglePopMenu(View v) {
		boolean isMenuShow = false;
		if(pop!=null&&pop.isShowing()){
			pop.dismiss();
		}else{
			// Anchored directly below the label that was tapped, with no offset.
			pop.showAsDropDown(v, 0, 0);	// 设置弹窗位置
			isMenuShow = true;
		}
		
		return isMenuShow;
	}
	

	/**
	 * "1" selects the price tab, and any other value selects the grade tab. Both filters are read
	 * from the labels at the moment of the call, and a new fragment is built every time.
	 */
	private void setVisi(String visibility) {
		String city = top_leader_dis_title1.getText().toString();
		String isOK = top_leader_dis_title2.getText().toString();
		Fragment fragment;
		if(visibility.equals("1")){
			Fragment_Price_Price price = new Fragment_Price_Price();
			price.setCity(city);
			price.setIsOK(isOK);
			fragment = price;
		}else{
			Fragment_Price_Grade grade = new Fragment_Price_Grade();
			grade.setCity(city);
			grade.setIsOK(isOK);
			fragment = grade;
		}
		// Exactly one underline is visible, and it marks the active tab.
		title1_blow.setVisibility(visibility.equals("1") ? View.VISIBLE : View.INVISIBLE);
		title2_blow.setVisibility(visibility.equals("1") ? View.INVISIBLE : View.VISIBLE);
		getFragmentManager().beginTransaction().replace(R.id.price_content, fragment).commit();
	}

}
