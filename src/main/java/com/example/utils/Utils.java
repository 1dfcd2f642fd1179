package com.example.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 公共工具：提示、网络、日期
 */
public class Utils {

    private static Context context;

    public static void UtilsInit(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void showToast(Context ctx, String text) {
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isOnline(Context ctx) {
        return new NetWorkAndGpsUtil(ctx).isOpenNetWork() != null;
    }

    public static void showOnlinError(Context ctx) {
        showToast(ctx, "网络出现异常，请及时检查");
    }

    public static void showOnlinError() {
        showOnlinError(context);
    }

    // 不为null、""、"null"
    public static boolean Nonull(String value) {
        return value != null && !"".equals(value) && !"null".equals(value);
    }

    public static String getDay() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getYearMonthDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isWifi(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
