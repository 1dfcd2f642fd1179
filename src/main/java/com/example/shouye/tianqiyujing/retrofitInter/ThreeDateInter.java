/*
 * Retrofit declarations that return raw response bodies as String: a GET with one site query
 * parameter, and a POST that sends each map entry as a query parameter.
 */
package com.example.shouye.tianqiyujing.retrofitInter;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ThreeDateInter {
    @GET("fineForeCastAction.do?fineNewOne2")
    Call<String> SelectThreeDay(@Query("site") String site);

    @POST("messageAllAction.do?getNewMsgInfo")
    Call<String> getAllMsg(@QueryMap Map<String,String> map);
}
