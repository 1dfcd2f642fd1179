/*
 * Gives static access to the Context stored in KApplication.content, for code that has no Context
 * of its own.
 */
package com.example.xiangjiaofuwu.jiaoliu.utils;

import android.content.Context;

import com.example.utils.KApplication;

/**
 * 应用的全局上下文
 */
public class MyApplication {

    public static Context getInstance() {
        return KApplication.content;
    }
}
