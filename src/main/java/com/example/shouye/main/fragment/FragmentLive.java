/*
 * Shows a current-weather summary for the city saved in shared preferences. getHuancun reads the
 * city name and station code, then getDate sends a Retrofit forecast request by stored longitude
 * and latitude. That request adds feel temperature, UV, PM2.5 and cloud-cover items to yaosuList.
 * Whether that reply parses, fails to parse or the call fails, getWeather then posts the station
 * code for live observations, which adds temperature, humidity and wind items and fills the 8-to-8
 * rainfall and temperature-range text. The inner adapter renders yaosuList into the grid, and
 * tapping the summary layout or any grid cell opens LiveActivity.
 */
package com.example.shouye.main.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.net.WeatherNet;
import com.example.qixiangfuwu.shikuang.activity.LiveActivity;
import com.example.shouye.main.entity.TwoHourEntry;
import com.example.shouye.main.entity.yaosu;
import com.example.shouye.main.service.ShouYe_Service;
import com.example.utils.MyNetClient;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.Utils;
import com.example.utils.refreshlistview.listview.MyGridView;
import com.example.utils.ui.ViewPagerFragment;
import com.example.xjw.R;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FragmentLive extends ViewPagerFragment implements View.OnClickListener {
    private MyGridView gridView;
    private LinearLayout shikuanglayout;
    private TextView home_Eight, home_Eight_Max_Min, updateTime, noWeather;
    private RelativeLayout relativeLayout, dateLayout;
    private TwoHourEntry entry;
    /**
     * getHuancun replaces this initial value before the intents in this class read it, so it is
     * never shown or sent.
     */
    private String zhen = "楚雄市";
    /**
     * zhenvalue is the stored station code as read. home_locationTextValue is the code actually
     * posted and passed to LiveActivity, with a fallback when nothing is stored.
     */
    private String zhenvalue, home_locationTextValue;
    /**
     * Both requests append to this one list, which the adapter reads directly. getDate clears it
     * first, so forecast items always come before live items.
     */
    private List<yaosu> yaosuList = new ArrayList<yaosu>();
    private WeatherAdapter adapter = new WeatherAdapter();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragmentlive, container, false);
        init(view);
        getHuancun();
        return view;
    }

    /**
     * The city name and the station code fall back independently. A stored city with no stored
     * code is therefore paired with the default code.
     */
    private void getHuancun() {
        zhen = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city", "city");
        zhenvalue = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city", "cityvalue");

        if (zhen == null || "".equals(zhen)) {
            zhen = "景洪市";
        }
        if (zhenvalue == null || "".equals(zhenvalue)) {
            home_locationTextValue = "56959";
        } else {
            home_locationTextValue = zhenvalue;
        }

        // Starts the request chain. The live request is only made from getDate's callback, never
        // from here.
        getDate();
    }

    private void init(View view) {
        home_Eight = (TextView) view.findViewById(R.id.home_Eight);
        home_Eight_Max_Min = (TextView) view.findViewById(R.id.home_Eight_Max_Min);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_weather_Eight);
        updateTime = (TextView) view.findViewById(R.id.updattime);

        shikuanglayout = (LinearLayout) view.findViewById(R.id.shikuanglayout);
        shikuanglayout.setOnClickListener(this);
        gridView = (MyGridView) view.findViewById(R.id.gridview);

        // While a finger is down or moving on the summary, the parent fragment's swipe-refresh
        // layout is told not to intercept the touch. On ACTION_UP it may intercept again.
        // Returning false lets the click still reach onClick.
        shikuanglayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    Shouye_Main_Fragment.swipyRefreshLayout.requestDisallowInterceptTouchEvent(false);
                } else {
                    Shouye_Main_Fragment.swipyRefreshLayout.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        noWeather = (TextView) view.findViewById(R.id.noweather);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The tapped position is ignored, so every cell opens the same screen with the
                // same extras as the summary layout click.
                Intent intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra("zhandian", home_locationTextValue);
                intent.putExtra("zhenvalue", zhen);
                intent.putExtra("type", "main");
                startActivity(intent);
            }

        });
        dateLayout = (RelativeLayout) view.findViewById(R.id.datelayout);

    }

    private void getWeather() {
        // doInBackground runs off the main thread, and onPostExecute runs on it, which is where
        // the views are updated.
        AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... params) {
                String url = "/SKWeatherWeekController.do?findSkWeatherTOPONEReturn";
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                // The station code is sent under the form field "name".
                list.add(new BasicNameValuePair("name", home_locationTextValue));

                String result = MyNetClient.getInstance().doPost(url, list);
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                // A null or empty body shows the same no-data message as a reply whose status is
                // not "1".
                if (result != null && !"".equals(result)) {
                    String status = ShouYe_Service.getE(result);
                    if ("1".equals(status)) {
                        dateLayout.setVisibility(View.VISIBLE);
                        noWeather.setVisibility(View.GONE);
                        Map<String, String> map = ShouYe_Service.getShiduWenduFengxiangKongqizhiliang(result);
                        String sd, fx, fs, wd,
                                yl8_8,// 8:00到8:00的降水量
                                gstMax, // 最大
                                gstMin; // 最小

                        // The server sends the text "null" for missing values, which is shown as a
                        // dash. Present values get their unit, so an sd of "65" becomes "65%" and
                        // an fs of "3" becomes "3m/s".
                        sd = map.get("sd").equals("null") ? "—" : map.get("sd") + "%";
                        fx = map.get("fx").equals("null") ? "—" : map.get("fx") + "";
                        fs = map.get("fs").equals("null") ? "—" : map.get("fs") + "m/s";
                        wd = map.get("wd").equals("null") ? "—" : map.get("wd");
                        yl8_8 = map.get("yl8_8").equals("null") ? "—" : map.get("yl8_8");

                        gstMax = map.get("gstMax").equals("null") ? "—" : map.get("gstMax");
                        gstMin = map.get("gstMin").equals("null") ? "—" : map.get("gstMin");
                        String EightTime = map.get("time8_8");
                        // time8_8 is split on the space, then on "-" and "_". days[1] and days[2]
                        // are used as the start and end day, and hours[0] and hours[1] as the
                        // start and end hour. For example, "x-12-13 08_08" yields "12日08时到13日08时".
                        String[] eightTime = EightTime.split(" ");
                        String[] days = eightTime[0].split("-");
                        String[] hours = eightTime[1].split("_");

                        // For a time shaped "yyyy-MM-dd HH:mm", the label reads "MM月dd日HH时".
                        String time = map.get("time");
                        String[] times = time.split(" ");
                        String[] day = times[0].split("-");
                        String[] hour = times[1].split(":");

                        updateTime.setText(day[1] + "月" + day[2] + "日" + hour[0] + "时");

                        // Only decimal values go through Utils.rounded with 2. Integers and the
                        // dash placeholder are kept as they are.
                        if (gstMax.contains(".")) {
                            gstMax = Utils.rounded(gstMax, 2);
                        }
                        if (gstMin.contains(".")) {
                            gstMin = Utils.rounded(gstMin, 2);
                        }
                        // There are three outcomes. With no max/min and no rainfall, both lines
                        // are hidden. With no max/min but some rainfall, only the rainfall line is
                        // shown. Otherwise both lines are shown and the live grid items are added,
                        // so temperature, humidity and wind appear only in this last case.
                        if ("—".equals(gstMax) && "—".equals(gstMin)) {
                            if ("—".equals(yl8_8)) {
                                home_Eight.setVisibility(View.GONE);
                                home_Eight_Max_Min.setVisibility(View.GONE);
                            } else {
                                home_Eight.setVisibility(View.VISIBLE);
                                home_Eight_Max_Min.setVisibility(View.GONE);
                                if (yl8_8.contains(".")) {
                                    home_Eight.setText(days[1] + "日" + hours[0] + "时到" + days[2] + "日" + hours[1] + "时 降水量: " + Utils.rounded(yl8_8, 2) + "mm");
                                } else {
                                    home_Eight.setText(days[1] + "日" + hours[0] + "时到" + days[2] + "日" + hours[1] + "时 降水量: " + yl8_8 + "mm");
                                }
                            }
                        } else {
                            home_Eight.setVisibility(View.VISIBLE);
                            home_Eight_Max_Min.setVisibility(View.VISIBLE);
                            home_Eight.setText(days[1] + "日" + hours[0] + "时到" + days[2] + "日" + hours[1] + "时 24小时数据");
                            if (yl8_8.contains(".")) {
                                home_Eight_Max_Min.setText("降水量: " + Utils.rounded(yl8_8, 2) + "mm 温度" + gstMin + "℃-" + gstMax + "℃");
                            } else {
                                home_Eight_Max_Min.setText("降水量: " + yl8_8 + "mm 温度" + gstMin + "℃-" + gstMax + "℃");
                            }
                            if (!"—".equals(wd)) {
                                yaosuList.add(new yaosu(R.drawable.home_shidu, "温度", wd + "℃"));
                            }
                            if (!"—".equals(sd)) {
                                yaosuList.add(new yaosu(R.drawable.shidu2, "湿度", sd));
                            }
                            if (!"—".equals(fx)) {
                                yaosuList.add(new yaosu(R.drawable.home_fengxiang, "风向", Utils.fengXing(fx)));
                            }
                            if (!"—".equals(fs)) {
                                yaosuList.add(new yaosu(R.drawable.home_kongqi, "风速", fs));
                            }
                            // The size also counts forecast items added earlier. A single column
                            // is used only when the whole list holds exactly one item.
                            if (yaosuList.size() == 1) {
                                gridView.setNumColumns(1);
                            }
                            // Setting the adapter again and notifying it makes the grid redraw
                            // with the items just appended.
                            gridView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                    } else {// 获取不到数据
                        // INVISIBLE keeps the layout's space, while noWeather takes over the
                        // message.
                        dateLayout.setVisibility(View.INVISIBLE);
                        noWeather.setText("暂无实况数据");
                        noWeather.setVisibility(View.VISIBLE);
                    }
                } else {
                    dateLayout.setVisibility(View.INVISIBLE);
                    noWeather.setText("暂无实况数据");
                    noWeather.setVisibility(View.VISIBLE);
                }

            }
        };
        task.execute();
    }

    private String LATITUDE;
    private String LONGITUDE;


    /**
     * Public and repeatable. Each call clears the list and re-reads coordinates, so the grid is
     * rebuilt rather than appended to twice.
     */
    public void getDate() {
        if (yaosuList != null) {
            yaosuList.clear();
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.forecast_url))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        // The coordinates are read on every call and passed to getYuBao as longitude first, then
        // latitude.
        LATITUDE = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city", "latitude");
        LONGITUDE = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city", "longitude");
        WeatherNet net = retrofit.create(WeatherNet.class);
        Call<String> call = net.getYuBao(
                LONGITUDE,
                LATITUDE
        );
        // enqueue runs the request asynchronously. On Android, Retrofit delivers these callbacks
        // on the main thread, so the grid can be updated here.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.body() != null && !"".equals(response.body())) {
                        Gson gson = new Gson();
                        entry = gson.fromJson(response.body(), TwoHourEntry.class);
                        // Items are added only when status is 1 and data is present. If not, no
                        // forecast items are added, but the live request still follows.
                        if (entry.getStatus() == 1) {
                            if (entry.getData() != null) {
                                if (entry.getData().getFeel_temperature() != null) {
                                    yaosuList.add(new yaosu(R.drawable.tigan, "体感", entry.getData().getFeel_temperature() + "℃"));
                                }
                                if (entry.getData().getUv() != null) {
                                    yaosuList.add(new yaosu(R.drawable.ziwaixian, "紫外线", entry.getData().getUv() + ""));
                                }
                                if (entry.getData().getPm25() != null) {
                                    yaosuList.add(new yaosu(R.drawable.pm, "PM2.5", entry.getData().getPm25() + "μg/m³"));
                                }
                                if (entry.getData().getCloudrate() != null && !"".equals(entry.getData().getCloudrate())) {
                                    // cloudrate is read as a fraction and scaled to a percentage
                                    // with one decimal. For example, "0.456" becomes 45.6 and is
                                    // shown as "45.6%".
                                    yaosuList.add(new yaosu(R.drawable.yunliang, "云量", ZhuanHuan(Double.parseDouble(entry.getData().getCloudrate()) * 100) + "%"));
                                } else {
                                    // An empty or missing cloud rate still adds the item, with a
                                    // placeholder value, so the cloud cell is present whenever the
                                    // data block exists.
                                    yaosuList.add(new yaosu(R.drawable.yunliang, "云量", "——"));
                                }
                                gridView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // The live-data request runs only after the forecast reply is handled here or
                    // in onFailure. An exception above, such as a non-numeric cloudrate, skips
                    // this call, and the catch below makes the request instead.
                    getWeather();
                } catch (Exception e) {
                    e.printStackTrace();
                    getWeather();
                    //数据解析错误
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                //错误
                getWeather();
                // The failure is logged after the live request has already been started.
                Log.e("FragmentLive", throwable.toString());
            }
        });
    }

  /**
   * The pattern gives exactly one decimal and at least one integer digit. For example, 45.63 gives
   * "45.6" and 0.04 gives "0.0".
   */
  public String ZhuanHuan(double d){
      DecimalFormat df = new DecimalFormat("######0.0");
      return df.format(d);
  }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shikuanglayout:
                Intent intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra("zhandian", home_locationTextValue);
                intent.putExtra("zhenvalue", zhen);
                intent.putExtra("type", "main");
                startActivity(intent);
                break;
        }
    }

    /**
     * Caches a recycled cell's views so getView does not call findViewById on every bind.
     */
    class WeatherViewHolder {
        private TextView tv_time;
        private TextView tv_title;
        private ImageView img_UserUrl;
    }

    /**
     * Reads yaosuList live rather than from a copy, so notifyDataSetChanged must be called after
     * each change to the list.
     */
    class WeatherAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return yaosuList.size();
        }

        @Override
        public Object getItem(int position) {
            return yaosuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WeatherViewHolder weatherViewHolder;
            // A cell is inflated only when there is no recycled view. A recycled cell reuses the
            // holder stored in its tag.
            if (convertView == null) {
                weatherViewHolder = new WeatherViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_mian_yaosu, null);
                weatherViewHolder.img_UserUrl = (ImageView) convertView.findViewById(R.id.home_shidu);
                weatherViewHolder.tv_title = (TextView) convertView.findViewById(R.id.home_wendutext);
                weatherViewHolder.tv_time = (TextView) convertView.findViewById(R.id.home_temp_size);
                convertView.setTag(weatherViewHolder);
            } else {
                weatherViewHolder = (WeatherViewHolder) convertView.getTag();
            }
            weatherViewHolder.tv_title.setText(yaosuList.get(position).gettitlec());
            weatherViewHolder.tv_time.setText(yaosuList.get(position).getval());
            // Glide receives the drawable resource id as an Integer and loads it as a resource.
            Glide.with(getActivity())
                    .load(Integer.valueOf(yaosuList.get(position).getImgSrc()))
                    .into(weatherViewHolder.img_UserUrl);
            return convertView;
        }
    }
}
