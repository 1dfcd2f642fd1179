/*
 * Runs in the background, polls the user's station configuration every five minutes and posts a
 * notification when a configured station lacks data. onCreate reads the user id from preferences,
 * then a handler message triggers getUserPeiZhi. That method rebuilds the comma-separated station
 * code list and only then calls getAllDate, so the measurement request uses codes from the latest
 * configuration. getAllDate looks for stations missing any of the four values and passes one of
 * them to initNotification. onDestroy removes the pending poll, which stops the loop.
 */
package com.example.user.zidongzhan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.example.utils.RetrofitManager;
import com.example.xiangjiaofuwu.datadistribution.service.TobaccoNet;
import com.example.xjw.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZiDongZhanService extends Service {

    //通知相关的变量
    private Notification notification = null;
    private NotificationManager notificatioManager = null;
    private PendingIntent messagePendingIntent = null;
    private Intent messageIntent = null;
    /**
     * Fixed id, so each new alert replaces the previous one instead of stacking.
     */
    private int messageNotificationID = 100;
    private GetUserPeiZhiEntry peiZhiEntry;
    private AllDateEntry entry;
    /**
     * Comma-separated station codes, written by the configuration callback and read by
     * getAllDate's request.
     */
    private String userChoiceSite = "";
    private String userId;
    private String noDateZhanDian;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        getInfomation();
        // Starts the polling loop at once; getInfomation must run first so the first request
        // carries the user id.
        handler.sendEmptyMessage(0);
        super.onCreate();
    }

    // 每5分钟重新拉取一次用户配置
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                getUserPeiZhi();
                // Rescheduling inside the handler keeps one pending message at a time, 1000*60*5 =
                // 300000 ms apart, until onDestroy removes it.
                handler.sendEmptyMessageDelayed(0, 1000 * 60 * 5);
            }

        }
    };

    public void initNotification(String msg){
        notification = new Notification();
        notification.icon = R.drawable.logo;
        notification.tickerText = "预警";
        notificatioManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Auto-cancel dismisses the alert when it is tapped. The pending intent opens
        // ZiDongZhanActivity, and FLAG_UPDATE_CURRENT updates a matching existing pending intent
        // rather than creating another.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        //点击要跳转的类
        messageIntent = new Intent(this, ZiDongZhanActivity.class);
        messagePendingIntent = PendingIntent.getActivity(this, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(getApplicationContext(), "自动站告警",msg, messagePendingIntent);
        notificatioManager.notify(messageNotificationID, notification);
    }

    public void getAllDate(){
        TobaccoNet net = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        Call<String> call = net.getZiDongZhanDate(userChoiceSite);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null && !"".equals(response.body())){
                    if (entry != null){
                        entry = null;
                    }
                    entry = new Gson().fromJson(response.body(), AllDateEntry.class);
                    // Each station missing any of the four values overwrites noDateZhanDian, so
                    // the message names only the last such station; null means every station had
                    // all four.
                    if (entry.getE() == 1 && entry != null && entry.getO().size() > 0){
                            noDateZhanDian = null;
                            for (int a = 0; a < entry.getO().size(); a++){
                                if (entry.getO().get(a).getFs() == null || entry.getO().get(a).getWd() == null ||
                                        entry.getO().get(a).getSd() == null || entry.getO().get(a).getYl() == null){
                                    noDateZhanDian = entry.getO().get(a).getName() + "暂无数据";
                                }
                            }
                            if (noDateZhanDian != null){
                                String time = getTime();
                                // getTime yields the minute of the hour, so the alert is posted
                                // only when the current minute is 15 or later, for example at
                                // xx:20 but not at xx:05.
                                if (Integer.parseInt(time) >= 15){
                                    initNotification(noDateZhanDian);
                                }
                            }
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
    public void getUserPeiZhi(){
        TobaccoNet net = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        Call<String> call = net.getUserPeiZhi(userId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null && !"".equals(response.body())){
                    if (peiZhiEntry != null){
                        peiZhiEntry = null;
                    }
                    peiZhiEntry = new Gson().fromJson(response.body(), GetUserPeiZhiEntry.class);
                    if (peiZhiEntry.getE() == 1){
                        // The code list is cleared before rebuilding. For example, sites "A 101"
                        // and "B 102" give "101,102", and a site text without a second token is
                        // skipped by the catch.
                        userChoiceSite = "";
                        if (peiZhiEntry.getO().size() > 0){
                            for (int i = 0; i < peiZhiEntry.getO().size(); i++){
                                try{
                                    if (i == 0){
                                        userChoiceSite = userChoiceSite + peiZhiEntry.getO().get(i).getSite().split(" ")[1];
                                    }else {
                                        userChoiceSite = userChoiceSite + "," + peiZhiEntry.getO().get(i).getSite().split(" ")[1];
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        }
                        // Called from this callback rather than from onCreate, so the data request
                        // waits for the new station list; it also runs when that list is empty.
                        getAllDate();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    private void getInfomation() {
        SharedPreferences loginpre = getApplicationContext().getSharedPreferences("login_usernames", MODE_PRIVATE);
        // Falls back to an empty string when no login value is stored, and that empty id is still
        // sent with the configuration request.
        userId = loginpre.getString("userinfoId","");
    }
    public String getTime(){
        // The pattern "mm" means minutes, so the result ranges from "00" to "59" and parses to 0
        // through 59.
        SimpleDateFormat formatter = new SimpleDateFormat("mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String minute = formatter.format(curDate);
        return minute;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
    }
}
