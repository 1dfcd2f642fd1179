/*
 * Shows a station's observed and forecast minimum and maximum temperatures in a line chart, and
 * adds a level to the title based on today's temperature range. onCreate starts three background
 * requests at once. The first two fill sk and yb; each adds to isOkNum and calls SelectOk, which
 * builds the chart only after both have returned. The third request runs on its own and only
 * rewrites the title through getLevel. The thresholds getLevel uses (8, 15, 25, 32) are the same
 * values showChart draws as dashed limit lines.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.baifenbing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.shikuang.utils.MyValueFormatter;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.baifenbing.entity.baifenbingSK;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.baifenbing.entity.baifenbingYuBao;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.onandoff.service.GejiaoyubaoService;
import com.example.utils.MyNetClient;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class beifenbingActivity extends BaseActivity{

	/**
	 * The same value is posted as "name" to the first two endpoints and as "site" to the third.
	 */
	private String site;//城市名称编码
	private LineChart  baifenChart;
	private TextView   biaotis;
	/**
	 * Only the first two tasks add to this count; task2 never does, so SelectOk acts on the second
	 * of those two callbacks.
	 */
	private int       isOkNum=0;//已完成的查询数量
	private  YAxis leftAxifs;
	ArrayList<String> xValues;//x轴
	LimitLine ll;
	LimitLine lll;
	/**
	 * Start values 0 and 20 are only ever pushed outward by getLineDatawendu, so the axis minimum
	 * (WdMin-5) is never above 15 and the axis maximum (WdMax+5) is never below 5.
	 */
	private Float WdMax=0f;
	private Float WdMin=20f;
	private String name;
	private String type;
	/**
	 * These stay null unless their request returns status "1"; SelectOk treats null as a failed
	 * query.
	 */
	private baifenbingSK sk  = null;
	private baifenbingYuBao  yb = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baifenbing);
		init();
		wangluowenti();
	}
	
	private void init() {
		// Both extras must be present: getExtras() returns null for an intent started without
		// extras, and the call on it would then throw.
		site=this.getIntent().getExtras().getString("zhenvalue");
		name=this.getIntent().getExtras().getString("zhandian");
		baifenChart=(LineChart) findViewById(R.id.baifenbingLineChart);
		biaotis=(TextView) findViewById(R.id.biaotis);
		// The title shows the bare name until task2 finishes and replaces it with "name:level".
		biaotis.setText(name);
	}
	
	public void sousuochanggui(View v) {
		Intent intent=new Intent();
		intent.setClass(beifenbingActivity.this,baifenbing_CompanyAndCitySelect_Activity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}
	
	public void gejiaoOnclick(View v) {
		finish();
	}

 
	/**
	 * 数据请求
	 */
	public void wangluowenti(){
		// The HUD stays up until SelectOk or the offline branch dismisses it; task2 never
		// dismisses it.
		SimpleHUD.showLoadingMessage(beifenbingActivity.this, "正在查询...", true);
		if(  Utils.isOnline(this)){
			try {
				// The three tasks start in this order but may finish in any order, so SelectOk
				// relies on the isOkNum count rather than on call order.
				testAsync();
				testAsync1();
				testAsync2();
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showOnlinError(beifenbingActivity.this);
			}
		 }else{
			SimpleHUD.dismiss();
			SimpleHUD.context=null;
			wangluo();
		}
	}
	
	/**
	 * 网络提示
	 */
	public void wangluo() {
		Toast.makeText(this, "网络出现异常，请及时检查", 0).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so no callback touches
		// views after the activity is destroyed.
		if(task!=null&&task.getStatus()!=AsyncTask.Status.FINISHED){
			task.cancel(true);
		}
		if(task1!=null&&task1.getStatus()!=AsyncTask.Status.FINISHED){
			task1.cancel(true);
		}
		if(task2!=null&&task2.getStatus()!=AsyncTask.Status.FINISHED){
			task2.cancel(true);
		}
	}

	AsyncTask<String, Long, String> task;
	private void testAsync() {
		SimpleHUD.showLoadingMessage(beifenbingActivity.this, "正在查询...", true);
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				String url = "/SKWeatherWeekController.do?findWd24H";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("name", site));
				return MyNetClient.getInstance().doPost(url, params);
			}
		
			@Override
			protected void onPostExecute(String result) {
				// The count goes up before the result is checked, so a failed request still counts
				// as finished; without this, SelectOk would never reach two and the HUD would stay
				// up.
				isOkNum++;
				//判断数据源是否无误
				if(result!=null &&!"".equals(result)){
					String resultE = GejiaoyubaoService.getResultEByresults(result);// 通过判断标示状态码
					// Any status code other than "1" leaves sk null, which SelectOk later reads as
					// a failure.
					if(resultE.equals("1")){
						Gson gson = new Gson();
						sk = gson.fromJson(result, baifenbingSK.class);
					}else{
						Toast.makeText(beifenbingActivity.this, "这个城市暂时没有上传数据", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(beifenbingActivity.this, "这个城市暂时没有上传数据", Toast.LENGTH_SHORT).show();
				}
				SelectOk();
			}//页面刷新
		};
		task.execute(); 
	}
	
	AsyncTask<String, Long, String> task1;
	private void testAsync1() {
		task1 = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				String url = "/forecastWebAction.do?findWeekByMobile";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("name", site));
				return MyNetClient.getInstance().doPost(url, params);
			}
		
			@Override
			protected void onPostExecute(String result) {
				isOkNum++;
				//判断数据源是否无误
				if(result!=null &&!"".equals(result)){
					String resultE = GejiaoyubaoService.getResultEByresults(result);// 通过判断标示状态码
					if(resultE.equals("1")){
						Gson gson = new Gson();
						yb = gson.fromJson(result,baifenbingYuBao.class);
						//对数据进行排序
				        sortYb();
					}else{
						Toast.makeText(beifenbingActivity.this, "这个城市暂时没有上传数据", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(beifenbingActivity.this, "这个城市暂时没有上传数据", Toast.LENGTH_SHORT).show();
				}
				SelectOk();
			}//页面刷新
		};
		task1.execute(); 
	}
	
	
	//对预报数据按日期排序
	private void sortYb() {
		 // Ordering is lexicographic String order, so it matches date order only when the day
		 // strings share a fixed-width format (for example "10" sorts before "9" unless
		 // zero-padded).
		 Collections.sort(yb.getO(), new Comparator<baifenbingYuBao.OBean>() {
			@Override
			public int compare(baifenbingYuBao.OBean lhs, baifenbingYuBao.OBean rhs) {
				 return lhs.getDay().compareTo(rhs.getDay());
			} });
	}
	
	
	AsyncTask<String, Long, String> task2;
	private void testAsync2() {
		task2 = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				String url = "/SKWeatherWeekController.do?findWdMaxAndWdMinToday";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("site", site));
				return MyNetClient.getInstance().doPost(url, params);
			}
		
			// This callback neither adds to isOkNum nor calls SelectOk; a status other than "1"
			// leaves the title unchanged and shows no toast.
			@Override
			protected void onPostExecute(String result) {
				//判断数据源是否无误
				if(result!=null &&!"".equals(result)){
					String resultE = GejiaoyubaoService.getResultEByresults(result);// 通过判断标示状态码
					if(resultE.equals("1")){
						String resultO = GejiaoyubaoService.getO(result);// 页面数据
						getLevel(resultO);
					}
				}else{
					Toast.makeText(beifenbingActivity.this, "这个城市暂时没有上传数据", Toast.LENGTH_SHORT).show();
				}
			}//页面刷新
		};
		task2.execute(); 
	}
	
  //动态重置title的流行水平
	private void getLevel(String value) {
		String lv="";
		int wdMin=0;
		int wdMax=0;
		int count=0;
		try {
			JSONArray array=new JSONArray(value);
			// Only the first array element is read; if parsing throws partway, the fields not yet
			// read stay 0.
			wdMin=((JSONObject)array.get(0)).getInt("wdMin");
			wdMax=((JSONObject)array.get(0)).getInt("wdMax");
			count=((JSONObject)array.get(0)).getInt("count");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// All three values being 0 is taken to mean the server sent nothing usable.
		if(wdMin==0&&wdMax==0&&count==0){
			lv="没有数据";
		}else{
			// Both bounds are strict. Traces: wdMin 12, wdMax 20 gives 最适宜流行; wdMin 10, wdMax 28
			// gives 适宜流行; wdMin 10, wdMax 12, count 20 gives 数据不全; wdMin 8 or wdMax 32 gives 受到抑制.
			if(wdMin>8&&wdMax<32){
				if(wdMax>=25){
					lv="适宜流行";
				}else if(wdMax>=15){
					lv="最适宜流行";
				}else{
					if(count<24){
						lv="数据不全";
					}else{
					    lv="适宜流行";
					}
				}
			}else{
				lv="受到抑制";
			}
		}
		biaotis.setText(name+":"+lv);
	}
	
	
	/**
	 * 判断两个都无误；
	 */
	private void SelectOk() {
		// Returns on the first of the two callbacks, so the chart is built at most once per
		// activity.
		if(isOkNum<2){
			return;
		}
		// The task that failed has already shown its own toast, so this branch only closes the
		// HUD.
		if(sk ==null || yb==null){
			SimpleHUD.dismiss();
			SimpleHUD.context=null;
		}else if( isOkNum==2 && sk.getE()==1 && yb.getE()==1){
			// The data must be built before showChart, because it fills xValues and sets the axis
			// bounds that showChart relies on.
			LineData data1 = getLineDatawendu(31,
					Color.rgb(28, 125, 250));
			showChart(baifenChart, data1, Color.rgb(28, 125, 250));
			SimpleHUD.dismiss();
			SimpleHUD.context=null;
		}else{
			SimpleHUD.dismiss();
			SimpleHUD.context=null;
			Utils.showToast(this, "查询无数据！");
		}
	}
	
	
	/**
	 * 创建LineChart对象
	 * @param mLineChart
	 * @param lineData
	 * @param color
	 */
	private void showChart(LineChart mLineChart, LineData lineData, int color) {
		if(mLineChart!=null){
		leftAxifs = mLineChart.getAxisLeft();
		mLineChart.setNoDataTextDescription("无数据");
		mLineChart.setDescription(""); // 数据描述
		// 是否绘制背景颜色
		mLineChart.setDrawGridBackground(false);
		mLineChart.setGridBackgroundColor(Color.TRANSPARENT);
		// 触摸事件可用
		mLineChart.setTouchEnabled(true);
		// 设置缩放
		mLineChart.setScaleEnabled(true);
		// 设置拖动
		mLineChart.setDragEnabled(true);
		// 设置双指缩放
		mLineChart.setPinchZoom(true);
		// 背景颜色
		mLineChart.setBackgroundColor(Color.TRANSPARENT);
		// The right axis gets the same min and max as the left in getLineDatawendu, so both scales
		// line up.
		mLineChart.getAxisRight().setEnabled(true);
		mLineChart.getAxisRight().setTextColor(Color.WHITE);
    
     mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
     mLineChart.getAxisLeft().setLabelCount(5);
     mLineChart.getAxisLeft().setTextColor(Color.WHITE);
     mLineChart.getXAxis().setTextColor(Color.WHITE);
     
     // Skipping one label between drawn ones shows every other x label.
     mLineChart.getXAxis().setLabelsToSkip(1);
    
  
		mLineChart.setData(lineData);
		
		Legend mLegend =  mLineChart.getLegend(); // 设置比例图标示
	
		mLegend.setEnabled(true);
		leftAxifs.setValueFormatter(new MyValueFormatter());
		
		
		// Four lines at 32, 25, 15 and 8 mark the getLevel thresholds; addLimitLine appends, so
		// each call of showChart adds four more.
		lll = new LimitLine(32f, "");//限制线
		lll.setLineColor(getResources().getColor(R.color.baifenTop)); //设置颜色
		lll.setLineWidth(1f);
		lll.setTextColor(Color.BLACK);
		lll.setTextSize(10f);
		lll.enableDashedLine(10f, 5f, 0f);//设置虚线
		leftAxifs.addLimitLine(lll);
		
		lll = new LimitLine(25f, "");
		lll.setLineColor(getResources().getColor(R.color.baifenCenter));
		lll.setLineWidth(1f);
		lll.setTextColor(Color.BLACK);
		lll.setTextSize(10f);
		lll.enableDashedLine(10f, 5f, 0f);//虚线样式//一般为0
		leftAxifs.addLimitLine(lll);
		
		lll = new LimitLine(15f, "");
		lll.setLineColor(getResources().getColor(R.color.baifenButton));
		lll.setLineWidth(1f);
		lll.setTextColor(Color.BLACK);
		lll.setTextSize(10f);
		lll.enableDashedLine(10f, 5f, 0f);//虚线样式//一般为0
		leftAxifs.addLimitLine(lll);
		
		
		lll = new LimitLine(8f, "");
		lll.setLineColor(getResources().getColor(R.color.baifenTop));
		lll.setLineWidth(1f);
		lll.setTextColor(Color.BLACK);
		lll.setTextSize(10f);
		lll.enableDashedLine(10f, 5f, 0f);//设置虚线
		leftAxifs.addLimitLine(lll);
		
		//最多横向显示9个点
		mLineChart.setVisibleXRange(9);
		//默认将坐标移动到最后一个点
		mLineChart.moveViewToX(xValues.size());
		mLineChart.animateX(1000);
	
		} 
	}

	
	/**
	 * 生成图表数据
	 * 
	 * @param count
	 * @param color
	 * @return
	 */
	private LineData getLineDatawendu(int count, int color) {

		/** 圆点颜色 */
		int[] circleColor = new int[sk.getO().size()+yb.getO().size()];

		/** 图表的X轴参数值 */

		xValues = new ArrayList<String>();
	
			// Observed rows are added first, then forecast rows, all into the shared xValues; each
			// entry's x is the index of the label added just before it, so points and labels stay
			// paired.
			ArrayList<Entry> yValues = new ArrayList<Entry>();
			ArrayList<Entry> yValuesMax = new ArrayList<Entry>();
			for (int i = 0; i < sk.getO().size(); i++) {
			// A row whose wdMin is missing is skipped whole, with no label and no points, which
			// keeps both observed sets aligned to the same labels.
			if(sk.getO().get(i).getWdMin()!=null&&!sk.getO().get(i).getWdMin().equals("null")){
				// x轴值
				 String value = sk.getO().get(i).getTime().substring(10, 13);
				 xValues.add(value);
				 
				// 最小
				 double yValue = sk.getO().get(i).getWdMin()!=null&&!"null".equals(sk.getO().get(i).getWdMin())?Double.parseDouble(sk.getO().get(i).getWdMin()):-1;
				 //筛选最低低温度位置
				  if(Double.parseDouble(sk.getO().get(i).getWdMin()) < WdMin){
   					WdMin = Float.parseFloat(sk.getO().get(i).getWdMin());
   				   }
				 
				 // Inside this filter the ternary above always parses, so -1 never enters the
				 // observed minimum set.
				 yValues.add(new Entry((float)yValue, xValues.size()-1));
				
				// 最大
				yValue = sk.getO().get(i).getWdMax()!=null&&!"null".equals(sk.getO().get(i).getWdMax())?Double.parseDouble(sk.getO().get(i).getWdMax()):-1;
					//筛选最高温度位置
   				   if(sk.getO().get(i).getWdMax()!=null&&!"null".equals(sk.getO().get(i).getWdMax())&&Double.parseDouble(sk.getO().get(i).getWdMax()) > WdMax){
   					   WdMax = Float.parseFloat(sk.getO().get(i).getWdMax());
   				   }
				// A missing wdMax is plotted as -1 but does not move WdMax, so the axis range
				// ignores it.
				yValuesMax.add(new Entry((float)yValue, xValues.size()-1));
			}
			}
			ArrayList<Entry> yYbValues = new ArrayList<Entry>(); 
			ArrayList<Entry> yYbValuesMax = new ArrayList<Entry>(); 
			for (int i = 0; i < yb.getO().size(); i++){
				// x轴值
				 String value = yb.getO().get(i).getDay();
				 xValues.add(value);
				// 最大
				double yValue = yb.getO().get(i).getWdMax()!=null&&!"null".equals(yb.getO().get(i).getWdMax())?Double.parseDouble(yb.getO().get(i).getWdMax()):-1;
				// Forecast points take the index of their own label, so they sit to the right of the
				// observations. With 24 plotted observation rows, forecast day 0 is placed at x = 24.
				yYbValuesMax.add(new Entry((float)yValue, xValues.size()-1));
				//筛选最高温度位置
  				   if(yb.getO().get(i).getWdMax()!=null&&!"null".equals(yb.getO().get(i).getWdMax())&&Double.parseDouble(yb.getO().get(i).getWdMax()) > WdMax){
  					   WdMax = Float.parseFloat(yb.getO().get(i).getWdMax());
  				   }
				// 最小
				yValue = yb.getO().get(i).getWdMin()!=null&&!"null".equals(yb.getO().get(i).getWdMin())?Double.parseDouble(yb.getO().get(i).getWdMin()):-1;
				 //筛选最低低温度位置
  				  if(yb.getO().get(i).getWdMin()!=null&&!"null".equals(yb.getO().get(i).getWdMin())&&Double.parseDouble(yb.getO().get(i).getWdMin()) < WdMin){
  					WdMin = Float.parseFloat(yb.getO().get(i).getWdMin());
  				   }
				yYbValues.add(new Entry((float)yValue, xValues.size()-1));
				
				
			}
			
			
			

			LineDataSet mLineDataSet;
			// Data sets are added as observed min, observed max, forecast min, forecast max, which
			// sets their order in the legend.
			ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
			
			// y轴的数据集合
			mLineDataSet = new LineDataSet(yValues, "最小实况温度");
			mLineDataSet.setLineWidth(2);// 线宽
			mLineDataSet.setCircleSize(5);// 显示的圆形大小
			mLineDataSet.setCircleColorHole(getResources().getColor(R.color.white));//圆点内部颜色
			mLineDataSet.setColor(getResources().getColor(R.color.blue));//折线颜色
			mLineDataSet.setCircleColors(circleColor);// 圆形的颜色
			mLineDataSet.setDrawValues(true);// 显示每个点上是否有值
		
			
			//温度
			LineDataSet mLineDataSet1 = new LineDataSet(yValuesMax, "最大实况温度");//标记名称
			mLineDataSet1.setLineWidth(2);// 线宽
			mLineDataSet1.setCircleSize(5);// 显示的圆形大小
			mLineDataSet1.setCircleColorHole(getResources().getColor(R.color.white));//圆点内部颜色
			mLineDataSet1.setColor(getResources().getColor(R.color.red)); //折线颜色
		
			mLineDataSet1.setCircleColors(circleColor);// 圆形的颜色
			mLineDataSet1.setDrawValues(true);// 显示每个点上是否有值
			// y轴的数据集合
			mLineDataSets.add(mLineDataSet);
			mLineDataSets.add(mLineDataSet1);
			
			LineDataSet mYbMinLineDataSet1;
			LineDataSet mYbMaxLineDataSet1;
			// y轴的数据集合
			mYbMinLineDataSet1 = new LineDataSet(yYbValues, "最小预报温度");
			mYbMinLineDataSet1.setLineWidth(2);// 线宽
			mYbMinLineDataSet1.setCircleSize(5);// 显示的圆形大小
			mYbMinLineDataSet1.setCircleColorHole(getResources().getColor(R.color.white));//圆点内部颜色
			mYbMinLineDataSet1.setColor(getResources().getColor(R.color.gold));
			mYbMinLineDataSet1.setCircleColors(circleColor);// 圆形的颜色
			mYbMinLineDataSet1.setDrawValues(true);// 显示每个点上是否有值
		
			
			//温度
			mYbMaxLineDataSet1 = new LineDataSet(yYbValuesMax, "最大预报温度");//标记名称
			mYbMaxLineDataSet1.setLineWidth(2);// 线宽
			mYbMaxLineDataSet1.setCircleSize(5);// 显示的圆形大小
			mYbMaxLineDataSet1.setCircleColorHole(getResources().getColor(R.color.white));//圆点内部颜色
			mYbMaxLineDataSet1.setColor( getResources().getColor(R.color.view_Line_color)); //折线颜色
		
			mYbMaxLineDataSet1.setCircleColors(circleColor);// 圆形的颜色
			mYbMaxLineDataSet1.setDrawValues(true);// 显示每个点上是否有值
			// y轴的数据集合
			mLineDataSets.add(mYbMinLineDataSet1);
			mLineDataSets.add(mYbMaxLineDataSet1);
		
			LineData mLineData = new LineData(xValues, mLineDataSets);
			// Pads the range by 5 on each side; for example, a lowest minimum of 12 and a highest
			// maximum of 30 give an axis from 7 to 35.
			baifenChart.getAxisLeft().setAxisMinValue(WdMin-5);
			baifenChart.getAxisLeft().setAxisMaxValue(WdMax+5);
			baifenChart.getAxisRight().setAxisMinValue(WdMin-5);
			baifenChart.getAxisRight().setAxisMaxValue(WdMax+5);
			return mLineData;
		}

	@Override
	public void onClick(View v) {
	}
}
