/*
 * Uploads one file with a comma-joined description to the server and reports the outcome
 * asynchronously as a ResultReturn on the default EventBus. SendFile shows a loading HUD, reads
 * the stored district, longitude and latitude, builds both multipart parts, and enqueues the
 * DisasterService call on a Retrofit it builds itself; either callback posts the result and
 * dismisses the HUD. The returned Call lets the caller cancel the upload, and null comes back if
 * building the request throws.
 */
package com.example.utils;

import android.content.Context;

import com.example.utils.eventBean.ResultReturn;
import com.example.xjw.R;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 上传文件的方法，配合 eventber返回上传状态
 */
public class UpLoadUtils {

    public static Call<String> SendFile(String filename, String type, String phoneno, Context context, String typeText) {
        SimpleHUD.showLoadingMessage(context, "正在上传...", true);
        String address = SharedPreferencesUtils.getSharedPreferences(context,
                SharedPreferencesUtils.ADDRESS_LOCATION,
                SharedPreferencesUtils.DISTRICT);
        String date = Utils.getDay();
        String jingDu = SharedPreferencesUtils.getSharedPreferences(context,
                SharedPreferencesUtils.ADDRESS_LOCATION,
                SharedPreferencesUtils.LONGITUDE);
        String weiDu = SharedPreferencesUtils.getSharedPreferences(context,
                SharedPreferencesUtils.ADDRESS_LOCATION,
                SharedPreferencesUtils.LATITUDE);
        // This is the default label; only type "image" or "video" picks another, so any other
        // value, null included, keeps it.
        String flag = "音频预警";
        if ("image".equals(type)) {
            flag = "图片预警";
        }
        if ("video".equals(type)) {
            flag = "视频预警";
        }
        // The field order is fixed: tag, date, district, label, longitude, latitude, phoneno,
        // typeText. Missing preferences become empty strings but keep their position.
        try {
            // 封装资料信息
            String defaultInfo = "信息反馈," + date + "," + address + "," + flag + ","
                    + jingDu + "," + weiDu + "," + phoneno + "," + typeText;
            MultipartBody.Part filenameP = MultipartBody.Part.createFormData(
                    "defaultInfo", defaultInfo);
            File file = new File(filename);
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("files", file.getName(), requestFile);

            Retrofit temp = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.server_url))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            DisasterService disasterService = temp.create(DisasterService.class);
            Call<String> call = disasterService.readInputStreamSpring(body, filenameP);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Only a body equal to "ok" counts as success; a null body, which Retrofit
                    // gives for non-2xx replies, or any other text posts "error".
                    String result = "error";
                    String str = response.body();
                    if (str != null) {
                        if (str.equals("ok")) {
                            result = "ok";
                        }
                    }
                    EventBus.getDefault().post(new ResultReturn(result));
                    call.cancel();
                    SimpleHUD.dismiss();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A cancelled call posts no event, so cancelling the returned Call suppresses
                    // the error result; the HUD is still dismissed.
                    if (!call.isCanceled()) {
                        EventBus.getDefault().post(new ResultReturn("error"));
                    }
                    call.cancel();
                    SimpleHUD.dismiss();
                }
            });
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
