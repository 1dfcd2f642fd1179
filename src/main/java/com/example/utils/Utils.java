/*
 * Static helpers for toasts, network checks, dates, rounding and weather labels. UtilsInit has to
 * run before the no-argument showOnlinError, which toasts through the stored context.
 */
package com.example.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import com.example.xjw.R;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 公共工具：提示、网络、日期
 */
public class Utils {

    private static Context context;

    public static void UtilsInit(Context ctx) {
        // The application context is kept, so the static field never holds an activity.
        context = ctx.getApplicationContext();
    }

    public static void showToast(Context ctx, String text) {
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    /** Decodes a drawable's raw stream with the given options, and closes the stream. */
    public static Bitmap decodeRawResource(Resources res, int id, BitmapFactory.Options opt) {
        InputStream is = res.openRawResource(id);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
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
        // Local time to the second; HttpAssist.SendFile puts it in its report line.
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
        // No active network counts as not Wi-Fi.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // 保留 n 位小数（四舍五入）
    public static String rounded(String value, int n) {
        // Parsing from the string avoids binary rounding: rounded("2.345", 2) gives "2.35", and
        // text that is not a number throws NumberFormatException to the caller.
        return new BigDecimal(value.trim()).setScale(n, RoundingMode.HALF_UP).toPlainString();
    }

    private static final String[] FENGXIANG = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};

    // 风向角度（度）转八方位
    public static String fengXing(String degrees) {
        try {
            // Brings any angle into [0, 360) first, so -45 becomes 315; the 22.5-degree shift
            // centres each 45-degree sector: 350 gives 372.5 / 45 = 8, wrapped to 0, 北风, and 100
            // gives 2, 东风. Text that is not a number comes back unchanged.
            double d = (Double.parseDouble(degrees) % 360 + 360) % 360;
            return FENGXIANG[(int) ((d + 22.5) / 45) % 8];
        } catch (NumberFormatException e) {
            return degrees;
        }
    }

    // 天气 API 的天气代码 -> 天气现象
    public static Map<String, String> getWeather() {
        // A new map is built on each call, and codes not listed give null from get.
        Map<String, String> map = new HashMap<>();
        map.put("CLEAR_DAY", "晴");
        map.put("CLEAR_NIGHT", "晴");
        map.put("PARTLY_CLOUDY_DAY", "多云");
        map.put("PARTLY_CLOUDY_NIGHT", "多云");
        map.put("CLOUDY", "阴");
        map.put("LIGHT_RAIN", "小雨");
        map.put("MODERATE_RAIN", "中雨");
        map.put("HEAVY_RAIN", "大雨");
        map.put("STORM_RAIN", "暴雨");
        map.put("FOG", "雾");
        map.put("HAZE", "霾");
        map.put("SNOW", "雪");
        map.put("WIND", "大风");
        return map;
    }

    private static final String[] TQXX = {"晴", "多云", "阴", "雨", "雪", "雾"};

    // 天气现象在 icon() 中的序号，没有对应图标时为 -1
    public static int getTqxxNbsp(String tqxx) {
        for (int i = 0; tqxx != null && i < TQXX.length; i++) {
            // The first match in TQXX order wins, so "多云转晴" returns 0 for 晴 rather than 1.
            if (tqxx.contains(TQXX[i])) {
                return i;
            }
        }
        return -1;
    }

    public static List<Integer> icon() {
        // Order must match TQXX, since getTqxxNbsp's result indexes this list.
        return Arrays.asList(R.drawable.tq_qing, R.drawable.tq_duoyun, R.drawable.tq_yin, R.drawable.tq_yu,
                R.drawable.tq_xue, R.drawable.tq_wu);
    }
}
