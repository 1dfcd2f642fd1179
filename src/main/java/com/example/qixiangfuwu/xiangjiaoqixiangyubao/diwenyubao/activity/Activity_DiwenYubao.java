/*
 * Shows a line chart of one city's daily forecast temperatures, highs or lows depending on the
 * "type" extra. Button clicks set the city field and call selectCity, which checks for a network
 * and starts an AsyncTask that posts the city name to the forecast endpoint. On a response whose
 * result flag is "1", onPostExecute fills the shared date labels and result_y values, getLineData
 * turns those arrays into chart data, and showChart sets axis ranges and warning limit lines for
 * the chosen type. The running task is kept in a field so onDestroy can cancel it.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.diwenyubao.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.diwenyubao.entity.Gaodiwen;
import com.example.shouye.main.service.ShouYe_Service;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 低温/高温预报
 */
public class Activity_DiwenYubao extends BaseActivity {
	private Button bt_city_jinghong, bv_city_menghai, bv_city_mengla;
	private LineChart lc_diwen_line;
	/**
	 * date and result_y are filled together in onPostExecute and read by getLineData; each index
	 * becomes one chart point and its label, so they must keep equal length.
	 */
	private String[] date;
	// y轴数据
	private float[] result_y;
	private TextView dabiaoti;
	/**
	 * These three are kept between showChart calls so the previous warning lines can be removed
	 * from the axis before new ones are added.
	 */
	YAxis leftAxifs;
	LimitLine warnLine;
	LimitLine secondWarnLine;
	private String type;
	/**
	 * type is read after selectCity has started a task; this works because onPostExecute runs on
	 * the main thread only after onCreate returns, by which time type is set. The title treats
	 * "diwen" as the low-temperature case and any other value gets the high-temperature title.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qixiangfuwu_diwenyujing);
		init();
		wangluowenti();
		selectCity(city);
		Bundle bundle = getIntent().getExtras();
		type = bundle.getString("type");
		if(type.equals("diwen")){
			dabiaoti.setText("冬春季低温监测预报");
		}else{
			dabiaoti.setText("高温预报");
		}
		addClick();
	}

	/**
	 * 网络/定位问题
	 */
	private void wangluowenti() {
		// isOpenNetWork returns null when no network is available; any non-null value counts as
		// connected.
		NetWorkAndGpsUtil netWorkUtil = new NetWorkAndGpsUtil(Activity_DiwenYubao.this.getApplicationContext());
		String networkState = netWorkUtil.isOpenNetWork();
		if (networkState != null) {
			// 网络
			selectCity(city);
		} else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	/**
	 * Closes the screen; the single View parameter matches the form Android needs for click
	 * handlers named in a layout.
	 */
	public void gaodiwenOnclick(View v) {
		finish();
	}
	private void init() {
		bt_city_jinghong = (Button) findViewById(R.id.bt_city_jinghong);
		bv_city_menghai = (Button) findViewById(R.id.bv_city_menghai);
		bv_city_mengla = (Button) findViewById(R.id.bv_city_mengla);

		lc_diwen_line = (LineChart) findViewById(R.id.lc_diwen_line);
		dabiaoti = (TextView) findViewById(R.id.dabiaoti);
	}

	/**
	 * The activity itself is the listener, so all three buttons route to onClick, which dispatches
	 * on view id.
	 */
	private void addClick() {
		bt_city_jinghong.setOnClickListener(this);
		bv_city_menghai.setOnClickListener(this);
		bv_city_mengla.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case stores the city in the field, starts a query, then marks the chosen button
		// green with white text and the other two white with black text.
		switch (v.getId()) {
		case R.id.bt_city_jinghong:// 景洪
			city = "景洪";
			selectCity(city);
			bt_city_jinghong.setBackgroundResource(R.drawable.lvsebg);
			bv_city_menghai.setBackgroundResource(R.drawable.baisebg);
			bv_city_mengla.setBackgroundResource(R.drawable.baisebg);
			bt_city_jinghong.setTextColor(getResources().getColor(
					R.color.white));
			bv_city_menghai.setTextColor(getResources().getColor(R.color.heise));
			bv_city_mengla.setTextColor(getResources().getColor(R.color.heise));
			break;
		case R.id.bv_city_menghai:// 勐海
			city = "勐海";
			selectCity(city);
			bt_city_jinghong.setBackgroundResource(R.drawable.baisebg);
			bv_city_menghai.setBackgroundResource(R.drawable.lvsebg);
			bv_city_mengla.setBackgroundResource(R.drawable.baisebg);
			bt_city_jinghong
					.setTextColor(getResources().getColor(R.color.heise));
			bv_city_menghai.setTextColor(getResources().getColor(R.color.white));
			bv_city_mengla.setTextColor(getResources().getColor(R.color.heise));
			break;
		case R.id.bv_city_mengla:// 勐腊
			city = "勐腊";
			selectCity(city);
			bt_city_jinghong.setBackgroundResource(R.drawable.baisebg);
			bv_city_menghai.setBackgroundResource(R.drawable.baisebg);
			bv_city_mengla.setBackgroundResource(R.drawable.lvsebg);
			bt_city_jinghong
					.setTextColor(getResources().getColor(R.color.heise));
			bv_city_menghai
					.setTextColor(getResources().getColor(R.color.heise));
			bv_city_mengla.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
	}
	/**
	 * 选择城市并查询数据
	 * 
	 * @param cityStr
	 *            城市名称
	 */
	private void selectCity(String cityStr) {
		// Only the 景洪 highlight is set here because it is the default city; this gives the initial
		// selection when onCreate calls selectCity before any click, while the other cities are
		// highlighted in onClick.
		if (cityStr.equals("景洪")) {
			bt_city_jinghong.setBackgroundResource(R.drawable.lvsebg);
			bv_city_menghai.setBackgroundResource(R.drawable.baisebg);
			bv_city_mengla.setBackgroundResource(R.drawable.baisebg);
			bt_city_jinghong.setTextColor(getResources().getColor(
					R.color.white));
			bv_city_menghai.setTextColor(getResources().getColor(R.color.heise));
			bv_city_mengla.setTextColor(getResources().getColor(R.color.heise));
		}
		NetWorkAndGpsUtil netWorkUtil = new NetWorkAndGpsUtil(
				getApplicationContext());
		String networkState = netWorkUtil.isOpenNetWork();
		if (networkState != null) {
			// 网络
			testAsynccoffee(cityStr);
		} else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	/**
	 * Holds only the most recently started task; onDestroy cancels it if it is still running.
	 */
	AsyncTask<String, Long, String> task;// 创建线程对象

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the request thread and makes AsyncTask skip onPostExecute, so
		// the chart and arrays are not touched after the activity is gone.
		if (task != null) {
			if (task.getStatus() != AsyncTask.Status.FINISHED) {
				task.cancel(true);
			}
		}
	}
	/**
	 * Instance initialiser runs before onCreate, so the first query started from onCreate uses 景洪.
	 */
	private String city="景洪";
	/**
	 * The parameter shadows the city field; the anonymous task captures this final value, so a
	 * request keeps the city it started with even if another button is pressed meanwhile.
	 */
	private void testAsynccoffee(final String city) {
		SimpleHUD.showLoadingMessage(Activity_DiwenYubao.this, "正在查询...", true);
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				String url = "/forecastWebAction.do?findOneDayByParentName";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("name", city));
				return MyNetClient.getInstance().doPost(url, params);

			}

			@Override
			protected void onPostExecute(String result) {
				// The null and empty checks come first because && stops there, so
				// getResultEByresult is never given an empty response. The loading message is
				// dismissed whether or not the data is shown.
				if (null != result && !"".equals(result)
						&& ShouYe_Service.getResultEByresult(result).equals("1")) {
					List<Gaodiwen> moneys = ShouYe_Service.getQixiangYuBaoGaoDiwen(result);
					date = new String[moneys.size()];// 时间
					result_y = new float[moneys.size()];// 实测值
					for (int i = 0; i < moneys.size(); i++) {
						date[i] = moneys.get(i).getName();
					}
					// type "gaowen" charts daily maximum temperatures and any other type charts
					// minimums. For three returned days, date and result_y both get length 3 and
					// the chart gets points at x 0, 1 and 2.
					if (type.equals("gaowen")){
						for (int i = 0; i < moneys.size(); i++) {
							result_y[i] = (float) moneys.get(i).getMaxWd();
						}
					}else{
						for (int i = 0; i < moneys.size(); i++) {
							result_y[i] = (float) moneys.get(i).getMinWd();
						}
					}
					LineData mLineData1 = getLineData(result_y.length, 150);
					showChart(lc_diwen_line, mLineData1,
							0x40000000);
				}
				SimpleHUD.dismiss();
			}
		};
		task.execute();
	}

	private LineData getLineData(int count, float range) {
		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < date.length; i++) {
			xValues.add(date[i] + "");
		}

		// y轴的数据
		ArrayList<Entry> yValues = new ArrayList<Entry>();
		// Each value becomes an Entry whose x index i matches the position of its label in
		// xValues.
		for (int i = 0; i < count; i++) {
			float value = (result_y[i]);
			yValues.add(new Entry(value, i));
		}
		// y轴的数据集合
		LineDataSet lineDataSet = new LineDataSet(yValues, " ");

		lineDataSet.setLineWidth(2.75f);// 线宽
		lineDataSet.setCircleSize(4f);// 显示的圆形大小
		lineDataSet.setColor(Color.WHITE);// 显示颜色
		lineDataSet.setCircleColor(Color.WHITE);// 圆形的颜色
		lineDataSet.setHighLightColor(Color.WHITE);
		lineDataSet.setDrawValues(false);// 不显示数据
		lineDataSet.addEntry(null);

		lineDataSet.getYMin();
		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
		lineDataSets.add(lineDataSet); // 添加数据集合
		LineData lineData = new LineData(xValues, lineDataSets);
		return lineData;
	}

	/**
	 * 曲线图表的设置
	 */
	private void showChart(LineChart lineChart, LineData lineData, int color) {
		lineChart.setDrawBorders(false);
		lineChart.setNoDataTextDescription("本月暂无数据");

		lineChart.setDrawGridBackground(false);
		// -1 is the int form of opaque white, 0xFFFFFFFF.
		lineChart.getAxisRight().setTextColor(-1);
		lineChart.getAxisRight().setStartAtZero(false);// y轴是否从0开始
		lineChart.setScaleMinima(10, 0);

		lineChart.getAxisLeft().setTextColor(-1);
		lineChart.getAxisLeft().setStartAtZero(false);
		
		// The axis object is the same on each call, so without removing the old lines every city
		// switch would stack another pair of warning lines.
		if (warnLine != null && secondWarnLine != null && leftAxifs != null) {
			leftAxifs.removeLimitLine(warnLine);
			leftAxifs.removeLimitLine(secondWarnLine);
		}
		// High-temperature mode fixes both y axes to 10–45 with a red line at 40 and a blue one at
		// 35; otherwise the range is 0–30 with red at 5 and blue at 10, so both lines always fall
		// inside the fixed range.
		if (type.equals("gaowen")){
			lineChart.getAxisLeft().setAxisMinValue(10);
			lineChart.getAxisLeft().setAxisMaxValue(45);
			lineChart.getAxisRight().setAxisMinValue(10);
			lineChart.getAxisRight().setAxisMaxValue(45);
			leftAxifs = lineChart.getAxisLeft();
			warnLine = new LimitLine(40, "高温预警线");
			warnLine.setLineColor(Color.RED);
			warnLine.setLineWidth(2f);
			warnLine.setTextColor(Color.BLACK);
			warnLine.setTextSize(12f);
			leftAxifs.addLimitLine(warnLine);

			secondWarnLine = new LimitLine(35, "温度预警线");
			secondWarnLine.setLineColor(Color.BLUE);
			secondWarnLine.setLineWidth(2f);
			secondWarnLine.setTextColor(Color.BLACK);
			secondWarnLine.setTextSize(12f);
			leftAxifs.addLimitLine(secondWarnLine);
		}else{
			lineChart.getAxisLeft().setAxisMinValue(0);
			lineChart.getAxisLeft().setAxisMaxValue(30);
			lineChart.getAxisRight().setAxisMinValue(0);
			lineChart.getAxisRight().setAxisMaxValue(30);
			leftAxifs = lineChart.getAxisLeft();
			warnLine = new LimitLine(5, "低温预警线");
			warnLine.setLineColor(Color.RED);
			warnLine.setLineWidth(2f);
			warnLine.setTextColor(Color.BLACK);
			warnLine.setTextSize(10f);
			leftAxifs.addLimitLine(warnLine);

			secondWarnLine = new LimitLine(10, "温度预警线");
			secondWarnLine.setLineColor(Color.BLUE);
			secondWarnLine.setLineWidth(2f);
			secondWarnLine.setTextColor(Color.BLACK);
			secondWarnLine.setTextSize(10f);
			secondWarnLine.enableDashedLine(10f, 5f, 0f);
			leftAxifs.addLimitLine(secondWarnLine);
		}
		
		// Applied after the branch so both lines are dashed in either mode.
		secondWarnLine.enableDashedLine(10f, 5f, 0f);//虚线
		warnLine.enableDashedLine(10f, 5f, 0f);
		leftAxifs.enableGridDashedLine(40f, 3f, 0f);
		
		lineChart.setPinchZoom(false);// 若禁用,分别在x轴和y轴上执行缩放
		lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		lineChart.getXAxis().setTextColor(Color.WHITE);
		// 0 skips no labels, so every day's name is drawn under its point.
		lineChart.getXAxis().setLabelsToSkip(0);

		// 设置数据
		lineChart.setData(lineData);
		// Data is set before animating so the 2500 ms sweep draws the new points.
		lineChart.animateX(2500);

		Legend mLegend = lineChart.getLegend(); // 设置比例图标示
		mLegend.setForm(Legend.LegendForm.LINE);// 样式
		mLegend.setFormSize(6f);// 图例大小
		mLegend.setTextColor(Color.WHITE);// 颜色
		// Legend style is configured but then disabled, so no legend is shown.
		mLegend.setEnabled(false);
	}
}
