/*
 * Shows a line chart of prices, either for one month of the current year or for a whole year,
 * chosen with twelve month buttons and two year buttons. A click goes through onClick to getdata
 * or the year branch. That code first tries ACache under "month"+month or "year2015" and otherwise
 * calls getinfoBynet, which caches a good network result and, like a cache hit, passes it to
 * bulidchart. bulidchart fills the date and result_y arrays that getLineData then reads. The flag
 * field holds the current mode (true for month view) and is passed along to pick the request URL,
 * cache key and x labels. Each new choice cancels the previous task, so one request runs at a
 * time.
 */
package com.example.shouye.jiagezoushi.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.shouye.jiagezoushi.entity.Xiangjiao_Money;
import com.example.shouye.jiagezoushi.service.JiaGeZouShi_Service;
import com.example.utils.ACache;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.Utils;
import com.example.xjw.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Activity_JiaGeZouShi extends BaseActivity {
	private RelativeLayout coffeechartbg;
	private LineChart mLineChart;
	private ImageView returnback;
	private TextView year2015;
	private TextView year2016;
	private TextView textView3;
	/**
	 * date holds the x labels and result_y the prices; bulidchart rebuilds both with the same
	 * length because getLineData indexes them together.
	 */
	private int[] date;
	private double result_y[];
	private TextView month1,month2,month3,month4,month5,month6,month7,month8,month9,month10,month11,month12;
	/**
	 * Index 0 is January through index 11 for December, matching months[].
	 */
	private List<TextView> list=new ArrayList<TextView>();
	private String[] months={"1","2","3","4","5","6","7","8","9","10","11","12"};
	private Boolean flag = true;
	private ACache acache;
	public static final int CONFIG_CACHE_ML_TIMEOUT = 1000*60*60 * 12; // 默认为12小时，该参数的单位为ms  
	AsyncTask<String, Long, String> task;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coffee_chart);
		// The background is set before initView runs, and initView then looks up the same layout
		// again.
		BitmapFactorys();
		initView();
	}
	
	private void initView() {
		acache = ACache.get(this);
		coffeechartbg=(RelativeLayout) findViewById(R.id.coffeechartbg);
		year2015 = (TextView) findViewById(R.id.TextView01);
		year2016 = (TextView) findViewById(R.id.TextView02);
		mLineChart =(LineChart) findViewById(R.id.zhe_xian321);
		textView3 = (TextView) findViewById(R.id.textView3);
		month1=(TextView) findViewById(R.id.month1);
		month2=(TextView) findViewById(R.id.month2);
		month3=(TextView) findViewById(R.id.month3);
		month4=(TextView) findViewById(R.id.month4);
		month5=(TextView) findViewById(R.id.month5);
		month6=(TextView) findViewById(R.id.month6);
		month7=(TextView) findViewById(R.id.month7);
		month8=(TextView) findViewById(R.id.month8);
		month9=(TextView) findViewById(R.id.month9);
		month10=(TextView) findViewById(R.id.month10);
		month11=(TextView) findViewById(R.id.month11);
		month12=(TextView) findViewById(R.id.month12);
		list.add(month1);
		list.add(month2);
		list.add(month3);
		list.add(month4);
		list.add(month5);
		list.add(month6);
		list.add(month7);
		list.add(month8);
		list.add(month9);
		list.add(month10);
		list.add(month11);
		list.add(month12);
		// Calendar months start at 0, so one is added; in March i is 3 and the loop below hides
		// indices 3 to 11, April to December.
		int i = Calendar.getInstance().get(Calendar.MONTH) + 1;//获取当前第几个月，正常0~11
		for(int j=i;j<12;j++){
			list.get(j).setVisibility(View.INVISIBLE);
		}
		returnback = (ImageView) findViewById(R.id.coffee_returnback);
		for(int y=0;y<list.size();y++){
			list.get(y).setOnClickListener(this);
		}
		year2015.setOnClickListener(this);
		year2016.setOnClickListener(this);
		returnback.setOnClickListener(this);
		// The screen opens on the current month in month mode.
		year2016();
	}
	/**
	 * 点击2016时的执行方法
	 */
	private void year2016() {
		int i = Calendar.getInstance().get(Calendar.MONTH) + 1;
		getdata(""+i);
		// This highlight comes after getdata because getdata resets all labels to black through
		// motnh.
		list.get(i-1).setTextColor(getResources().getColor(R.color.molv));
		year2016.setTextColor(getResources().getColor(R.color.molv));
		textView3.setVisibility(View.VISIBLE);
	}
	
	private void getdata(String month) {
		// Cancelling the running task stops an older response from reaching onPostExecute and
		// drawing over the newly chosen period.
		if(task != null) task.cancel(true);
		if(acache.getAsString("month"+month)==null){
			getinfoBynet(flag, month);
		}else{
			bulidchart(flag, acache.getAsString("month"+month));
		}
		// motnh turns every label black and then the year2016 label is coloured again; callers
		// colour the chosen month afterwards, so the order of these calls decides which labels
		// stay highlighted.
		motnh();
		year2016.setTextColor(getResources().getColor(R.color.molv));
		
	}
	private void motnh() {
		
		for(int j=0;j<list.size();j++){
			list.get(j).setTextColor(Color.BLACK);
		}
		year2015.setTextColor(Color.BLACK);
		year2016.setTextColor(Color.BLACK);
	}
	@Override  
    protected void onDestroy() {  
        super.onDestroy();  
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so no chart or cache
        // update happens after the screen is gone.
        if(task != null && task.getStatus() != AsyncTask.Status.FINISHED){ //如果异步任务存在，并且没有完整地执行结束  
            task.cancel(true); //强制关闭线程  
        }  
    } 
	/**
	 * 通过网络请求，获取服务器数据
	 */
	private void getinfoBynet(final Boolean flag1, final String month) {
		int year=Calendar.getInstance().get(Calendar.YEAR);
		final String url1;
		// Month mode sends the current year with the 年 suffix plus the month number; year mode
		// sends a fixed year and no month.
		if(flag1){
			url1="/priceController.do?findPriceAll&year="+year+"年&month="+month;
		}else{
			url1="/priceController.do?findPriceAll&year=2015年";
		}
		NetWorkAndGpsUtil ww=new NetWorkAndGpsUtil(this);
		String ff = ww.isOpenNetWork();
		// A null from isOpenNetWork means no network, so no task starts and only a toast is shown.
		if (ff!=null) {
			task=new AsyncTask<String, Long, String>() {
				@Override
				protected String doInBackground(String... params) {
					return MyNetClient.getInstance().doGet(url1);// 请求网络获取数据
				}
				@Override
				protected void onPostExecute(String result) {
					// A null or empty body leaves the chart as it was and caches nothing.
					if(result!=null&&!"".equals(result)){//再次判断网络请求是否为空
						String resultE=JiaGeZouShi_Service.getResultEByresult(result);
						// Only a result whose e value is "1" is cached, for
						// CONFIG_CACHE_ML_TIMEOUT, under the same key that getdata and onClick
						// look up, so choosing the same period again skips the network.
						if (resultE.equals("1")) {
							if(flag1){//按月网络请求
								acache.put("month"+month, result, CONFIG_CACHE_ML_TIMEOUT);
								bulidchart(flag1, result);
							}else{
								acache.put("year2015", result, CONFIG_CACHE_ML_TIMEOUT);
								bulidchart(flag1, result);
							}
						}else {
							// Failed results are not cached and the chart is redrawn from an empty
							// string; in year mode month is empty, so the toast starts with 月.
							bulidchart(flag1, "");
							Utils.showToast(getApplicationContext(), month+"月暂无数据");
						}
					}
				}
			};
			task.execute();
		}else{
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}
	/**
	 * 配置chart
	 */
	private void bulidchart(Boolean flag, String result) {
		List<Xiangjiao_Money> charts=JiaGeZouShi_Service.getXiangjiao_MoneyByResult(result);
		date=new int[charts.size()];
		result_y=new double[charts.size()];
		int j=0;
		// In the month view the x labels are days, in the year view months, both in list order.
		if(flag){
			for(int i=0;i<charts.size();i++){
				date[i]=charts.get(i).getDay();
			}
		}else{
			for(int i=charts.size()-1;i>=0;i--){
				date[j]=charts.get(j).getMonth();
				j++;
			}
		}
		// Each y value keeps its list position, so point i pairs with date[i].
		for(int i=0;i<charts.size();i++){
			result_y[i]=charts.get(i).getValue();
		}
		// 初始化Chart的数据
		LineData mLineData1 = getLineData(flag,result_y.length, 130);
		// 显示Chart
		showChart(flag,mLineChart, mLineData1, 0x40000000);
	}
	
	// 关闭这个activity
	public void finishthis1() {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		if(v==year2015){
			flag=false;
			// This branch follows getdata but uses the "year2015" key, then hides every month
			// button and textView3 because they apply only to month mode.
			if(task != null) task.cancel(true);
			if(acache.getAsString("year2015")==null){
				getinfoBynet(flag, "");
			}else{
				bulidchart(flag, acache.getAsString("year2015"));
			}
			motnh();
			year2015.setTextColor(getResources().getColor(R.color.molv));
			for(int i=0;i<list.size();i++){
				list.get(i).setVisibility(View.INVISIBLE);
			}
			textView3.setVisibility(View.INVISIBLE);
		}
		if(v==year2016){
			flag=true;
			year2016();
			// Only the buttons up to the current month are shown again, matching the hiding in
			// initView.
			for(int i=0;i<Calendar.getInstance().get(Calendar.MONTH) + 1;i++){
				list.get(i).setVisibility(View.VISIBLE);
			}
		}
		
		if(v==returnback){
			finish();
		}
		// Each month handler colours its button after getdata, since getdata first turns all
		// labels black.
		if(v==month1){
			getdata(months[0]);
			month1.setTextColor(getResources().getColor(R.color.molv));
		}
		if(v==month2){
			getdata(months[1]);
			month2.setTextColor(getResources().getColor(R.color.molv));
		}
		if(v==month3){
			getdata(months[2]);
			month3.setTextColor(getResources().getColor(R.color.molv));
		}
		if(v==month4){
			getdata(months[3]);
			month4.setTextColor(getResources().getColor(R.color.molv));
		}
		if(v==month5){
			getdata(months[4]);
			month5.setTextColor(getResources().getColor(R.color.molv));
		}
		if(v==month6){
			getdata(months[5]);
			month6.setTextColor(getResources().getColor(R.color.molv));
		}
		if(v==month7){
			getdata(months[6]);
			month7.setTextColor(getResources().getColor(R.color.molv));
		}
		if(v==month8){
			getdata(months[7]);
			month8.setTextColor(getResources().getColor(R.color.molv));
		}
		if(v==month9){
			getdata(months[8]);
			month9.setTextColor(getResources().getColor(R.color.molv));
		}
		if(v==month10){
			getdata(months[9]);
			month10.setTextColor(getResources().getColor(R.color.molv));
		}
		if(v==month11){
			getdata(months[10]);
			month11.setTextColor(getResources().getColor(R.color.molv));
		}
		if(v==month12){
			getdata(months[11]);
			month12.setTextColor(getResources().getColor(R.color.molv));
		}
	}
	
	private LineData getLineData(Boolean flag,
			int count, float range) {
		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < date.length; i++) {
			xValues.add("" + date[i]);
		}
		ArrayList<Entry> yValues = new ArrayList<Entry>();
		// Entry takes the value and x index i, which ties each point to the label at position i of
		// xValues.
		for (int i = 0; i < count; i++) {// 数据来源
			float value = (float) result_y[i] ;
			yValues.add(new Entry(value, i));
		}
		LineDataSet lineDataSet = new LineDataSet(yValues, " ");
		lineDataSet.setLineWidth(2.75f);
		lineDataSet.setCircleSize(4f);
		lineDataSet.setColor(Color.WHITE);
		lineDataSet.setCircleColor(Color.WHITE);
		lineDataSet.setHighLightColor(Color.WHITE);
		lineDataSet.setDrawValues(false);// 去掉点上面的数字
		lineDataSet.addEntry(null);
		lineDataSet.getYMin();
		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
		lineDataSets.add(lineDataSet);
		LineData lineData = new LineData(xValues, lineDataSets);
		return lineData;
	}
	// show the graphics
	private void showChart(Boolean flag, LineChart lineChart, LineData lineData, int color) {
		lineChart.setDrawBorders(false);// 是否在折线图上添加边框
		lineChart.setNoDataTextDescription("本月暂无数据");
		/********** 背景颜色 ************/
		lineChart.setDrawGridBackground(false);// 是否显示表格颜色
		/********** 右侧Y轴 ************/
		lineChart.getAxisRight().setTextColor(Color.WHITE);//右侧Y轴文字颜色
		// Both Y axes are fixed to 100 through 150, so the scale stays the same across months and
		// years instead of fitting the data.
		lineChart.getAxisRight().setStartAtZero(false);//值是否从0开始
		lineChart.getAxisRight().setAxisMinValue(100);
		lineChart.getAxisRight().setAxisMaxValue(150);
		/********** 触摸 ************/
		lineChart.setTouchEnabled(false); // 设置是否可以触摸
		lineChart.setScaleEnabled(false);// 是否可以缩放
		/********** 左侧Y轴***********/
		lineChart.getAxisLeft().setTextColor(Color.WHITE);//左侧Y轴文字颜色
		lineChart.getAxisLeft().setStartAtZero(false);//值是否从0开始
		lineChart.getAxisLeft().setAxisMinValue(100);
		lineChart.getAxisLeft().setAxisMaxValue(150);
		/********** 其它 ************/
		lineChart.setPinchZoom(false);// 设置x轴和y轴是否同一时间缩放

		/********** x 轴设置 ************/
		lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);// x轴位置
		lineChart.getXAxis().setTextColor(Color.WHITE);//x轴颜色
		lineChart.getXAxis().setLabelsToSkip(0);//设定x轴间隔
		lineChart.setData(lineData); // set the data and list of lables into chart

		// 设置x轴动画
		lineChart.animateX(2500);
		/*********** 设置右下角的标签 ***********/
		Legend mLegend = lineChart.getLegend(); // 设置显示类型，LINE CIRCLE SQUARE EMPTY
		mLegend.setForm(Legend.LegendForm.LINE); // 设置显示的形状
		mLegend.setFormSize(6f); // 设置Form的大小
		mLegend.setTextColor(Color.WHITE); // 设置字体颜色
		mLegend.setEnabled(false);//是否启用标签
		
	}
	
	private void BitmapFactorys(){
		coffeechartbg=(RelativeLayout) findViewById(R.id.coffeechartbg);
		// 背景适配器
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving the memory
		// of the full-screen background, which has no alpha.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		Bitmap bm = Utils.decodeRawResource(this.getResources(), R.drawable.bg, opt);
		@SuppressWarnings("deprecation")
		BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
		coffeechartbg.setBackgroundDrawable(bd);
		
	}
}
