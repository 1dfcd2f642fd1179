/*
 * Shows a line chart of daily maximum and minimum temperatures and switches between forecast and
 * live readings with two buttons. The chosen mode is kept in city as a label string. selectCity
 * checks the network and starts testAsynccoffee, whose background task posts today's date to one
 * of two server paths. When the reply's "e" field is "1", the records fill three parallel arrays,
 * getLineData turns them into two series, and showChart draws them on fixed 0–40 axes with four
 * dashed reference lines. The running task is kept so onDestroy can cancel it.
 */
package com.example.xiangjiaofuwu.illness.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.illness.entity.illTesting;
import com.example.xiangjiaofuwu.illness.service.ill_service;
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
 * 天气变化
 *
 */
public class Activity_Ill_Testing extends BaseActivity {
	private Button bt_yubao, bv_shikuang;
	private LineChart lc_diwen_line;
	private TextView dabiaoti;
	/**
	 * Holds the current mode label. The exact string "预报数据" selects the forecast path; any other
	 * value, such as "实况数据", selects the live path.
	 */
	private String city = "预报数据";
	/**
	 * Parallel arrays rebuilt on each successful reply: date holds the x labels, result_y the
	 * maxima and result_y1 the minima, all of the same length.
	 */
	private String[] date;
	private float[] result_y;
	private float[] result_y1;
	/**
	 * Kept so onDestroy can cancel a request that is still running.
	 */
	AsyncTask<String, Long, String> task;
	/**
	 * Reference lines are held between draws so showChart can remove the previous ones before
	 * adding new ones.
	 */
	LimitLine ll;
	LimitLine lll;
	LimitLine llll;
	LimitLine lllll;
	YAxis leftAxifs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ill_testing);
		init();
		// The first load uses the default forecast mode. Without a network only a toast appears,
		// and the chart stays empty until a button is pressed.
		wangluowenti();
		addClick();
	}

	private void wangluowenti() {

		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
		String ff = ww.isOpenNetWork();
		if (ff != null) {
			selectCity(city);
		} else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}

	}

	public void gaodiwenOnclick(View v) {
		this.finish();
	}

	private void init() {

		bt_yubao = (Button) findViewById(R.id.bt_yubao);

		bv_shikuang = (Button) findViewById(R.id.bv_shikuang);

		lc_diwen_line = (LineChart) findViewById(R.id.lc_diwen_line);

		dabiaoti = (TextView) findViewById(R.id.dabiaoti);

	}

	private void addClick() {
		// this is registered as the listener, so clicks arrive in onClick below.
		bt_yubao.setOnClickListener(this);

		bv_shikuang.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_yubao:
			city = "预报数据";
			// The request starts before the buttons are restyled. The pressed button gets lvsebg
			// and white text, and the other gets baisebg and heise text.
			selectCity(city);
			bt_yubao.setBackgroundResource(R.drawable.lvsebg);
			bv_shikuang.setBackgroundResource(R.drawable.baisebg);
			bv_shikuang.setBackgroundResource(R.drawable.baisebg);

			bt_yubao.setTextColor(this.getResources().getColor(R.color.white));
			bv_shikuang.setTextColor(this.getResources().getColor(R.color.heise));
			bv_shikuang.setTextColor(this.getResources().getColor(R.color.heise));

			break;

		case R.id.bv_shikuang:
			city = "实况数据";
			selectCity(city);
			bt_yubao.setBackgroundResource(R.drawable.baisebg);
			bv_shikuang.setBackgroundResource(R.drawable.lvsebg);
			bv_shikuang.setBackgroundResource(R.drawable.lvsebg);

			bt_yubao.setTextColor(this.getResources().getColor(R.color.heise));
			bv_shikuang.setTextColor(this.getResources().getColor(R.color.white));
			bv_shikuang.setTextColor(this.getResources().getColor(R.color.white));

			break;
		}

	}

	private void selectCity(String cityStr) {

		// Only forecast mode is restyled here, which covers the first load from onCreate when no
		// click has happened; live mode is styled only in onClick.
		if (cityStr.equals("预报数据")) {
			bt_yubao.setBackgroundResource(R.drawable.lvsebg);
			bv_shikuang.setBackgroundResource(R.drawable.baisebg);
			bv_shikuang.setBackgroundResource(R.drawable.baisebg);

			bt_yubao.setTextColor(getResources().getColor(R.color.white));
			bv_shikuang.setTextColor(getResources().getColor(R.color.heise));
			bv_shikuang.setTextColor(getResources().getColor(R.color.heise));
		}
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
		// The network is checked on every selection, so a button press while offline shows the
		// toast instead of starting a request.
		String ff = ww.isOpenNetWork();
		if (ff != null) {
			testAsynccoffee(cityStr);
		} else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling an unfinished task stops onPostExecute from running against the views of a
		// destroyed activity.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	/**
	 * 查询预报或实况的最高、最低温度并绘制折线图
	 * 
	 */
	private void testAsynccoffee(final String city) {
		// Shown before the task starts and dismissed at the end of onPostExecute, whichever branch
		// runs there.
		SimpleHUD.showLoadingMessage(Activity_Ill_Testing.this, "正在查询...", true);

		task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... pp) {
				String url = null;
				// city is the final parameter captured at call time, so a later click cannot
				// change the path of a task already running.
				if (city.equals("预报数据")) {
					url = "/forecastWebAction.do?findWdMaxAndWdMinWithPhone";
				} else {
					url = "/SKWeatherWeekController.do?findMsgWdInfoBySiteWithPhone";
				}

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The only parameter sent is the date from Utils.getYearMonthDay, so the server
				// decides which days come back.
				params.add(new BasicNameValuePair("time", Utils.getYearMonthDay()));
				String result = MyNetClient.getInstance().doPost(url, params);

				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				// An empty reply shows "暂无数据！". A non-empty reply whose "e" is not "1" shows
				// nothing and leaves the previous chart in place.
				if (Utils.Nonull(result)) {
					if (ill_service.getE(result).equals("1")) {
						List<illTesting> list = ill_service.getTestintByResult(result);
						// Arrays are reallocated to the list size, so a reply with 7 records
						// yields 7 labels and 7 points per line, and an empty list gives empty
						// arrays.
						date = new String[list.size()];
						result_y = new float[list.size()];
						result_y1 = new float[list.size()];
						for (int i = 0; i < list.size(); i++) {
							date[i] = list.get(i).getName();
						}
						for (int i = 0; i < list.size(); i++) {
							result_y[i] = (float) list.get(i).getMax();
							result_y1[i] = (float) list.get(i).getMin();
						}

						lc_diwen_line.setVisibleXRange(5);

						// count is result_y.length, which equals date.length, so every x label
						// gets one maximum and one minimum point.
						LineData data1 = getLineData(result_y.length, 150);
						showChart(lc_diwen_line, data1, 1073741824);
					}
				} else {
					Utils.showToast(getApplicationContext(), "暂无数据！");
				}
				SimpleHUD.dismiss();
			}
		};
		task.execute();
	}

	// 获取数据
	private LineData getLineData(int count, float range) {

		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < date.length; i++) {

			xValues.add("" + date[i]);
		}

		ArrayList<Entry> yValues = new ArrayList<Entry>();
		for (int i = 0; i < count; i++) {
			float value = result_y[i];
			// Entry takes the value first and the x index second, tying the i-th reading to the
			// i-th date label.
			yValues.add(new Entry(value, i));
		}
		ArrayList<Entry> yValues1 = new ArrayList<Entry>();
		for (int i = 0; i < count; i++) {

			float value = result_y1[i];

			yValues1.add(new Entry(value, i));
		}

		// The two series share the same x labels: maxima are drawn in #FF7F50 and minima in
		// #876EFA, with point values hidden.
		LineDataSet lineDataSet = new LineDataSet(yValues, "最大值");
		LineDataSet lineDataSet1 = new LineDataSet(yValues1, "最小值");
		// y轴相关
		lineDataSet.setLineWidth(2.75f);
		lineDataSet.setCircleSize(4f);
		lineDataSet.setColor(Color.parseColor("#FF7F50"));
		lineDataSet.setCircleColor(Color.parseColor("#FF7F50"));
		lineDataSet.setHighLightColor(Color.parseColor("#FF7F50"));
		lineDataSet.setDrawValues(false);
		lineDataSet.addEntry(null);
		lineDataSet.getYMin();

		lineDataSet1.setLineWidth(2.75f);
		lineDataSet1.setCircleSize(4f);
		lineDataSet1.setColor(Color.parseColor("#876EFA"));
		lineDataSet1.setCircleColor(Color.parseColor("#876EFA"));
		lineDataSet1.setHighLightColor(Color.parseColor("#876EFA"));
		lineDataSet1.setDrawValues(false);
		lineDataSet1.addEntry(null);
		lineDataSet1.getYMin();

		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
		lineDataSets.add(lineDataSet);
		lineDataSets.add(lineDataSet1);

		LineData lineData = new LineData(xValues, lineDataSets);

		return lineData;
	}

	private void showChart(LineChart lineChart, LineData lineData, int color) {
		lineChart.setDrawBorders(false);

		// 文字设置
		lineChart.setNoDataTextDescription("本月暂无数据");

		// 是否显示网格背景
		lineChart.setDrawGridBackground(false);

		// 右边轴
		lineChart.getAxisRight().setTextColor(Color.WHITE);// 设置字体颜色
		lineChart.getAxisRight().setStartAtZero(false);

		// 设置的最小点
		lineChart.setScaleMinima(10f, 0);

		// 左边轴
		// 左侧标签设置
		lineChart.getAxisLeft().setTextColor(Color.WHITE);
		lineChart.getAxisLeft().setStartAtZero(false);

		// After the first draw all four lines and leftAxifs have been set together. This branch
		// then removes the previous set, so repeated refreshes do not stack duplicate lines.
		if (ll != null && lll != null && leftAxifs != null) {
			leftAxifs.removeLimitLine(ll);
			leftAxifs.removeLimitLine(lll);
			leftAxifs.removeLimitLine(llll);
			leftAxifs.removeLimitLine(lllll);
		}

		// 设置Y轴显示范围，避免由于数据最大值，坐标轴最值不固定的问题.
		lineChart.getAxisLeft().setAxisMinValue(0f);
		lineChart.getAxisLeft().setAxisMaxValue(40f);

		lineChart.getAxisRight().setAxisMinValue(0f);
		lineChart.getAxisRight().setAxisMaxValue(40f);

		// 设置辅助线(线有点像虚线)
		// 通过Y轴自定义标签
		leftAxifs = lineChart.getAxisLeft();

		// Four lines mark 32, 25, 15 and 8 on the left axis with empty labels. They are made
		// dashed after being added, with 10-unit dashes and 5-unit gaps.
		ll = new LimitLine(32f, "");
		ll.setLineColor(Color.parseColor("#4CAF50"));
		ll.setLineWidth(2f);
		ll.setTextColor(Color.BLACK);
		ll.setTextSize(10f);

		leftAxifs.addLimitLine(ll);

		lll = new LimitLine(25f, "");
		lll.setLineColor(Color.parseColor("#FF9800"));
		lll.setLineWidth(2f);
		lll.setTextColor(Color.BLACK);
		lll.setTextSize(10f);

		leftAxifs.addLimitLine(lll);

		llll = new LimitLine(15f, "");
		llll.setLineColor(Color.parseColor("#FF5722"));
		llll.setLineWidth(2f);
		llll.setTextColor(Color.BLACK);
		llll.setTextSize(10f);

		leftAxifs.addLimitLine(llll);

		lllll = new LimitLine(8f, "");
		lllll.setLineColor(Color.parseColor("#009688"));
		lllll.setLineWidth(2f);
		lllll.setTextColor(Color.BLACK);
		lllll.setTextSize(10f);

		leftAxifs.addLimitLine(lllll);

		lllll.enableDashedLine(10f, 5f, 0f);
		llll.enableDashedLine(10f, 5f, 0f);
		lll.enableDashedLine(10f, 5f, 0f);
		ll.enableDashedLine(10f, 5f, 0f);

		lineChart.setPinchZoom(false);

		lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		lineChart.getXAxis().setTextColor(Color.WHITE);
		// Skipping zero labels means every date label is drawn.
		lineChart.getXAxis().setLabelsToSkip(0);
		lineChart.setData(lineData);
		// 沿x轴动画，时间2500毫秒。
		lineChart.animateX(2500);

		// 折线图例 标签 设置
		Legend mLegend = lineChart.getLegend();
		mLegend.setForm(Legend.LegendForm.LINE);
		mLegend.setFormSize(6f);
		mLegend.setTextColor(Color.WHITE);
		// The legend is configured and then disabled, so the two series are told apart only by
		// color.
		mLegend.setEnabled(false);

	}
}
