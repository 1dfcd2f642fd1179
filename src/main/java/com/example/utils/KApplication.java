/*
 * Application subclass that sets up process-wide state at startup and keeps a list of open
 * activities so they can be finished in bulk. onCreate stores the singleton, starts hot patching,
 * publishes the application context in the static content field, loads the cached user id, starts
 * crash logging and reporting, and builds the shared Retrofit client. Other classes read the
 * statics content, BaseuserId and retrofit, so those hold usable values only after onCreate has
 * run. Activities register through addActivity and removeActivity, and removeAllActivity,
 * removeActivityandFinish and exit finish entries from that list.
 */
package com.example.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.loader.TinkerPatchApplicationLike;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;
import com.tinkerpatch.sdk.server.callback.RollbackCallBack;
import com.tinkerpatch.sdk.tinker.callback.ResultCallBack;
import com.example.xjw.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class KApplication extends Application {

    /**
     * Set in onCreate; getInstance returns it, and builds a bare KApplication only if onCreate has
     * not run yet.
     */
    private static KApplication instance;

    /**
     * Registered activities in insertion order; it is created in the constructor and nothing here
     * reassigns it.
     */
    private List<Activity> activitys = null;
    public static boolean isOpen = false;
    /**
     * Cached user id, filled by getinfomation from key userinfoId in the login_usernames
     * preferences; it stays empty until then, or when nothing is stored.
     */
    public static String BaseuserId = "";

    public void getinfomation() {
        BaseuserId = getApplicationContext().getSharedPreferences("login_usernames",
                Context.MODE_PRIVATE)
                .getString("userinfoId", "");
    }

    private ThreadPool threadpool;

    /**
     * Fallback size passed to ThreadPool.getThreadPool: three per processor plus two, so 4
     * processors give 4*3+2 = 14.
     */
    private int count = Runtime.getRuntime().availableProcessors() * 3 + 2;

    private ApplicationLike tinkerApplicationLike;

    /**
     * Shared client built at the end of onCreate; it is null before that.
     */
    public static Retrofit retrofit;

    public static int flag = 0;
    public static int flag2 = 0;

    public KApplication() {
        activitys = new LinkedList<Activity>();
        threadpool = ThreadPool.getThreadPool();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so any getInstance call made during the setup steps below returns this
        // object rather than building a new one.
        instance = this;

        // The wrapper is fetched here because useSample passes it to TinkerPatch.init, so this
        // line must come before that call.
        tinkerApplicationLike = TinkerPatchApplicationLike.getTinkerPatchApplicationLike();
        useSample();

        // Published before Utils.UtilsInit and the later steps, because GlideUtils and
        // SharedPreferencesUtils read this static field.
        content = getApplicationContext();
        SDKInitializer.initialize(getApplicationContext());
        getinfomation();
        Utils.UtilsInit(getApplicationContext());

        // 异常保存日志
        CrashHandler catchHandler = CrashHandler.getInstance();
        catchHandler.init(getApplicationContext());
        // 注册bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        // The base URL comes from the server_url resource, and the scalars converter turns
        // responses into plain String bodies, matching Call<String> interfaces such as
        // DisasterService.
        retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.server_url))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    private void useSample() {
        // Sets three-hour intervals for patch and dynamic-config checks, uses the default channel
        // with googleplay ignored, and sets the patch condition test=1. The config callbacks do
        // nothing, and the result and rollback callbacks only log.
        TinkerPatch.init(tinkerApplicationLike)
                .reflectPatchLibrary()
                .fetchPatchUpdate(false)
                .setFetchPatchIntervalByHours(3)
                .fetchDynamicConfig(new ConfigRequestCallback() {
                    @Override
                    public void onSuccess(HashMap<String, String> hashMap) {
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                }, false)
                .setFetchDynamicConfigIntervalByHours(3)
                .setAppChannel("default")
                .addIgnoreAppChannel("googleplay")
                .setPatchCondition("test", "1")
                .setPatchRestartOnSrceenOff(true)
                .setPatchResultCallback(new ResultCallBack() {
                    @Override
                    public void onPatchResult(final PatchResult patchResult) {
                        Log.i("dxq", "onPatchResult callback here");
                    }
                })
                .setPatchRollbackOnScreenOff(true)
                .setPatchRollBackCallback(new RollbackCallBack() {
                    @Override
                    public void onPatchRollback() {
                        Log.i("dxq", "onPatchRollback callback here");
                    }
                });
    }

    public ThreadPool getThreadPool() {
        if (threadpool == null) {
            // Reached only if the pool obtained in the constructor is null; a pool sized by count
            // is then created and kept.
            threadpool = ThreadPool.getThreadPool(count);
        }
        return threadpool;
    }

    public List<Activity> getActivitys() {
        return activitys;
    }

    public static KApplication getInstance() {
        if (instance == null) {
            instance = new KApplication();
        }
        return instance;
    }

    // 结束并移除前三个之后的所有页面
    public void removeAllActivity() {
        // Indices 0 to 2 are kept. After index i is removed, the next item shifts into i, so i--
        // checks it again. With five activities, i=3 removes the fourth, the size becomes 4, i
        // stays at 3 and removes the fifth, which leaves three.
        for (int i = 0; i < activitys.size(); i++) {
            if (i >= 3) {
                activitys.get(i).finish();
                activitys.remove(i);
                i--;
            }
        }
    }

    public void removeActivityandFinish(Activity activity) {
        if (activitys != null && activitys.size() > 0) {
            // The iterator's own remove lets the list change while it is walked; every entry equal
            // to activity is finished and dropped.
            Iterator<Activity> iterator = activitys.iterator();
            while (iterator.hasNext()) {
                Activity item = iterator.next();
                if (item.equals(activity) || activitys == activity) {
                    item.finish();
                    iterator.remove();
                }
            }
        }
    }

    public void removeActivity(Activity activity) {
        if (activitys != null && activitys.size() > 0) {
            if (activitys.contains(activity)) {
                activitys.remove(activity);
            }
        } else {
            activitys.remove(activity);
        }
    }

    public void addActivity(Activity activity) {
        // An activity already in the list is skipped, so repeated calls register it only once; on
        // an empty list it is added directly.
        if (activitys != null && activitys.size() > 0) {
            if (!activitys.contains(activity)) {
                activitys.add(activity);
            }
        } else {
            activitys.add(activity);
        }
    }

    // 退出方法，结束所有页面
    public void exit() {
        if (activitys != null && activitys.size() > 0) {
            // Each activity is finished, but the list itself is not cleared.
            for (Activity activity : activitys) {
                activity.finish();
            }
        }
    }

    /**
     * Application context, assigned in onCreate and null until then; GlideUtils and
     * SharedPreferencesUtils read it.
     */
    public static Context content;

}
