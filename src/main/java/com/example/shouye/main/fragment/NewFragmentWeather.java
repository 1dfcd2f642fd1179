/*
 * Shows current and short-range weather for a saved station, reading the station name, code and
 * coordinates from the "select_city" preferences with hard-coded fallbacks. It starts two
 * independent asynchronous requests: a multi-day forecast through the shared RetrofitManager, and
 * a two-hour forecast through this fragment's own Retrofit instance. Both callbacks write straight
 * into the view references collected by init, so init must run before getHuanCun starts the
 * requests. Click handling expands or collapses an extra panel, keeping that state in the static
 * KApplication.isOpen, and opens the detailed forecast or two-hour screens.
 */
package com.example.shouye.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.net.WeatherNet;
import com.example.shouye.main.entity.TwoHourEntry;
import com.example.shouye.tianqiyujing.activity.Home_TianQiYuBao_MainActivity;
import com.example.shouye.tianqiyujing.activity.TwoHourForecastActivity;
import com.example.shouye.tianqiyujing.entity.TianQiYuBaoVO;
import com.example.shouye.tianqiyujing.service.TianQiYuJing_Service;
import com.example.utils.KApplication;
import com.example.utils.LogUtils;
import com.example.utils.RetrofitManager;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.Utils;
import com.example.utils.ui.ViewPagerFragment;
import com.example.xjw.R;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 新天气预报
 */

public class NewFragmentWeather extends ViewPagerFragment implements View.OnClickListener {
    private TextView title;
    private ImageView weatherlogo1;
    private ImageView weatherlogo2;
    private ImageView weatherlogo4;
    private TextView oneDayFS;
    private TextView oneDayTQXX;
    private TextView oneDayWD;
    private TextView oneDayFS1;
    private TextView oneDayTQXX1;
    private TextView oneDayWD1;
    private TextView oneDayFS4;
    private TextView oneDayTQXX4;
    private TextView oneDayWD4;
    private TextView weatherState;
    private ImageView weatherLogo;
    private ImageView onedayyi_tu;
    private TextView wendu;
    private TextView tigan;
    private TextView yubao;
    private TextView shidu;
    private TextView ziwaixian;
    private TextView PM;
    private TextView fengSu;
    private TextView yunLiang;
    private TextView fengXiang;
    private TextView changgui;
    private TextView other_site;
    private LinearLayout more;
    private LinearLayout otherchoice;
    private ImageView jiantou;
    /**
     * Last parsed two-hour response; it is replaced on every successful getDate callback and is
     * read only inside that callback.
     */
    private TwoHourEntry entry;
    //二小时预报使用单独的retrofit
    private Retrofit retrofit = new Retrofit.Builder().baseUrl(KApplication.content.getString(R.string.weather_url)).addConverterFactory(ScalarsConverterFactory.create()).build();
    /**
     * Station name, station code and coordinates as strings, filled by getHuanCun; the code feeds
     * getOneDayWeather and the coordinates feed getDate.
     */
    private String zhen;
    private String zhenvalue;
    private String LATITUDE;
    private String LONGITUDE;
    /**
     * Maps the skycon code from the two-hour response to the display text; it must be loaded
     * before getDate's callback runs.
     */
    private Map<String,String>weather=new HashMap<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newfragmentweather_layout, container, false);
        // The map is loaded first, then views are bound, then requests start, because the
        // callbacks need both the map and the views.
        weather=Utils.getWeather();
        init(view);
        getHuanCun();
        return view;
    }

    /**
     * 获取缓存城市信息
     */
    public void getHuanCun() {
        // All four values come from the same preferences file, each under its own key.
        zhen = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city", "city");
        zhenvalue = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city", "cityvalue");
        LATITUDE = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city", "latitude");
        LONGITUDE = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city", "longitude");

        // A null or empty stored value falls back to a fixed default, so both requests always get
        // a non-empty parameter.
        if (zhen == null || "".equals(zhen)) {
            zhen = "景三七";
        }
        if (zhenvalue == null || "".equals(zhenvalue)) {
            zhenvalue = "T7401";
        }
        if (LATITUDE == null || "".equals(LATITUDE)) {
            LATITUDE = "21.9331";
        }
        if (LONGITUDE == null || "".equals(LONGITUDE)) {
            LONGITUDE = "100.6781";
        }

        // The two requests are independent and may finish in either order, since each writes to
        // its own set of views.
        getOneDayWeather();
        getDate();
    }

    /**
     * Requests the multi-day forecast for zhenvalue and fills three forecast rows; on failure it
     * only logs, and the rows keep their layout defaults.
     */
    public void getOneDayWeather() {
        WeatherNet weatherNet = RetrofitManager.getInstance().getRetrofit().create(WeatherNet.class);
        Call<String> callOneDayWeather = weatherNet.getOneDayYuBao(zhenvalue);
        callOneDayWeather.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String result = response.body();
                // A null body, or a status other than "1" from getEbyResult, leaves the views
                // untouched.
                if (result != null && TianQiYuJing_Service.getEbyResult(result).equals("1")) {
                    List<TianQiYuBaoVO> list = TianQiYuJing_Service.jieXiTianQiYuBao(result);
                    // At least seven entries are needed because indexes 4 to 6 are read; the
                    // activity check keeps Glide from running after the fragment is detached.
                    if(list.size()>6 && getActivity() != null){
                        // Entry 6 fills the unsuffixed row, for example "15日预报: 18℃-26℃", and its
                        // icon goes to weatherlogo2; the image URL is the server_url resource plus
                        // "images/qxImg/" plus the entry's image name.
                        oneDayWD.setText(list.get(6).getDay() + "日预报: " + list.get(6).getWdMin() + "℃" + "-" + list.get(6).getWdMax() + "℃");
                        Glide.with(getActivity()).load(KApplication.content.getString(R.string.server_url) + "images/qxImg/" + list.get(6).getImg()).into(weatherlogo2);
                        oneDayFS.setText(list.get(6).getFs12());
                        oneDayTQXX.setText(list.get(6).getTqxx12());
                        // Entry 5 goes to the row with suffix 1 and to weatherlogo1.
                        oneDayWD1.setText(list.get(5).getDay() + "日预报: " + list.get(5).getWdMin() + "℃" + "-" + list.get(5).getWdMax() + "℃");
                        Glide.with(getActivity()).load(KApplication.content.getString(R.string.server_url) + "images/qxImg/" + list.get(5).getImg()).into(weatherlogo1);
                        oneDayFS1.setText(list.get(5).getFs12());
                        oneDayTQXX1.setText(list.get(5).getTqxx12());
                        // Entry 4 goes to the row with suffix 4 and to weatherlogo4.
                        oneDayWD4.setText(list.get(4).getDay() + "日预报: " + list.get(4).getWdMin() + "℃" + "-" + list.get(4).getWdMax() + "℃");
                        Glide.with(getActivity()).load(KApplication.content.getString(R.string.server_url) + "images/qxImg/" + list.get(4).getImg()).into(weatherlogo4);
                        oneDayFS4.setText(list.get(4).getFs12());
                        oneDayTQXX4.setText(list.get(4).getTqxx12());
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtils.e(t.toString());
            }
        });

    }

    /**
     * Binds every view used by the callbacks and click handler; the more, changgui and other_site
     * views route their clicks to onClick.
     */
    public void init(View view) {
        title = (TextView) view.findViewById(R.id.title);
        weatherlogo2 = (ImageView) view.findViewById(R.id.weatherlogo2);
        weatherlogo1 = (ImageView) view.findViewById(R.id.weatherlogo1);
        weatherlogo4 = (ImageView) view.findViewById(R.id.weatherlogo4);
        oneDayFS = (TextView) view.findViewById(R.id.oneDayFS);
        oneDayTQXX = (TextView) view.findViewById(R.id.oneDayTQXX);
        oneDayWD = (TextView) view.findViewById(R.id.oneDayWD);
        oneDayFS1 = (TextView) view.findViewById(R.id.oneDayFS1);
        oneDayTQXX1 = (TextView) view.findViewById(R.id.oneDayTQXX1);
        oneDayWD1 = (TextView) view.findViewById(R.id.oneDayWD1);
        oneDayFS4 = (TextView) view.findViewById(R.id.oneDayFS4);
        oneDayTQXX4 = (TextView) view.findViewById(R.id.oneDayTQXX4);
        oneDayWD4 = (TextView) view.findViewById(R.id.oneDayWD4);
        weatherState = (TextView) view.findViewById(R.id.weather_state);
        weatherLogo = (ImageView) view.findViewById(R.id.weatherlogo);
        onedayyi_tu = (ImageView) view.findViewById(R.id.onedayyi_tu);
        wendu = (TextView) view.findViewById(R.id.wendu);
        tigan = (TextView) view.findViewById(R.id.tigan);
        yubao = (TextView) view.findViewById(R.id.yubaodetils);
        shidu = (TextView) view.findViewById(R.id.shidu);
        ziwaixian = (TextView) view.findViewById(R.id.ziwaixian);
        PM = (TextView) view.findViewById(R.id.pm2_5);
        fengSu = (TextView) view.findViewById(R.id.fengsu);
        yunLiang = (TextView) view.findViewById(R.id.yunliang);
        fengXiang = (TextView) view.findViewById(R.id.fengxiang);
        more = (LinearLayout) view.findViewById(R.id.more);
        more.setOnClickListener(this);
        changgui = (TextView) view.findViewById(R.id.changgui);
        changgui.setOnClickListener(this);
        other_site = (TextView) view.findViewById(R.id.other_site);
        other_site.setOnClickListener(this);
        otherchoice = (LinearLayout) view.findViewById(R.id.otherchoice);
        jiantou = (ImageView) view.findViewById(R.id.jiantou);
        // The panel state is read from KApplication.isOpen so a new view shows the panel as it was
        // last left: open shows xiajiantou, closed shows shangjiantou.
        if (KApplication.isOpen) {
            otherchoice.setVisibility(View.VISIBLE);
            jiantou.setImageResource(R.drawable.xiajiantou);
        } else {
            otherchoice.setVisibility(View.GONE);
            jiantou.setImageResource(R.drawable.shangjiantou);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.more: {
                // Flipping the shared flag here lets init restore the same state the next time a
                // view is created.
                if (KApplication.isOpen) {
                    KApplication.isOpen = false;
                    otherchoice.setVisibility(View.GONE);
                    jiantou.setImageResource(R.drawable.shangjiantou);
                } else {
                    KApplication.isOpen = true;
                    otherchoice.setVisibility(View.VISIBLE);
                    jiantou.setImageResource(R.drawable.xiajiantou);
                }
            }
            break;
            case R.id.changgui: {
                // The detailed forecast screen receives the current station name and code, plus a
                // "type" of "home".
                intent.setClass(getActivity(), Home_TianQiYuBao_MainActivity.class);
                Bundle b = new Bundle();                //创建Bundle对象
                b.putString("zhandian", zhen);          //装入数据
                b.putString("zhandianvalue", zhenvalue);          //装入数据
                b.putString("type", "home");          //装入数据
                intent.putExtras(b);                    //把Bundle塞入Intent里面
                startActivity(intent);
            }
            break;
            case R.id.other_site:{
                intent.setClass(getActivity(), TwoHourForecastActivity.class);
                startActivity(intent);
            }
            default:
                break;
        }

    }

    /**
     * 二小时实时预报
     */
    public void getDate() {
        // Uses the field retrofit, whose scalars converter returns the body as a raw String for
        // Gson to parse here.
        WeatherNet net = retrofit.create(WeatherNet.class);
        Call<String> call = net.getYuBao(LONGITUDE, LATITUDE);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Returns early if the fragment is detached, since Glide below needs the activity.
                if (NewFragmentWeather.this.getActivity() == null) {
                    return;
                }
                // An empty or null body takes the same placeholder path as a non-success status.
                if (response.body() != null &&!"".equals(response.body())) {
                    Gson gson = new Gson();
                    // A body that is not valid JSON for TwoHourEntry makes Gson throw here, before
                    // any view is updated.
                    entry = gson.fromJson(response.body(), TwoHourEntry.class);
                    //判断状态码，1为成功
                    if (entry.getStatus() == 1) {
                        wendu.setText("温度:" + entry.getData().getTemperature() + "℃");
                        tigan.setText("体感:" + entry.getData().getFeel_temperature() + "℃");
                        yubao.setText(entry.getData().getMinutely_desc());
                        // Humidity is a fraction string; "0.65" becomes 65.00000000000001 after
                        // multiplying by 100, and ZhuanHuan shows it as "65.0%".
                        if(entry.getData().getHumidity()!=null&&!"".equals(entry.getData().getHumidity())){
                            String humidity=entry.getData().getHumidity();
                            shidu.setText("湿度：" + ZhuanHuan(Double.parseDouble(humidity)*100) + "%");
                        }else {
                            shidu.setText("湿度：——");
                        }
                        if(entry.getData().getSkycon()!=null&&!"".equals(entry.getData().getSkycon())){
                            // The skycon code is translated through the weather map; a code
                            // missing from the map gives null text.
                            weatherState.setText(weather.get(entry.getData().getSkycon()));
                            // getTqxxNbsp turns the display text into an index into Utils.icon();
                            // -1 means no icon, and the previous image stays in place.
                            int index=Utils.getTqxxNbsp(weather.get(entry.getData().getSkycon()));
                            if(index!=-1){
                                Glide.with(NewFragmentWeather.this.getActivity()).load((Integer) Utils.icon().get(index)).into(weatherLogo);
                            }
                        }else {
                            weatherState.setText("——");
                        }
                        ziwaixian.setText("紫外线：" + entry.getData().getUv());
                        PM.setText("PM2.5：" + entry.getData().getPm25() + "μg/m³");
                        fengSu.setText("风速：" + entry.getData().getWind_speed() + "m/s");
                        // Cloud rate uses the same fraction-to-percent conversion as humidity, for
                        // example "0.2" giving "20.0%".
                        if(entry.getData().getCloudrate()!=null&&!"".equals(entry.getData().getCloudrate())){
                            String cloudrate=entry.getData().getCloudrate();
                            yunLiang.setText("云量：" + ZhuanHuan(Double.parseDouble(cloudrate)*100) + "%");
                        }else {
                            yunLiang.setText("云量：——");
                        }
                        fengXiang.setText("风向：" + entry.getData().getWind_direct());
                    } else {
                        wendu.setText("温度:——");
                        tigan.setText("体感:——");
                        yubao.setText("暂无两小时预报");
                        shidu.setText("湿度：——");
                        weatherState.setText("——");
                        Glide.with(NewFragmentWeather.this.getActivity()).load(R.drawable.erroring).into(weatherLogo);
                        yunLiang.setText("云量：——");
                        ziwaixian.setText("紫外线：——");
                        PM.setText("PM2.5：——");
                        fengSu.setText("风速：——");
                        fengXiang.setText("风向：——");
                    }
                } else {
                    wendu.setText("温度:——");
                    tigan.setText("体感:——");
                    yubao.setText("暂无两小时预报");
                    shidu.setText("湿度：——");
                    weatherState.setText("——");
                    Glide.with(NewFragmentWeather.this.getActivity()).load(R.drawable.erroring).into(weatherLogo);
                    yunLiang.setText("云量：——");
                    ziwaixian.setText("紫外线：——");
                    PM.setText("PM2.5：——");
                    fengSu.setText("风速：——");
                    fengXiang.setText("风向：——");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only logs, so the views keep whatever they showed before.
                Log.e("hhy", t.toString());
            }
        });
    }

    //保留一位小数
    public String ZhuanHuan(double shu) {
        // The pattern always keeps at least one integer digit and exactly one decimal, so 0.0
        // gives "0.0" and 65.00000000000001 gives "65.0"; digits past the first decimal are
        // rounded with DecimalFormat's default half-even mode.
        DecimalFormat df = new DecimalFormat("######0.0");
        return df.format(shu);
    }
}
