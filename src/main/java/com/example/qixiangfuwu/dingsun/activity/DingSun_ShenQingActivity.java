/*
 * Collects a loss application from seven text fields and submits it in an AsyncTask. The screen
 * closes when the server accepts it. Submission requires a non-blank description and a connection;
 * every other field may be sent empty.
 */
package com.example.qixiangfuwu.dingsun.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.dingsun.service.YuanChangDingSunservice;
import com.example.utils.MyNetClient;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 新建定损申请：保单号、灾害类型、受灾时间、地址、数量和灾情描述，提交后为"未处理"
 */
public class DingSun_ShenQingActivity extends BaseActivity {
    private EditText baodanhao, leixing, time, zaihaidizhi, address, shuliang, miaoshu;
    AsyncTask<String, Long, String> task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingsun_shenqing);
        baodanhao = (EditText) findViewById(R.id.shenqing_baodanhao);
        leixing = (EditText) findViewById(R.id.shenqing_leixing);
        time = (EditText) findViewById(R.id.shenqing_time);
        zaihaidizhi = (EditText) findViewById(R.id.shenqing_zaihaidizhi);
        address = (EditText) findViewById(R.id.shenqing_address);
        shuliang = (EditText) findViewById(R.id.shenqing_shuliang);
        miaoshu = (EditText) findViewById(R.id.shenqing_miaoshu);
        // The time field starts with the value of Utils.getYearMonthDay() and stays editable.
        time.setText(Utils.getYearMonthDay());
        // Only the submit button is wired to onClick, so every click there is a submit attempt.
        findViewById(R.id.shenqing_tijiao).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Text made only of spaces counts as empty after trim.
        if (miaoshu.getText().toString().trim().equals("")) {
            Utils.showToast(this, "请填写灾情描述");
        } else if (!Utils.isOnline(this)) {
            Utils.showOnlinError(this);
        } else {
            tijiao();
        }
    }

    private void tijiao() {
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        // userId comes from the "login_usernames" preferences under "userinfoId", and is empty
        // when that key is absent.
        params.add(new BasicNameValuePair("userId", getSharedPreferences("login_usernames", 0).getString("userinfoId", "")));
        params.add(new BasicNameValuePair("insureId", baodanhao.getText().toString()));
        params.add(new BasicNameValuePair("mold", leixing.getText().toString()));
        params.add(new BasicNameValuePair("disasterTime", time.getText().toString()));
        params.add(new BasicNameValuePair("disasterAdd", zaihaidizhi.getText().toString()));
        params.add(new BasicNameValuePair("userAdd", address.getText().toString()));
        params.add(new BasicNameValuePair("disasterCount", shuliang.getText().toString()));
        params.add(new BasicNameValuePair("disasterDetail", miaoshu.getText().toString()));
        // Parameters are read from the fields on the UI thread before the task starts;
        // doInBackground only sends them.
        SimpleHUD.showLoadingMessage(this, "正在提交...", true);
        task = new AsyncTask<String, Long, String>() {
            protected String doInBackground(String... pp) {
                return MyNetClient.getInstance().doPost("/setLossController.do?saveSL", params);
            }

            protected void onPostExecute(String result) {
                SimpleHUD.dismiss();
                // On failure the form stays filled, so the user can tap submit again.
                if (result != null && YuanChangDingSunservice.getE(result).equals("1")) {
                    Utils.showToast(DingSun_ShenQingActivity.this, "申请已提交");
                    finish();
                } else {
                    Utils.showToast(DingSun_ShenQingActivity.this, "提交失败，请稍后再试");
                }
            }
        };
        task.execute();
    }

    public void shenqing_finish(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling an unfinished submission keeps onPostExecute from toasting or finishing after
        // the screen is gone.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            task.cancel(true);
    }
}
