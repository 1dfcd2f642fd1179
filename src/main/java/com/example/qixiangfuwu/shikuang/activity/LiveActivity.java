/*
 * Loads one station's recent observations and its weekly forecast, then draws them as charts of
 * temperature, humidity, wind speed and rainfall. wangluowenti starts two background POSTs. The
 * live reply is parsed into shujuAll and the forecast reply into live_YB. Each reply bumps OkNum
 * and calls selectOk, which builds the humidity, wind and rain charts only after both replies are
 * in and the live data has parsed. The temperature chart joins live points with forecast lines.
 * The running extremes fields (wd, fs, yl) are written by the data builders and read by the
 * showChart overloads for axis ranges, so each builder must run before its chart is shown.
 */
package com.example.qixiangfuwu.shikuang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.shikuang.entity.Home_ShiKuangVO;
import com.example.qixiangfuwu.shikuang.entity.Live_YB;
import com.example.qixiangfuwu.shikuang.entity.ShiKuang_YuzhiAndXinxi;
import com.example.qixiangfuwu.shikuang.service.ShiKuangservice;
import com.example.qixiangfuwu.shikuang.utils.MyValueFormatter;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.xjw.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 实况界面
 */
public class LiveActivity extends BaseActivity {
    /**
     * 上个界面传递过来的站点名
     */
    private String addrs = "";
    /**
     * Title text taken from the "zhenvalue" extra; an empty value makes onCreate show a fixed
     * fallback title instead.
     */
    private String cityName = "";
    private RelativeLayout wind_Lay, wet_Lay, rain_Lay;
    private LinearLayout wd_Lay;
    private LineChart mLineChart1, mLineChart2, mLineChart3;
    private BarChart barchart;
    /**
     * Parsed live reply holding the observation rows and the threshold entity; stays null until a
     * live reply with getE "1" arrives, and both showChart overloads dereference it.
     */
    private ShiKuang_YuzhiAndXinxi shujuAll;
    private TextView gengduo, gengxinshijian;
    /**
     * Labels of the temperature chart, replaced on each getLineDatawendu call; the line-chart
     * showChart scrolls every line chart by this list's size, not by that chart's own label count.
     */
    ArrayList<String> xValues;
    private ScrollView live_scroll;
    /**
     * Last limit lines built by a showChart call; shared and overwritten by both overloads.
     */
    LimitLine ll, lll;
    /**
     * Left axis of whichever chart showChart is configuring, reassigned at the start of each call.
     */
    private YAxis leftAxifs;
    private TextView fengsu_yujing_text, shidu_yujing_text;
    private TextView jiangshui_yujing_text, wendu_yujing_text;
    private RelativeLayout livebg;
    private ImageView setting_setting_activity_top_return;
    private String location;

    /**
     * Number of replies received since the last reset; selectOk draws the main charts only when it
     * reaches 2 and then sets it back to 0.
     */
    private int OkNum = 0;//联网请求是否完成
    /**
     * Selectors for the threshold, axis and label branch in the line-chart showChart.
     */
    private final static int WD = 1;
    private final static int SD = 2;
    private final static int FS = 4;
    /**
     * Observation rows copied out of shujuAll by selectOk; null before that, which
     * getLineDatawendu checks but the other builders do not.
     */
    private List<Home_ShiKuangVO> shuju = null;

    /**
     * Reads the station name ("zhandian") and title ("zhenvalue") from the intent extras, binds
     * views, then starts loading; the extras are read without null checks.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        TextView biaoti = (TextView) findViewById(R.id.dabiaoti);
        addrs = getIntent().getExtras().getString("zhandian").toString();
        cityName = getIntent().getExtras().getString("zhenvalue").toString();
        biaoti.setText(cityName.equals("") ? "景三七" : cityName);
        initview();
        wangluowenti();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the count of finished requests when the activity becomes visible with no
        // request still running.
        if ((task == null || task.getStatus() == AsyncTask.Status.FINISHED)
                && (taskYb == null || taskYb.getStatus() == AsyncTask.Status.FINISHED)) {
            OkNum = 0;
        }
    }

    private Live_YB live_YB = null;

    /**
     * Binds every view used later; the "more" link is hidden when the "type" extra is "shikuang",
     * otherwise tapping it opens the company and city selection screen with "panduan" set to
     * "home".
     */
    private void initview() {
        live_scroll = (ScrollView) findViewById(R.id.live_scroll);
        mLineChart1 = (LineChart) findViewById(R.id.zhe_xian1);
        barchart = (BarChart) findViewById(R.id.zhe_xian4);
        mLineChart2 = (LineChart) findViewById(R.id.zhe_xian2);
        mLineChart3 = (LineChart) findViewById(R.id.zhe_xian3);
        gengxinshijian = (TextView) findViewById(R.id.shijian);
        wind_Lay = (RelativeLayout) findViewById(R.id.wind_Lay);
        wet_Lay = (RelativeLayout) findViewById(R.id.wet_Lay);
        rain_Lay = (RelativeLayout) findViewById(R.id.rain_Lay);
        wd_Lay = (LinearLayout) findViewById(R.id.wd_Lay);
        fengsu_yujing_text = (TextView) findViewById(R.id.fengsu_yujing_text);
        shidu_yujing_text = (TextView) findViewById(R.id.shidu_yujing_text);
        jiangshui_yujing_text = (TextView) findViewById(R.id.jiangshui_yujing_text);
        wendu_yujing_text = (TextView) findViewById(R.id.wendu_yujing_text);
        gengduo = (TextView) findViewById(R.id.gengduo);
        if (getIntent().getExtras().getString("type").equals("shikuang")) {
            gengduo.setVisibility(View.GONE);
        }
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("panduan", "home");
                intent.setClass(LiveActivity.this, ShiKuang_Home_CompanyAndCitySelect_Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Has the View-parameter signature Android requires for handlers bound through android:onClick
     * in a layout; it closes this screen.
     */
    public void shikuangOnclick(View v) {
        this.finish();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Forecast request task, kept so onStart and onDestroy can check whether it is still running.
     */
    AsyncTask<String, Long, String> taskYb;

    /**
     * isOpenNetWork returning null is taken as no network: the HUD is closed and a toast shown,
     * with no request made.
     */
    public void wangluowenti() {
        NetWorkAndGpsUtil netWorkUtil = new NetWorkAndGpsUtil(this);
        String networkState = netWorkUtil.isOpenNetWork();
        // The loading HUD is dismissed at the end of selectOk, or at once when there is no network.
        SimpleHUD.showLoadingMessage(this, "正在查询...", true);
        if (networkState != null) {
            // Seeds the "isyuzhi" preference with "no" when it is absent, so the showChart
            // overloads later read a non-null string and can compare it with "yes".
            String isOpen = SharedPreferencesUtils.getSharedPreferences(this.getApplicationContext(), "username", "isyuzhi");
            if (isOpen == null) {
                SharedPreferencesUtils.SavaSharedPreferences(this.getApplicationContext(), "username", "isyuzhi", "no");
            }
            // Both requests run at the same time; their finishing order does not matter because
            // OkNum counts replies rather than tracking which one came.
            testAsync();
            testAsyncYB();
        } else {
            SimpleHUD.dismiss();
            wangluo();
        }
    }

    /*****
     * 网络异常的提示
     *****/
    public void wangluo() {
        Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    /**
     * Live-observation request task, checked in onStart and cancelled in onDestroy.
     */
    AsyncTask<String, Long, String> task;
    /**
     * Running extremes used for the chart axis ranges. They start at 0 and are only widened, never
     * reset here, so each range includes 0 and grows across repeated builds.
     */
    private float wdMax = 0, wdMin = 0;
    private float fsMax = 0, fsMin = 0;
    private float ylMax = 0, ylMin = 0;


    /**
     * Posts the station as "site" to the live endpoint; clearing shuju first makes
     * getLineDatawendu skip live rows until selectOk copies the new ones in.
     */
    private void testAsync() {
        shuju = null;
        task = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... pp) {
                String url = "/SKWeatherWeekController.do?getSKWeather24hError";
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("site", addrs));
                String string = MyNetClient.getInstance().doPost(url, params);
                return string;
            }

            @Override
            protected void onPostExecute(String result) {
                // Counted before any check, so an empty, "[]" or unparsed reply still counts
                // toward the two that selectOk waits for.
                OkNum = OkNum + 1;
                if (result != null && !"".equals(result)) {
                    if (result.equals("[]")) {
                        Toast.makeText(LiveActivity.this.getApplicationContext(), "这个城市暂时没有上传数据", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only a reply whose getE value is "1" is parsed; any other reply leaves
                        // shujuAll as it was, possibly null.
                        if (ShiKuangservice.getE(result).equals("1")) {
                            shujuAll = ShiKuangservice.shikuang(ShiKuangservice.getO(result));
                        }
                    }
                }
                selectOk();
            }
        };
        task.execute();
    }

    /**
     * Same flow as testAsync, but posts the station as "name" to the forecast endpoint and maps
     * the whole reply with Gson.
     */
    private void testAsyncYB() {
        live_YB = null;
        taskYb = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... pp) {
                String url = "/forecastWebAction.do?findWeekByMobile";
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("name", addrs));
                String string = MyNetClient.getInstance().doPost(url, params);
                return string;
            }

            @Override
            protected void onPostExecute(String s) {
                OkNum = OkNum + 1;
                if (s != null && !"".equals(s)) {
                    if (s.equals("[]")) {
                        Toast.makeText(LiveActivity.this.getApplicationContext(), "这个城市暂时没有上传数据", Toast.LENGTH_SHORT).show();
                    } else {
                        if (ShiKuangservice.getE(s).equals("1")) {
                            Gson gson = new Gson();
                            // The full reply is mapped onto Live_YB; getLineDatawendu reads its
                            // getO list of daily entries.
                            live_YB = gson.fromJson(s, Live_YB.class);
                        }
                    }
                }
                selectOk();
            }
        };
        taskYb.execute();
    }

    /**
     * Runs after each reply. Example: when the live reply arrives first, OkNum is 1, so the main
     * block is skipped; shuju is still null, live_YB is null, the temperature builder returns null
     * and wd_Lay is hidden. When the forecast then arrives, OkNum is 2, the main block draws the
     * humidity, wind and rain charts, and the temperature chart is redrawn with both sources.
     */
    public void selectOk() {
        if (shujuAll != null && OkNum == 2) {
            OkNum = 0;
            shuju = shujuAll.getHome_ShiKuangVOs();
            // The first argument only sizes the zero-filled circle-colour array; it does not limit
            // the number of points.
            LineData mLineData2 = getLineDatashidu(13, Color.rgb(255, 215, 105));
            if (mLineData2 != null) {
                showChart(mLineChart2, mLineData2, Color.rgb(255, 215, 105), SD, true);
            } else {
                wet_Lay.setVisibility(View.GONE);
            }
            LineData mLineData3 = getLineDatafs(13, Color.rgb(82, 214, 105));
            if (mLineData3 != null) {
                showChart(mLineChart3, mLineData3, Color.rgb(82, 214, 105), FS, true);
            } else {
                wind_Lay.setVisibility(View.GONE);
            }
            // The bar builder gets one colour slot per row, so its colour array can cover every
            // bar.
            BarData mBarData = getBarDatayuliang(shuju.size(), Color.rgb(243, 88, 87));
            if (mBarData != null) {
                showChart(barchart, mBarData);
            } else {
                rain_Lay.setVisibility(View.GONE);
            }
            // Uses the time of the last row as the update time; this needs shuju to be non-empty.
            gengxinshijian.setText(shuju.get(shuju.size() - 1).getTime() + "更新");
        }
        // The temperature chart is rebuilt on every call, including the first reply. It is shown
        // only once the live data has parsed, since showChart reads its thresholds from shujuAll.
        LineData mLineData1 = getLineDatawendu(13, Color.rgb(28, 125, 250));
        if (mLineData1 != null && shujuAll != null) {
            // When flag24 equals 24, that many rows lacked temperature, and getLineDatawendu then
            // places forecast points from x = 0 instead of after the live labels.
            if (flag24 == 24) {
                showChart(mLineChart1, mLineData1, Color.rgb(28, 125, 250), WD, false);
            } else {
                showChart(mLineChart1, mLineData1, Color.rgb(28, 125, 250), WD, true);
            }
            wd_Lay.setVisibility(View.VISIBLE);
        } else {
            wd_Lay.setVisibility(View.GONE);
        }
        SimpleHUD.dismiss();
    }

    /**
     * Builds the humidity line from rows whose Sd is neither null nor the text "null". The label
     * is characters 10 to 12 of the time, so "yyyy-MM-dd HH:mm" gives " HH" with its leading
     * space. Returns null when no row qualifies, and selectOk then hides wet_Lay.
     */
    private LineData getLineDatashidu(int count, int color) {
        double value;
        String hour;
        int[] colors = new int[count];
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < shuju.size(); i++) {
            if (shuju.get(i).getSd() != null && !shuju.get(i).getSd().equals("null")) {
                hour = shuju.get(i).getTime().substring(10, 13);
                xValues.add(hour);
                if (shuju.get(i).getSd() != null && !"null".equals(shuju.get(i).getSd())) {
                    value = Double.parseDouble(shuju.get(i).getSd());
                } else {
                    value = -1;
                }
                // The x index is the label's position in xValues, so rows skipped for a missing
                // value take no index.
                yValues.add(new Entry((float) value, xValues.size() - 1));
            }
        }
        // 线的显示在chart的data对象中

        LineDataSet mLineDataSet = new LineDataSet(yValues, "湿度");
        mLineDataSet.setLineWidth(2);
        mLineDataSet.setCircleSize(5);
        mLineDataSet.setCircleColorHole(color);
        mLineDataSet.setColor(color);
        // colors is never filled, so every entry is the int default 0, which Android reads as a
        // transparent colour.
        mLineDataSet.setCircleColors(colors);
        mLineDataSet.setDrawValues(true);

        ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
        mLineDataSets.add(mLineDataSet);
        LineData mLineData = new LineData(xValues, mLineDataSets);
        // The data object is still built first; null is returned only to tell the caller there is
        // nothing to show.
        if (yValues.size() == 0) {
            mLineData = null;
        }
        return mLineData;
    }

    /**
     * Counts rows that lacked a temperature; it is only ever increased here, so the count carries
     * over from one build to the next.
     */
    private int flag24 = 0;//24小时时间段加标识
    private int flag31 = 0;//31天加标识

    /**
     * Merges live temperatures with the forecast. Live points get consecutive x indexes 0..n-1
     * through SkIndex. Forecast days are sorted by their day text and appended as extra labels,
     * with their points placed after the live ones. Example: 20 live temperatures and 7 forecast
     * days give 27 labels, and the forecast max, min and mid points sit at x 20 to 26. Forecast
     * values also widen wdMax and wdMin.
     */
    private LineData getLineDatawendu(int count, int color) {
        double value;
        String hour;
        int[] colors = new int[count];
        xValues = new ArrayList<String>();
        final ArrayList<Entry> yValues = new ArrayList<Entry>();
        int SkIndex = 0;
        // shuju is null until selectOk's main block has run, and then only forecast lines can
        // appear.
        if (shuju != null) {
            for (int i = 0; i < shuju.size(); i++) {
                if (shuju.get(i).getWd() != null && !shuju.get(i).getWd().equals("null")) {
                    hour = shuju.get(i).getTime().substring(10, 13);
                    xValues.add(hour);
                    if (shuju.get(i).getWd() != null && !"null".equals(shuju.get(i).getWd())) {
                        // Each live value widens the extremes; because both start at 0, a value
                        // cannot be above the max and below the min at once, so the else-if misses
                        // no update.
                        if (Float.parseFloat(shuju.get(i).getWd()) > wdMax) {
                            wdMax = Float.parseFloat(shuju.get(i).getWd());
                        } else if (Float.parseFloat(shuju.get(i).getWd()) < wdMin) {
                            wdMin = Float.parseFloat(shuju.get(i).getWd());
                        }
                        value = Double.parseDouble(shuju.get(i).getWd());
                    } else {
                        value = -1;
                    }
                    yValues.add(new Entry((float) value, SkIndex));
                    SkIndex += 1;
                } else {
                    flag24 += 1;
                }
            }
        }
        ArrayList<Entry> YbMinValues = new ArrayList<Entry>();
        ArrayList<Entry> YbMaxValues = new ArrayList<Entry>();
        ArrayList<Entry> YbMidValues = new ArrayList<Entry>();
        if (live_YB != null && live_YB.getO() != null) {
            // Sorts the list held by live_YB in place, comparing day strings with
            // String.compareTo, which is a character-by-character order.
            Collections.sort(live_YB.getO(), new Comparator<Live_YB.OBean>() {

                @Override
                public int compare(Live_YB.OBean lhs, Live_YB.OBean rhs) {
                    return lhs.getDay().compareTo(rhs.getDay());
                }
            });
            // Forecast x positions start right after the last live label.
            int YbBeginIndex = xValues.size();
            for (int i = 0; i < live_YB.getO().size(); i++) {
                xValues.add(live_YB.getO().get(i).getDay());
                // Each forecast day's max and min must parse as floats, or parseFloat throws here
                // on the UI thread.
                Float maxYbItem = Float.parseFloat(live_YB.getO().get(i).getWdMax());
                Float minYbItem = Float.parseFloat(live_YB.getO().get(i).getWdMin());
                if (maxYbItem > wdMax) {
                    wdMax = maxYbItem;
                }
                if (minYbItem < wdMin) {
                    wdMin = minYbItem;
                }
                if (flag24 == 24) {
                    YbMaxValues.add(new Entry((float) maxYbItem, i));
                    YbMinValues.add(new Entry((float) minYbItem, i));
                    // The mid line is the plain average; for example a max of 28 and a min of 18
                    // give 23.
                    YbMidValues.add(new Entry((float) (maxYbItem + minYbItem) / 2, i));
                } else {
                    YbMaxValues.add(new Entry((float) maxYbItem, YbBeginIndex + i));
                    YbMinValues.add(new Entry((float) minYbItem, YbBeginIndex + i));
                    YbMidValues.add(new Entry((float) (maxYbItem + minYbItem) / 2, YbBeginIndex + i));
                }
            }
        }
        // 线的显示在chart的data对象中
        LineDataSet mLineDataSet = new LineDataSet(yValues, "实况温度");
        mLineDataSet.setLineWidth(2);
        mLineDataSet.setCircleSize(5);
        mLineDataSet.setCircleColorHole(color);
        mLineDataSet.setColor(color);
        mLineDataSet.setCircleColors(colors);
        mLineDataSet.setDrawValues(true);

        LineDataSet mLineDataSetYbMin = new LineDataSet(YbMinValues, "预报最低温度");
        mLineDataSetYbMin.setLineWidth(2);
        mLineDataSetYbMin.setCircleSize(5);
        mLineDataSetYbMin.setCircleColorHole(color);
        mLineDataSetYbMin.setColor(Color.BLACK);
        mLineDataSetYbMin.setCircleColors(colors);
        mLineDataSetYbMin.setDrawValues(true);

        LineDataSet mLineDataSetYbWax = new LineDataSet(YbMaxValues, "预报最高温度");
        mLineDataSetYbWax.setLineWidth(2);
        mLineDataSetYbWax.setCircleSize(5);
        mLineDataSetYbWax.setCircleColorHole(color);
        mLineDataSetYbWax.setColor(Color.RED);
        mLineDataSetYbWax.setCircleColors(colors);
        mLineDataSetYbWax.setDrawValues(true);

        LineDataSet mLineDataSetYbMid = new LineDataSet(YbMidValues, "预报平均温度");
        mLineDataSetYbMid.setLineWidth(2);
        mLineDataSetYbMid.setCircleSize(5);
        mLineDataSetYbMid.setCircleColorHole(color);
        mLineDataSetYbMid.setColor(Color.GREEN);
        mLineDataSetYbMid.setCircleColors(colors);
        mLineDataSetYbMid.setDrawValues(true);
        ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
        mLineDataSets.add(mLineDataSet);
        mLineDataSets.add(mLineDataSetYbMin);
        mLineDataSets.add(mLineDataSetYbWax);
        mLineDataSets.add(mLineDataSetYbMid);
        LineData mLineData = new LineData(xValues, mLineDataSets);
        // The data is dropped only when the live, forecast-min and forecast-max lists are all
        // empty; the mid list is always filled together with those two.
        if (yValues.size() == 0 && YbMinValues.size() == 0 && YbMaxValues.size() == 0) {
            mLineData = null;
        }
        return mLineData;
    }

    /**
     * Builds the wind-speed line the same way as humidity, and also widens fsMin and fsMax for the
     * axis range. Returns null when no row has a wind value, and selectOk then hides wind_Lay.
     */
    private LineData getLineDatafs(int count, int color) {
        double value;
        String hour;
        int[] colors = new int[count];// 折线每个点颜色
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < shuju.size(); i++) {
            if (shuju.get(i).getFs() != null && !shuju.get(i).getFs().equals("null")) {
                hour = shuju.get(i).getTime().substring(10, 13);
                xValues.add(hour);// x轴坐标刻度集合
                if (shuju.get(i).getFs() != null && !"null".equals(shuju.get(i).getFs())) {
                    value = Double.parseDouble(shuju.get(i).getFs());
                    if (Float.parseFloat(shuju.get(i).getFs()) < fsMin) {
                        fsMin = Float.parseFloat(shuju.get(i).getFs());
                    } else if (Float.parseFloat(shuju.get(i).getFs()) > fsMax) {
                        fsMax = Float.parseFloat(shuju.get(i).getFs());
                    }
                } else {
                    value = -1;
                }
                yValues.add(new Entry((float) value, xValues.size() - 1));
            }
        }
        // 线的显示在chart的data对象中
        LineDataSet mLineDataSet = new LineDataSet(yValues, "风速");

        mLineDataSet.setHighLightColor(Color.CYAN);// 设置点击交点后显示交高亮线的颜色
        mLineDataSet.setValueTextSize(10);
        mLineDataSet.setCircleColorHole(Color.YELLOW);// 小圆心
        // Point labels are cut to integers, not rounded: 3.7 is shown as "3".
        mLineDataSet.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                int i = (int) value;
                String s = i + "";
                return s;
            }
        });
        mLineDataSet.setLineWidth(2);
        mLineDataSet.setCircleSize(5);
        mLineDataSet.setCircleColorHole(color);
        mLineDataSet.setColor(color);
        mLineDataSet.setCircleColors(colors);
        mLineDataSet.setDrawValues(true);

        ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
        mLineDataSets.add(mLineDataSet);

        LineData mLineData = new LineData(xValues, mLineDataSets);
        if (xValues.size() == 0) {
            mLineData = null;
        }
        return mLineData;
    }

    /**
     * Sets up one line chart from the thresholds in shujuAll for the given type, so shujuAll must
     * be non-null. Axis ranges: temperature runs from wdMin-10 to wdMax+10, humidity from 0 to
     * 100, wind from fsMin-10 to fsMax+10. Example: temperatures peaking at 31 with wdMin still 0
     * give an axis from -10 to 41.
     */
    private void showChart(LineChart lineChart, LineData data, int color,
                           int type, boolean dashed) {
        if (lineChart != null) {
            {
                leftAxifs = lineChart.getAxisLeft();
            }
            {

                int i;
                String Max = "", Min = "";
                boolean MaxisChaoChu = false, MinisChaoChu = false;
                // Read on every call; the threshold label is shown only when this is "yes", while
                // the limit lines below depend on the data alone.
                String isOpen = SharedPreferencesUtils.getSharedPreferences(this.getApplicationContext(), "username", "isyuzhi");
                switch (type) {
                    case WD:
                        Max = (shujuAll.getYuZhi_Entity().getWdMax()) + "";
                        Min = (shujuAll.getYuZhi_Entity().getWdMin()) + "";
                        if (isOpen.equals("yes")) {
                            wendu_yujing_text.setVisibility(View.VISIBLE);
                            wendu_yujing_text.setText("(温度阈值)" + Min + "℃至" + Max
                                    + "℃");
                        }
                        // 判断是否超过预警线
                        MaxisChaoChu = data.getYMax() > Double.parseDouble(Max);
                        MinisChaoChu = data.getYMin() < Double.parseDouble(Min);
                        lineChart.getAxisLeft().setStartAtZero(false);
                        lineChart.getAxisLeft().setAxisMinValue(wdMin - 10);
                        lineChart.getAxisLeft().setAxisMaxValue(wdMax + 10);
                        break;
                    case SD:
                        lineChart.getAxisLeft().setStartAtZero(false);
                        lineChart.getAxisLeft().setAxisMinValue(0f);
                        lineChart.getAxisLeft().setAxisMaxValue(100f);
                        Max = (shujuAll.getYuZhi_Entity().getSdMax()) + "";
                        Min = (shujuAll.getYuZhi_Entity().getSdMin()) + "";
                        if (isOpen.equals("yes")) {
                            shidu_yujing_text.setVisibility(View.VISIBLE);
                            shidu_yujing_text.setText("(湿度阈值)" + Min + "%至" + Max
                                    + "%");
                        }
                        // 判断是否超过预警线
                        MaxisChaoChu = data.getYMax() > Double.parseDouble(Max);
                        MinisChaoChu = data.getYMin() < Double.parseDouble(Min);
                        break;
                    case FS:

                        lineChart.getAxisLeft().setStartAtZero(false);
                        lineChart.getAxisLeft().setAxisMinValue(fsMin - 10);
                        lineChart.getAxisLeft().setAxisMaxValue(fsMax + 10);
                        Max = (shujuAll.getYuZhi_Entity().getFsMax()) + "";
                        Min = (shujuAll.getYuZhi_Entity().getFsMin()) + "";
                        if (isOpen.equals("yes")) {
                            fengsu_yujing_text.setVisibility(View.VISIBLE);
                            fengsu_yujing_text.setText("(风速阈值)" + Min + "m/s至"
                                    + Max + "m/s");
                        }
                        // 判断是否超过预警线
                        MaxisChaoChu = data.getYMax() > Double.parseDouble(Max);
                        MinisChaoChu = data.getYMin() < Double.parseDouble(Min);
                        break;
                }
                lineChart.setNoDataTextDescription("无数据");
                lineChart.setDescription("");
                //表格的的背景
                lineChart.setDrawGridBackground(false);
                lineChart.setGridBackgroundColor(Color.TRANSPARENT);
                // 可以拖曳
                lineChart.setTouchEnabled(true);
                // 可以缩放
                lineChart.setScaleEnabled(true);
                lineChart.setDragEnabled(true);
                lineChart.setPinchZoom(true);
                lineChart.setBackgroundColor(Color.TRANSPARENT);

                lineChart.getAxisRight().setEnabled(false);
                lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                lineChart.getAxisLeft().setTextColor(Color.WHITE);
                lineChart.getXAxis().setTextColor(Color.WHITE);
                // 避免头部时间不显示
                lineChart.getXAxis().setLabelsToSkip(0);

                lineChart.setData(data);
                Legend mLegend = lineChart.getLegend(); // 设置比例图标示，就是那个一组y的value的
                mLegend.setEnabled(false);
                leftAxifs.setValueFormatter(new MyValueFormatter());

                // When the data falls below the lower threshold, the axis minimum is set to that
                // threshold and a limit line is added; Integer.parseInt requires the threshold
                // text to be a whole number.
                if (MinisChaoChu && !Min.equals("") && !Min.equals("null")) {
                    leftAxifs.setAxisMinValue(Integer.parseInt(Min));
                    lll = new LimitLine(Integer.parseInt(Min), "低温预警线");
                    lll.setLineColor(Color.BLUE);
                    lll.setLineWidth(1f);
                    lll.setTextColor(Color.BLACK);
                    lll.setTextSize(10f);
                    leftAxifs.addLimitLine(lll);
                }
                // Same for the upper threshold, which then also becomes the axis maximum,
                // replacing the range set in the switch.
                if (MaxisChaoChu && !Max.equals("") && !Max.equals("null")) {
                    leftAxifs.setAxisMaxValue(Integer.parseInt(Max));
                    ll = new LimitLine(Integer.parseInt(Max), "高温预警线");
                    ll.setLineColor(Color.RED);
                    ll.setLineWidth(1f);
                    ll.setTextColor(Color.BLACK);
                    ll.setTextSize(10f);
                    leftAxifs.addLimitLine(ll);
                }
                // Shows 9 x units at a time and scrolls to the right end, using the size of the
                // temperature labels.
                lineChart.setVisibleXRange(9);
                lineChart.moveViewToX(xValues.size());
                lineChart.animateX(1000);
            }

        }

    }

    /**
     * Sets up the rainfall bar chart. The axis runs from ylMin-3 to ylMax+3, but a zero extreme
     * gives a bound of 0 for the minimum or 10 for the maximum. Example: with ylMax 12.5 the top
     * is 15.5; with no rain at all the range is 0 to 10. The thresholds come from shujuAll as
     * ints.
     */
    private void showChart(BarChart barChart, BarData barData) {
        barChart.setDrawBorders(false);
        barChart.setDescription("");
        barChart.setNoDataTextDescription("无数据");
        barChart.setDrawGridBackground(false);
        barChart.setGridBackgroundColor(Color.TRANSPARENT);
        // 可以拖曳
        barChart.setTouchEnabled(true);
        // 可以缩放
        barChart.setScaleEnabled(true);
        barChart.setDragEnabled(true);
        barChart.getAxisRight().setEnabled(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getAxisLeft().setLabelCount(5);
        barChart.getAxisLeft().setTextColor(Color.WHITE);
        barChart.getAxisLeft().setStartAtZero(false);
        barChart.getAxisLeft().setAxisMinValue(ylMin == 0 ? 0 : ylMin - 3);
        barChart.getAxisLeft().setAxisMaxValue(ylMax == 0 ? 10 : ylMax + 3);
        barChart.getXAxis().setTextColor(Color.WHITE);
        barChart.getXAxis().setLabelsToSkip(0);
        barChart.setPinchZoom(false);
        barChart.setBackgroundColor(Color.TRANSPARENT);
        barChart.setData(barData);
        Legend mLegend = barChart.getLegend();
        // A threshold of 0 means no limit line is built for that side.
        int Max = (shujuAll.getYuZhi_Entity().getYlMax());
        int Min = (shujuAll.getYuZhi_Entity().getYlMin());
        leftAxifs = barChart.getAxisLeft();
        {
            String isOpen = SharedPreferencesUtils.getSharedPreferences(this.getApplicationContext(), "username", "isyuzhi");
            if (isOpen.equals("yes")) {
                jiangshui_yujing_text.setVisibility(View.VISIBLE);
                jiangshui_yujing_text.setText("(降雨量阈值)" + Min + "mm至" + Max
                        + "mm");
            }
            YAxis mLeftAxis = barChart.getAxisLeft();
            mLeftAxis.setValueFormatter(new MyValueFormatter());

            // 预警线只创建，不加到坐标轴上
            if (Max != 0) {
                lll = new LimitLine(Max, "温度预警线");
                lll.setLineColor(Color.BLUE);
                lll.setLineWidth(2f);
                lll.setTextColor(Color.BLACK);
                lll.setTextSize(10f);
                // 虚线
                lll.enableDashedLine(10, 5, 0);
            }
            if (Min != 0) {
                ll = new LimitLine(Min, "低温预警线");
                ll.setLineColor(Color.RED);
                ll.setLineWidth(2f);
                ll.setTextColor(Color.BLACK);
                ll.setTextSize(10f);
                // 虚线
                ll.enableDashedLine(10, 5, 0);
            }
        }
        // 设置最多显示的个数
        barChart.setVisibleXRange(9);
        // Scrolls to the end using the number of rows, which is at least the number of bars.
        barChart.moveViewToX(shuju.size());
        mLegend.setEnabled(false);
        barChart.animateX(2000);
    }

    /**
     * Builds the rainfall bars from rows with a Yl value and widens ylMin and ylMax. count is
     * shuju.size, so the colour array can hold a slot for each bar. Returns null when no row has
     * rain data, and selectOk then hides rain_Lay.
     */
    private BarData getBarDatayuliang(int count, int color) {
        double value;
        int[] colors = new int[count];
        ArrayList<String> xValuesyuliang = new ArrayList<String>();
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        String hour;
        for (int i = 0; i < shuju.size(); i++) {
            if (shuju.get(i).getYl() != null && !shuju.get(i).getYl().equals("null")) {
                hour = shuju.get(i).getTime().substring(10, 13);
                xValuesyuliang.add(hour);
                // 取到最大最小值
                if (shuju.get(i).getYl() != null && !"null".equals(shuju.get(i).getYl())) {
                    if (Float.parseFloat(shuju.get(i).getYl()) > ylMax) {
                        ylMax = Float.parseFloat(shuju.get(i).getYl());
                    } else if (Float.parseFloat(shuju.get(i).getYl()) < ylMin) {
                        ylMin = Float.parseFloat(shuju.get(i).getYl());
                    }
                    value = Double.parseDouble(shuju.get(i).getYl());
                } else {
                    value = -2;
                }
                yValues.add(new BarEntry((float) value, xValuesyuliang.size() - 1));
            }
        }
        // Only the slots used by bars get the colour; the rest keep the default 0.
        for (int i = 0; i < xValuesyuliang.size(); i++) {
            colors[i] = color;
        }
        BarDataSet mBarDataSet = new BarDataSet(yValues, "降雨量");
        mBarDataSet.setBarSpacePercent(50f);
        mBarDataSet.setColors(colors);
        mBarDataSet.setDrawValues(true);

        ArrayList<BarDataSet> mBarDataSets = new ArrayList<BarDataSet>();
        mBarDataSets.add(mBarDataSet); // add the datasets
        BarData mBarData = new BarData(xValuesyuliang, mBarDataSets);
        if (yValues.size() == 0) {
            mBarData = null;
        }
        return mBarData;
    }

    /**
     * Cancels any request still running. AsyncTask then calls onCancelled instead of
     * onPostExecute, so selectOk does not run against a destroyed screen. After that it clears
     * each chart and drops the references to them.
     */
    @Override
    protected void onDestroy() {
        if (task != null) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
        if (taskYb != null) {
            if (taskYb.getStatus() != AsyncTask.Status.FINISHED) {
                taskYb.cancel(true);
            }
        }
        if (mLineChart1 != null) {
            mLineChart1.clear();
            mLineChart1 = null;
        }
        if (mLineChart2 != null) {
            mLineChart2.clear();
            mLineChart2 = null;
        }
        if (mLineChart3 != null) {
            mLineChart3.clear();
            mLineChart3 = null;
        }
        if (barchart != null) {
            barchart.clear();
            barchart = null;
        }
        super.onDestroy();
    }
}
