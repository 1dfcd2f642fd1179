/*
 * Retrofit declarations for two forecast calls, each returning the raw body as a String: a GET by
 * longitude and latitude, and a POST by site name.
 */
package com.example.net;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 天气接口：两小时预报（天气 API）、单站一周预报（服务器）
 */
public interface WeatherNet {

    @GET("weatherApi.do?getYuBao")
    Call<String> getYuBao(@Query("lon") String lon, @Query("lat") String lat);

    @POST("forecastWebAction.do?findWeekByMobile")
    Call<String> getOneDayYuBao(@Query("name") String site);
}
