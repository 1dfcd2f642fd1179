/*
 * Shows user-count statistics: four totals fetched from the server and a bar chart of per-date
 * counts. onCreate binds views, checks the network and starts an AsyncTask that posts to the
 * register-count URL. It then loads the chart series from the "leader_usercount" shared
 * preference, or falls back to the default week data. On a successful response, onPostExecute
 * fills the total labels from the first parsed record. It builds the chart from date and
 * usercount, which addonclick has already set. The task field lets onDestroy cancel a request
 * still running.
 */
package com.example.xiangjiaofuwu.tongji.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.tongji.entity.Leader_usercount;
import com.example.xiangjiaofuwu.tongji.service.Leader_usercountService;
import com.example.xjw.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Highlight;

import java.util.ArrayList;
import java.util.List;

public class UserCountActivity extends BaseActivity implements View.OnClickListener{

    private ImageView leader_usercount_return;
    private TextView all,day,mouth;
    /**
     * Kept as a field so onDestroy can cancel the request while it runs.
     */
    AsyncTask<String, Long, String> task;
    private BarChart zhuxingtu;
    /**
     * Records parsed from the server response; only the first is read, for the four total labels.
     */
    List<Leader_usercount> user;
    private RelativeLayout rl;
    private TextView tv_huoyue_number;
//默认数据
    private int usercounts[] = new int[]{5,6,7,8,9,10,11};
    /**
     * The two default arrays pair by index, seven weekday labels with values 5 to 11, and are used
     * only when no cached series exists.
     */
    private String dates[] = new String[]{"周一", "周二", "周三", "周四", "周五", "周六","周日"};
    /**
     * Active chart series: usercount holds bar heights and date the matching x-axis labels at the
     * same index; both are set in addonclick.
     */
    private int[] usercount;
    private String[] date;
    private String ff;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_count);
		// Views are bound first because both later calls use them; the request finishes in
		// onPostExecute, which runs on the main thread only after onCreate returns, so date and
		// usercount set by addonclick are ready by then.
		init();
        wangluowenti();
        addonclick();
	}
    public void wangluowenti(){
        SimpleHUD.showLoadingMessage(UserCountActivity.this, "正在加载...",true);
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(UserCountActivity.this);
        // A null result from isOpenNetWork counts as no network. In that case no request is sent,
        // the loading message goes and a toast is shown.
        ff =ww.isOpenNetWork();
        if (ff!=null){
            qiugoulhw();
        }
        else{
            SimpleHUD.dismiss();
            Utils.showToast(UserCountActivity.this, "网络出现异常，请及时检查");
        }
    }
	private void init() {
		leader_usercount_return = (ImageView) findViewById(R.id.leader_usercount_return);
		all = (TextView) findViewById(R.id.leader_list_sumtext);
		day = (TextView) findViewById(R.id.leader_list_addtext);
		mouth = (TextView) findViewById(R.id.leader_list_sum_mouthtext);
        tv_huoyue_number = (TextView) findViewById(R.id.tv_huoyue_number);
        zhuxingtu = (BarChart) findViewById(R.id.zhuxingtu);
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a task that has not finished stops onPostExecute from running, so a late
        // response does not write to views of a destroyed screen.
        if(task!=null && task.getStatus()!=AsyncTask.Status.FINISHED)
            task.cancel(true);
    }

	private void qiugoulhw(){
        task = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... params) {
                String url = "/RegisterInfoController.do?findRegisterNum";
                // Runs on a worker thread; the returned body, possibly null or empty, goes to
                // onPostExecute.
                return MyNetClient.getInstance().doPost1(url);
            }
            @Override
            protected void onPostExecute(String result) {
                // Any other outcome (null or empty body, or a result flag other than "1") leaves
                // the labels unchanged and shows no message.
                if(result!=null && !"".equals(result)){
                    if(Leader_usercountService.getResultEByresults(result).equals("1")){
                        // The chart is drawn from date and usercount, not from this response; user
                        // must hold at least one record, since get(0) reads the totals.
                        user = Leader_usercountService.getInstance().switchCountdate(Leader_usercountService.getO(result));
                        // With the default series this draws 7 bars, all in rgb(243,88,87).
                        getBarDatayuliang(date.length,Color.rgb(243,88,87));//方法括号内可以改柱形图的数量，和柱形图的颜色
                        all.setText(""+user.get(0).getAll());
                        day.setText("" + user.get(0).getDay());
                        mouth.setText("" + user.get(0).getMonth());
                        tv_huoyue_number.setText("" + user.get(0).getHuoYue());
                        SimpleHUD.dismiss();
                    }
                }
            }
            @Override
            protected void onPreExecute() {
                // onPreExecute runs on the UI thread as execute is called, so the loading message
                // from wangluowenti is removed before the request is sent.
                SimpleHUD.dismiss();
                super.onPreExecute();
            }
        };

        task.execute();
    }
    //柱形图展示
    private void showChart(final BarChart barChart, BarData barData) {
        MyMarkerView mv = new MyMarkerView(this,R.layout.custom_marker_view);
        barChart.setMarkerView(mv);
        barChart.setDrawBorders(false);//设置是否显示表格边框
        barChart.setDescription(""); //设置描述文字
        barChart.setNoDataTextDescription("无数据");
        barChart.setDrawGridBackground(false); //是否显示表格颜色
        barChart.setGridBackgroundColor(Color.TRANSPARENT); //表格的的颜色，在这里是是给颜色设置一个透明度
        barChart.getAxisRight().setEnabled(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getAxisLeft().setLabelCount(3);
        barChart.setDrawValueAboveBar(true);
        barChart.setDrawGridBackground(false);
        barChart.setScaleYEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDrawMarkerViews(true);
        // The left axis is fixed from 0 to 100 whatever the data range, with three labels and the
        // right axis hidden.
        barChart.getAxisLeft().setStartAtZero(false);
        barChart.getAxisLeft().setAxisMinValue(0);// 设置Y轴左边最小值
        barChart.getAxisLeft().setAxisMaxValue(100);// 设置Y轴左边最大值
        barChart.getAxisLeft().setTextColor(Color.WHITE);//设置值域的字体颜色
        barChart.getXAxis().setTextColor(Color.WHITE);//设置标签的字体颜色
        barChart.getXAxis().setLabelsToSkip(0);//设置X轴多少值显示一次
        
        // One Highlight per x index in data set 0 makes the marker view show over every bar at
        // once rather than only a tapped one; for example, seven dates give highlights for indices
        // 0 to 6.
        Highlight[] shuzu=new Highlight[date.length];
        for(int i=0;i<date.length;i++){
            Highlight hl= new Highlight(i, 0);
            shuzu[i]=hl;
        }
        barChart.highlightValues(shuzu);
        barChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Rebuilds and re-applies the full highlight set on each touch so all markers stay
                // shown; returning false leaves the touch for the chart's own handling.
                Highlight[] shuzu=new Highlight[date.length];
                for(int i=0;i<date.length;i++){
                    Highlight hl= new Highlight(i, 0);
                    shuzu[i]=hl;
                }
                barChart.highlightValues(shuzu);
                return false;
            }
        });
        barChart.setBackgroundColor(Color.TRANSPARENT);//设置背景色
        barChart.setData(barData); // 设置数据
        Legend mLegend = barChart.getLegend(); // 设置比例图标示，就是那个一组y的value的
        mLegend.setEnabled(false);// 是否可用
        barChart.animateX(1000);// 立即执行的动画,x轴
    }


    /**
     * 柱形图表1
     * @param count 柱形的数量
     * @param color 柱形的颜色
     */
    private void getBarDatayuliang(int count, int color) {
        // One colour slot per bar; count is date.length from the caller, and the loop below fills
        // as many slots as there are labels.
        int colors[] = new int[count];

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        // y轴的数值
        for (int i = 0; i < usercount.length; i++) {
        	 // The loop runs over usercount but reads date at the same index, so date must be at
        	 // least as long as usercount; addonclick builds both from the same list or the same
        	 // seven-entry defaults, so their lengths match.
        	 String g= ""+date[i];
            xValues.add(g);
            // BarEntry takes the value first and the x index second, tying each bar to the label
            // added just before it.
            yValues.add(new BarEntry(usercount[i], i));
        }
        for (int i = 0; i < xValues.size(); i++) {
            colors[i] = color;
        }
        BarDataSet mBarDataSet = new BarDataSet(yValues, "BarChart");
        mBarDataSet.setBarSpacePercent(50f);// 设置bar之间的空白宽度
        mBarDataSet.setColors(colors);// 设置bar的颜色，可指定相应柱形颜色
        mBarDataSet.setDrawValues(false);// 不显示bar顶部的数值
        ArrayList<BarDataSet> mBarDataSets = new ArrayList<BarDataSet>();
        mBarDataSets.add(mBarDataSet); // add the datasets
   
        // create a data object with the datasets
        BarData data = new BarData(xValues, mBarDataSets);
        // 设置数据
        showChart(zhuxingtu, data);
    }

	private void addonclick() {
		leader_usercount_return.setOnClickListener(this);
		
		rl=(RelativeLayout)findViewById(R.id.leader_zhuzhuang);
		// The chart series comes from the cached "leader_usercount" value in the "leader"
		// preferences; a null or empty value falls back to the default week data.
		final String result = SharedPreferencesUtils.getSharedPreferences(getApplicationContext(),"leader", "leader_usercount");
            if (result != null && !"".equals(result)) {
                List<Leader_usercount> usercounts =Leader_usercountService.getInstance().switchdate(Leader_usercountService.getO(result));
                date = new String[usercounts.size()];
                usercount = new int[usercounts.size()];
                for (int i = 0; i < usercounts.size(); i++) {
                    // substring(5) drops the first five characters of each date for the axis
                    // label, so every cached date must be at least five characters long; for
                    // example, a ten-character date keeps its last five.
                    date[i] = usercounts.get(i).getDate().substring(5);
                    usercount[i] = usercounts.get(i).getCount();
                }
            }
            else{
                date = dates;
                usercount=this.usercounts;
            }
        }
	@Override
	public void onClick(View v) {
		// Only the return image closes the screen; other views using this listener do nothing.
		if(v==leader_usercount_return){
	         finish();
	     }
		
	}

}
