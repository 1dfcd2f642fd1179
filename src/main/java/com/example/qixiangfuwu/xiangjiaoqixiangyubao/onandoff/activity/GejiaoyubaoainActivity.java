/*
 * Shows whether a station's recent temperatures meet the rule for starting or stopping tapping,
 * and plots those temperatures as bars. onCreate reads a display name, a code and a type (kai, or
 * anything else) and derives the time value and texts from type. It then calls wangluowenti, which
 * checks the network before testAsync posts the code and time on a background thread.
 * onPostExecute, back on the UI thread, parses the reply into the shared shuju list, writes the
 * verdict and builds the chart from the same list. onDestroy cancels the request if it is still
 * running.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.onandoff.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.onandoff.entity.GejiaoYubao;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.onandoff.service.GejiaoyubaoService;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.xjw.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GejiaoyubaoainActivity extends BaseActivity {
    BarChart barchart;
    private TextView biaoti;
    private TextView biaotis;
    private TextView gengduo;
    private TextView gengxinshijian;
    private TextView yubao_ShiFouGejiao;
    private TextView tv_guize;

    private String zhan;
    private String cityName;
    private String type;
    private String time;
    /**
     * Assigned only in onPostExecute and read by getBarDatayuliang, so the chart can be built only
     * after a successful reply; until then it is null.
     */
    List<GejiaoYubao> shuju;
    /**
     * Kept so that onDestroy can cancel a request that is still running.
     */
    AsyncTask<String, Long, String> task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onandoff_main);
        init();
        // getExtras() must be non-null and type must be present, because type.equals below throws
        // NullPointerException without it. zhandian is only displayed; zhenvalue is what gets sent
        // as name.
        zhan = this.getIntent().getExtras().getString("zhandian");
        cityName = this.getIntent().getExtras().getString("zhenvalue");
        biaotis.setText(zhan);
        type = getIntent().getExtras().getString("type");
        // kai selects 08, and every other type, including ting, selects 09; this value is posted
        // as the time parameter.
        time = type.equals("kai") ? "08" : "09";
        biaoti.setText(type.equals("kai") ? "开割期预报" : "停割期预报");
        String ruleText=type.equals("kai") ? "开割期预报规则:\n温度数据没有缺失(最近5天)\n且每天的温度都大于15℃" : "停割期预报规则:\n温度数据有缺失(最近5天)\n或者其中一天的温度小于15℃";
        tv_guize.setText(ruleText);
        wangluowenti();
    }

    private void init() {
        barchart = (BarChart) findViewById(R.id.zhuxingtu);
        biaoti = (TextView) findViewById(R.id.yubao_biaoti);
        biaotis = (TextView) findViewById(R.id.biaotis);
        gengxinshijian = (TextView) findViewById(R.id.yubao_shijian);
        gengduo = (TextView) findViewById(R.id.yubao_gengduo);
        yubao_ShiFouGejiao = (TextView) findViewById(R.id.yubao_ShiFouGejiao);
        tv_guize = (TextView) findViewById(R.id.tv_guize);
    }


    /**
     * Passes the current type on to the selection screen and leaves this activity open beneath it.
     */
    public void sousuochanggui(View view) {
        Intent it = new Intent();
        it.setClass(this, OnandOf_Home_CompanyAndCitySelect_Activity.class);
        it.putExtra("type", type);
        this.startActivity(it);
    }

    public void gejiaoOnclick(View view) {
        finish();
    }

    public void wangluowenti() {
        NetWorkAndGpsUtil netWorkUtil = new NetWorkAndGpsUtil(GejiaoyubaoainActivity.this);
        String netState = netWorkUtil.isOpenNetWork();
        // isOpenNetWork returns a String: any non-null value counts as connected and starts the
        // request, while null only shows a toast.
        if (netState != null) {
            testAsync();
        } else {
            wangluo();
        }
    }

    public void wangluo() {
        Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // cancel(true) interrupts the background post, and AsyncTask then skips onPostExecute,
            // so no views of a destroyed activity are touched; a finished task needs nothing.
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
    }

    private void testAsync() {

        SimpleHUD.showLoadingMessage(this, "正在查询...", true);
        task = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... params) {
                // Runs off the UI thread. The server receives name (the zhenvalue code) and time
                // (08 or 09), and the raw response string goes to onPostExecute unchanged.
                String url = "/SKWeatherWeekController.do?findWDFiveDay";
                List<NameValuePair> valuePairs = new ArrayList<>();
                valuePairs.add(new BasicNameValuePair("name", cityName));
                valuePairs.add(new BasicNameValuePair("time", time));

                return MyNetClient.getInstance().doPost(url, valuePairs);
            }

            @Override
            protected void onPostExecute(String result) {
                SimpleHUD.dismiss();
                // A null or empty response is handled like a result other than 1: a toast, no
                // verdict, no chart.
                if (result == null || "".equals(result)) {
                    Toast.makeText(GejiaoyubaoainActivity.this, "这个城市暂时没有上传数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                String results = GejiaoyubaoService.getResultEByresults(result);
                if (results.equals("1")) {
                    String obj = GejiaoyubaoService.getO(result);
                    shuju = GejiaoyubaoService.gejiaoyubao(obj);
                    boolean isOk = true;
                    // Fewer than five entries gives the data-missing text. With five or more,
                    // every entry, not only the latest five, needs a temperature of at least 15.
                    // Example: 16, 18, 14.5, 20, 17 stops at 14.5, so kai shows 未达到开割条件 and ting
                    // shows 达到停割条件. A value that is neither null, "null" nor a number makes
                    // parseDouble throw NumberFormatException.
                    if (shuju.size() >= 5) {
                        for (int i = 0; i < shuju.size(); i++) {
                            String wd = shuju.get(i).getWd();
                            // 缺失的温度按不满足条件处理
                            if (wd == null || "null".equals(wd) || Double.parseDouble(wd) < 15) {
                                isOk = false;
                                break;
                            }
                        }
                        // For "kai", passing means the start condition is reached. For any other
                        // type, passing means the stop condition is not reached and failing that it
                        // is reached.
                        if (isOk) {
                            if (type.equals("kai")) {
                                // The date shown is the device's current date, not the date of any
                                // data entry.
                                yubao_ShiFouGejiao.setText("该站点于" + getCurrentTime() + "达到开割条件");

                            } else {
                                yubao_ShiFouGejiao.setText("该站点于" + getCurrentTime() + "未达到停割条件");
                            }
                        } else {
                            if (type.equals("kai")) {
                                yubao_ShiFouGejiao.setText("该站点于" + getCurrentTime() + "未达到开割条件");

                            } else {
                                yubao_ShiFouGejiao.setText("该站点于" + getCurrentTime() + "达到停割条件");
                            }
                        }

                    } else {
                        yubao_ShiFouGejiao.setText("是否达到开割条件:数据缺失无法提示");
                    }

                    // The chart is drawn even when the verdict reports missing data, using however
                    // many entries arrived.
                    BarData mBarDatayuliang = getBarDatayuliang(shuju.size(), Color.rgb(243, 88, 87));
                    showChart(barchart, mBarDatayuliang);

                } else {
                    Toast.makeText(GejiaoyubaoainActivity.this, "这个城市暂时没有上传数据", Toast.LENGTH_SHORT).show();
                }
            }
        };

        task.execute();
    }

    /**
     * The left axis is fixed from 0 to 25, and the dashed red line sits at 15, the same threshold
     * onPostExecute tests, so bars under the line are the days that fail the rule. Touch, drag and
     * zoom are all switched off.
     */
    private void showChart(BarChart barChart, BarData barData) {
        barChart.setDrawBorders(false); // 不在图表周围画边框
        barChart.setDescription(""); // 不显示描述文字
        barChart.setNoDataTextDescription("无数据");
        barChart.setDrawGridBackground(false); // 是否显示表格颜色
        barChart.setGridBackgroundColor(Color.TRANSPARENT); // 表格的的颜色
        barChart.setTouchEnabled(false); // 设置是否可以触摸
        barChart.setScaleEnabled(false);//设置缩放
        barChart.setDragEnabled(false);//设置是否拖拽
        barChart.getAxisRight().setEnabled(false);//设置右Y轴不显示

        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM); // X轴显示位置 在底部显示
        barChart.getAxisLeft().setLabelCount(2); // Y轴的显示个数
        barChart.getAxisLeft().setAxisMinValue(0f); //设置Y轴坐标最小值值
        barChart.getAxisLeft().setAxisMaxValue(25f); //设置Y轴坐标最大值值
        barChart.getAxisLeft().setTextColor(Color.WHITE); //Y轴颜色
        barChart.getXAxis().setTextColor(Color.WHITE); // X轴颜色

        barChart.getXAxis().setLabelsToSkip(0); // X轴标签全部显示
        barChart.setPinchZoom(false); // 是否支持捏、放大缩小
        LimitLine limitLine = new LimitLine(15f, "温度预警线");
        limitLine.setLineColor(Color.RED);//预警线颜色
        limitLine.setLineWidth(1f);
        limitLine.setTextColor(Color.RED);//字体颜色
        limitLine.setTextSize(12f);//字体大小
        limitLine.enableDashedLine(10f, 5f, 0f);//虚线

        barChart.getAxisLeft().addLimitLine(limitLine);
        barChart.setBackgroundColor(Color.TRANSPARENT);//设置背景颜色
        barChart.setData(barData); // 设置数据

        barChart.getLegend().setEnabled(false);   // 图例

        barChart.animateX(2000); // 立即执行的动画,x轴


    }


    /**
     * 温度柱状图
     *
     * @param count
     * @param color
     * @return
     */

    private BarData getBarDatayuliang(int count, int color) {
        // count must be at least shuju.size(), since the colour loop indexes by label position;
        // the caller passes exactly that size, giving one identical colour per bar.
        int[] Jiacolors = new int[count];
        int color0 = color;
        ArrayList<String> xValues;
        ArrayList<BarEntry> yValues;
        xValues = new ArrayList<String>();
        yValues = new ArrayList<BarEntry>();
        double va1 = 0.0;
        String time = null;
        for (int i = 0; i < shuju.size(); i++) {
            // The label is the first ten characters of the entry time; a time shorter than ten
            // characters throws StringIndexOutOfBoundsException.
            time = shuju.get(i).getTime().substring(0, 10);
            xValues.add(time); //x轴时间刻度
            // A missing temperature is plotted as -2, below the 0 minimum that showChart sets, so
            // its bar never reaches the 15 line.
            if (shuju.get(i).getWd() == null || "null".equals(shuju.get(i).getWd())) {
                va1 = -2;
            } else {
                va1 = Double.parseDouble(shuju.get(i).getWd());
            }
            yValues.add(new BarEntry((float) va1, i));
        }
        for (int i = 0; i < xValues.size(); i++) {
            Jiacolors[i] = color0;

        }

        BarDataSet mBarDataSet = new BarDataSet(yValues, "BarChart");//X轴的底部标识

        mBarDataSet.setBarSpacePercent(50);//柱宽

        mBarDataSet.setColors(Jiacolors); //柱颜色

        mBarDataSet.setDrawValues(false); // 不显示Y轴值  true为显示值

        ArrayList<BarDataSet> mBarDataSets = new ArrayList<BarDataSet>();
        mBarDataSets.add(mBarDataSet);
        BarData data = new BarData(xValues, mBarDataSets);
        return data;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Formats the device's current date in its default time zone; the verdict texts report this
     * date.
     */
    public String getCurrentTime() {
        SimpleDateFormat formatter = null;

        formatter = new SimpleDateFormat("yyyy年MM月dd日");

        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String date = formatter.format(curDate);
        return date;
    }


}
