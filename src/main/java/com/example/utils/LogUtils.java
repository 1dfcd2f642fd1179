/*
 * Static wrappers over android.util.Log that write every message under one fixed tag, filtered by
 * a numeric level. Each method logs only when mLogLevel is at least its own threshold: d 1, i 2, w
 * 3, e 4, v 5. Any failure inside a call is caught and printed instead of thrown.
 */
package com.example.utils;

import android.util.Log;

public class LogUtils {

    // log自定义tag
    public static final String TAG = "dxq";

    /**
     * 全部Log信息
     */
    public static final int LOG_LEVEL_ALL = 5;

    /**
     * Error
     */
    public static final int LOG_LEVEL_ERROR = 4;

    /**
     * Warning
     */
    public static final int LOG_LEVEL_WARN = 3;

    /**
     * Info
     */
    public static final int LOG_LEVEL_INFO = 2;

    /**
     * Debug
     */
    public static final int LOG_LEVEL_DEBUG = 1;

    /**
     * 不输出Log信息
     */
    public static final int LOG_LEVEL_NONE = 0;

    /**
     * It is private and never reassigned here, so all five methods print. At level 3, d, i and w
     * would print while e and v would not.
     */
    private static int mLogLevel = LOG_LEVEL_ALL;

    public static int getLogLevel() {
        return mLogLevel;
    }

    public static void d(String msg) {
        try {
            if (getLogLevel() >= LOG_LEVEL_DEBUG) {
                Log.d(TAG, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void i(String msg) {
        try {
            if (getLogLevel() >= LOG_LEVEL_INFO) {
                Log.i(TAG, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void w(String msg) {
        try {
            if (getLogLevel() >= LOG_LEVEL_WARN) {
                Log.w(TAG, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void e(String msg) {
        try {
            // Only e drops a null message before logging.
            if (msg != null) {
                if (getLogLevel() >= LOG_LEVEL_ERROR) {
                    Log.e(TAG, msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void v(String msg) {
        try {
            if (getLogLevel() >= LOG_LEVEL_ALL) {
                Log.v(TAG, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
