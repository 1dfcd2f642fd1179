/*
 * Splash screen that shows a background image and a countdown while it decides where to go next.
 * onCreate reads a saved userinfoId and the stored credentials. If the device is online and an id
 * exists, a background task posts the credentials and stores the server's code in isDenglu. When
 * the countdown ends or the user taps skip, the countdown or the direct-entry text, gotoMan reads
 * isDenglu and opens the main screen for "1" or the login screen otherwise. When that screen
 * returns, this activity finishes.
 */
package com.example.shouye.weclome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.base.BaseActivity;
import com.example.base.main.Base_Main_Activity;
import com.example.user.login.activity.DengLu_MainActivity;
import com.example.user.login.servier.UserLoginService;
import com.example.utils.CountDownView;
import com.example.utils.MyNetClient;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Welcome_MainActivity extends BaseActivity {
    private CountDownView cdv_right_top;
    private TextView tv_direct_init,tv_skip;
    /**
     * Navigation code read by gotoMan. It stays "2" (login screen) if the device is offline or the
     * check has not finished when the countdown ends. It becomes "6" when no id is saved, "0" on
     * an empty reply, or else the server's code.
     */
    private String isDenglu = "2";
    private SharedPreferences setting;
    private String userinfoId;
    private String username;
    private String password;
    private int timeString=5;
    private RelativeLayout rlayout_skip_lay;
    private ImageView huanyingbeijing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome__main);
        BitmapFactories();
        // userinfoId is read before wangluowenti1, which uses it to decide whether to check the
        // account at all.
        setting = this.getSharedPreferences("login_usernames", 0);
        userinfoId = setting.getString("userinfoId", "");
        // initView must run before wangluowenti1, because the background check sends the username
        // and password that initView loads.
        initView();
        wangluowenti1();
        addOnClick();
    }

    private void initView() {
        username = SharedPreferencesUtils.getSharedPreferences(context,"userming","userming");
        password = SharedPreferencesUtils.getSharedPreferences(context,"mima","mima");
        rlayout_skip_lay=(RelativeLayout)findViewById(R.id.rlayout_skip_lay);
        tv_direct_init=(TextView)findViewById(R.id.tv_direct_init);
        cdv_right_top=(CountDownView)findViewById(R.id.cdv_right_top);
        tv_skip=(TextView)findViewById(R.id.tv_skip);
        // The countdown ending leads to the same gotoMan as the clicks, so the screen moves on
        // even without user input.
        cdv_right_top.setCountDownTimerListener(new CountDownView.CountDownTimerListener() {
            @Override
            public void onStartCount() {
            }

            @Override
            public void onFinishCount() {
                gotoMan();
            }
        });
        cdv_right_top.setOnClickListener(this);
        cdv_right_top.start();
    }

    private void gotoMan() {
        // cdv_right_top is set to null on the first call. A later timer finish or click returns
        // here, so only one screen is opened.
        if (cdv_right_top == null) {
            return;
        }
        Intent intent=new Intent();
        if (cdv_right_top != null) {
            cdv_right_top.closeTimer();
            cdv_right_top = null;
        }
        // Only "1" opens the main screen. Every other code, such as "0", "3", "4" or "6", falls
        // through to the login screen with the custom transition.
        if ("1".equals(isDenglu)) {
            intent.setClass(this.getApplicationContext(),Base_Main_Activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Started for a result with request code 0, so onActivityResult finishes this splash
            // once the opened screen returns.
            startActivityForResult(intent,0);
        } else if ("2".equals(isDenglu)) {
            intent.setClass(this.getApplicationContext(),
                    DengLu_MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent,0);
            overridePendingTransition(R.anim.open_activity, R.anim.close_activity);
        } else {
            intent.setClass(this.getApplicationContext(),
                    DengLu_MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent,0);
            overridePendingTransition(R.anim.open_activity, R.anim.close_activity);
        }

    }

    private void addOnClick() {
        rlayout_skip_lay.setOnClickListener(this);
        tv_direct_init.setOnClickListener(this);
    }

    /**
     * 校验网络问题
     */
    public void wangluowenti1() {
        // 先判断网络问题
        // 判断网络是否通畅如果通不通,没网络则提示窗口
        if (Utils.isOnline(this)) {
            // The literal text "null" counts the same as a missing id. In all three cases isDenglu
            // becomes "6" and the login screen follows.
            if (userinfoId == null || "".equals(userinfoId)
                    || "null".equals(userinfoId)) {
                this.isDenglu = "6";
            } else {
                // 如果userinfoId有值,新开线程 将userinfoid传入后台服务器进行校验是否正确
                yanzhenUser();
            }
        } else {
            // When offline, no check runs, so isDenglu keeps its "2" and the countdown still leads
            // to the login screen.
            Utils.showToast(getApplicationContext(),"网络出现异常，请及时检查");
        }
    }

    AsyncTask<String, Long, String> task;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling an unfinished check keeps onPostExecute from running after the activity is
        // gone; AsyncTask calls onCancelled instead.
        if (task != null) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
    }

    /**
     * 校验当前用户信息是否存在和正常
     */
    private void yanzhenUser() {
        task = new AsyncTask<String, Long, String>() {

            @Override
            protected String doInBackground(String... pp) {
                // The path is relative. It is handed to the MyNetClient singleton together with
                // the name and pwd form fields, and this runs on the background thread.
                String url = "/RegisterInfoController.do?findRegisterBo";
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("name", username));
                params.add(new BasicNameValuePair("pwd", password));
                String result = MyNetClient.getInstance().doPost(url, params);
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                if (result == null || "".equals(result)) {
                    isDenglu = "0";
                } else {
                    String resultE = UserLoginService.getE(result);
                    isDenglu = resultE;
                }
            }
        };
        task.execute();
    }

    /**
     * Acts only on messages whose what is 0. It picks the same destinations as gotoMan and also
     * shows a toast for codes "2", "3" and "4".
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            switch (msg.what) {
                case 0:
                    // 1有值，且验证成功
                    if (isDenglu.equals("1")) {
                        intent.setClass(getApplicationContext(),
                                Base_Main_Activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent,0);
                    }
                    // 2账号异常，直接到登陆界面
                    else if (isDenglu.equals("2")) {
                        intent.setClass(getApplicationContext(),
                                DengLu_MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent,0);
                        Utils.showToast(getApplicationContext(),"账号异常,请重新登录!");
                    }
                    // 3未审核，直接到登陆界面
                    else if (isDenglu.equals("3")) {
                        intent.setClass(getApplicationContext(),
                                DengLu_MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent,0);
                        Utils.showToast(getApplicationContext(),"密码正常未审核!");
                    }
                    // 4没有该用户
                    else if (isDenglu.equals("4")) {
                        intent.setClass(getApplicationContext(),
                                DengLu_MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent,0);
                        Utils.showToast(getApplicationContext(),"账号不存在!");
                    } else {
                        intent.setClass(getApplicationContext(),
                                DengLu_MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent,0);
                    }
                    break;
            }
        }
    };
    public void BitmapFactories(){//背景画面
        huanyingbeijing=(ImageView)findViewById(R.id.huanyingbeijing);
        // The same drawable serves as the placeholder, so the image is visible while Glide loads
        // it.
        Glide.with(this).load(R.drawable.qidongye).placeholder(R.drawable.qidongye).into(huanyingbeijing);
    }
    @Override
    public void onClick(View v) {
        // The skip area, the countdown view and the direct-entry text all call gotoMan, whose null
        // guard lets only the first call navigate.
        switch (v.getId()) {
            case R.id.rlayout_skip_lay://跳过
                gotoMan();
                break;
            case R.id.cdv_right_top://倒计时
                gotoMan();
                break;
            case R.id.tv_direct_init://直接登录进入
                gotoMan();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes on any request or result code, so going back from the opened screen does not
        // return to the splash.
        finish();
    }
}
