/*
 * Declares the server calls for data distribution as a Retrofit interface. Each method is a POST
 * to a fixed path resolved against the Retrofit base URL and sends its arguments as URL query
 * parameters. Each returns the reply body as an unparsed String, which callers such as getDataImg
 * parse themselves.
 */
package com.example.xiangjiaofuwu.datadistribution.service;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 信息分发
 */
public interface TobaccoNet {
   // 信息发布
   @POST("registerInfoOfDatumController.do?findDatumByRid")
   Call<String> getDataDistribution(@Query("type") String type, @Query("rid") String rid);
   // 信息类型
   @POST("trainMatterController.do?getOfficeFile")
   Call<String> getDataDistributionImg(@Query("fileName")String fileHj);
   // 信息已读
   @POST("registerInfoOfDatumController.do?changeState")
   Call<String> changeDataDistributionState(@Query("id")String id);
   // 全部已读
   @POST("registerInfoOfDatumController.do?changeStateAll")
   Call<String> changeDataDistributionAllRead(@Query("rid")String rid);

   /**
    * Keyed on rid alone, like savePeiZhi and delUserPeiZhi, which also take a site.
    */
   @POST("stationSKElementVTPController.do?findById")
   Call<String> getUserPeiZhi(@Query("rid") String rid);

   @POST("stationSKElementController.do?getInfoBySite")
   Call<String> getZhanDianWeather(@Query("site") String site);

   /**
    * Takes a sites parameter, unlike getZhanDianWeather, which takes a single site.
    */
   @POST("stationSKElementController.do?getInfoDataBySite")
   Call<String> getZiDongZhanDate(@Query("sites")String sites);

   // 保存配置项
   @POST("stationSKElementVTPController.do?saveObj")
   Call<String> savePeiZhi(@Query("rid") String rid, @Query("site") String sitee, @Query("wdVTP") String wdVTP, @Query("fsVTP") String fsVTP, @Query("ylVTP") String ylVTP, @Query("sdVTP") String sdVTP);

   // 删除配置项
   @POST("stationSKElementVTPController.do?deleteInfo")
   Call<String> delUserPeiZhi(@Query("rid") String rid, @Query("site") String sitee);
}
