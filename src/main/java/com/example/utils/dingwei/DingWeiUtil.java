package com.example.utils.dingwei;

import android.content.Context;

import com.example.qixiangfuwu.uploadzaiqing.uploadimage.baidu.MyLocationListener;

/**
 * 登录页定位：定位并保存到 Location_value
 */
public class DingWeiUtil extends MyLocationListener {

    public DingWeiUtil(Context context) {
        super(context);
    }

    // positioning() stops its own client after each request, so nothing is left running.
    public void stop() {
    }
}
