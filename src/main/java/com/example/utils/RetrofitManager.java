/*
 * Singleton that hands out KApplication.retrofit, so it returns null until that static field has
 * been assigned.
 */
package com.example.utils;

import retrofit2.Retrofit;

/**
 * 服务器的 Retrofit，KApplication 启动时建好
 */
public class RetrofitManager {

    private static RetrofitManager instance = new RetrofitManager();

    public static RetrofitManager getInstance() {
        return instance;
    }

    public Retrofit getRetrofit() {
        return KApplication.retrofit;
    }
}
