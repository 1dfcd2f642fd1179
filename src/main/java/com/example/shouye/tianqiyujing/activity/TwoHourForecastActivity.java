/*
 * Shows the two-hour forecast for the city chosen on the home screen. It reads the city name and
 * coordinates from the select_city preferences and fills in fixed defaults for empty values. It
 * then asks the weather service through Retrofit and writes the temperature and description into
 * two text views. The request is asynchronous, so the text views change only after the reply or
 * the failure arrives.
 */
package com.example.shouye.tianqiyujing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.net.WeatherNet;
import com.example.shouye.main.entity.TwoHourEntry;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.R;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 两小时预报：首页所选站点位置的天气 API 两小时预报
 */
public class TwoHourForecastActivity extends BaseActivity {
    private TextView wendu, yubao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_hour_forecast);
        wendu = (TextView) findViewById(R.id.two_hour_wendu);
        yubao = (TextView) findViewById(R.id.two_hour_yubao);
        String city = SharedPreferencesUtils.getSharedPreferences(this, "select_city", "city");
        String lat = SharedPreferencesUtils.getSharedPreferences(this, "select_city", "latitude");
        String lon = SharedPreferencesUtils.getSharedPreferences(this, "select_city", "longitude");
        ((TextView) findViewById(R.id.two_hour_city)).setText("".equals(city) ? "景三七" : city);
        // ScalarsConverterFactory hands back the body as a raw String, which Gson parses
        // afterwards in onResponse.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.weather_url))
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        // Empty stored coordinates fall back to "100.6781" as longitude and "21.9331" as latitude,
        // and the call passes longitude first, then latitude.
        Call<String> call = retrofit.create(WeatherNet.class).getYuBao("".equals(lon) ? "100.6781" : lon, "".equals(lat) ? "21.9331" : lat);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body yields a null entry, which falls into the "暂无两小时预报" branch below.
                TwoHourEntry entry = response.body() == null ? null : new Gson().fromJson(response.body(), TwoHourEntry.class);
                if (entry != null && entry.getStatus() == 1) {
                    wendu.setText("温度:" + entry.getData().getTemperature() + "℃");
                    yubao.setText(entry.getData().getMinutely_desc());
                } else {
                    yubao.setText("暂无两小时预报");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                yubao.setText("暂无两小时预报");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click routed here closes the screen.
        finish();
    }
}
