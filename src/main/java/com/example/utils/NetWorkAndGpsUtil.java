/*
 * Wraps ConnectivityManager to report whether an active network is available and, if so, the name
 * of its type.
 */
package com.example.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检查网络是否开启
 */
public class NetWorkAndGpsUtil {

    private Context mContext;
    private NetworkInfo mNetworkInfo;
    private ConnectivityManager mConnectivityManager;


    public NetWorkAndGpsUtil(Context context) {
        mContext = context;

    }


    /**
     * 检查网络是否开启，返回网络类型名，未开启时返回null
     */
    public String isOpenNetWork() {
        // The service is queried afresh on each call, so the result reflects the current
        // connection; the fields only hold the last lookup.
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            return mNetworkInfo.getTypeName();
        } else {
            return null;
        }
    }
}
