/*
 * Password change screen: the user enters the old and new passwords, xiugai_mima checks them, and
 * xiugai_shuju posts both with the stored user id in an AsyncTask. On a success code the login
 * preferences are wiped, KApplication.exit is called and the login screen is started, so the user
 * must sign in again. A failure code only shows a toast.
 */
package com.example.user.gerenxinxi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.user.gerenxinxi.GeRenXinxiService.Me_UpdateUserService;
import com.example.user.login.activity.DengLu_MainActivity;
import com.example.utils.KApplication;
import com.example.utils.MyNetClient;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*修改密码界面*/
public class Me_gerenxinxi_xiugai_mimaActivity extends BaseActivity {
    private String jiumima;
    private String xinmima;
    AsyncTask<String, Long, String> task;
    private String URL;
    private String ID;
    private TextView jiu;
    private TextView xin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_gerenxinxi_xiugai_mimaactivity);
        jiu = (TextView) findViewById(R.id.jiuzhi);
        xin = (TextView) findViewById(R.id.xinzhi);
        SharedPreferences preferences = getSharedPreferences("login_usernames", MODE_PRIVATE);
        // Defaults to "" when the key is absent, and that value is still sent as the id.
        ID = preferences.getString("userinfoId", "");
    }

    @Override
    public void onClick(View v) {
    }

    /*
   * 返回执行
   * */
    public void xiugai_mima_fanhui(View v) {
        finish();
    }

    /*
    * 修改执行
    * */
    public void xiugai_mima(View v) {
        jiumima = jiu.getText().toString();
        xinmima = xin.getText().toString();
        // An empty box is reported first, so an empty new password gets this message rather than
        // the length one.
        if ((jiumima.length() == 0) || (xinmima.length() == 0)) {
            Toast.makeText(getApplicationContext(), "请正确输入密码", Toast.LENGTH_SHORT).show();
        } else if (xinmima.length() < 6) {
            Toast.makeText(getApplicationContext(), "密码长度不符合要求", Toast.LENGTH_SHORT).show();
        } else {
            // URL is set before the task starts because doInBackground reads it, together with
            // jiumima and xinmima, from the fields.
            URL = "/RegisterInfoController.do?updatePassword";
            xiugai_shuju();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending reply from running the logout steps after the screen is destroyed.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

    private void xiugai_shuju() {
        task = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... params) {
                List<NameValuePair> list = new ArrayList<NameValuePair>();
//  修改用户密码
                list.add(new BasicNameValuePair("id", ID));
                list.add(new BasicNameValuePair("oldPassword", jiumima));
                list.add(new BasicNameValuePair("newPassword", xinmima));
                return MyNetClient.getInstance().doPost(URL, list);
            }

            @Override
            protected void onPostExecute(String result) {
                // An empty or "null" body leaves the screen open so the user can retry.
                if (result.equals("") || result.equals("null")) {
                    Utils.showToast(Me_gerenxinxi_xiugai_mimaActivity.this, "返回无数据!");
                } else {
                    String resultE = Me_UpdateUserService.getE(result);
                    if ("1".equals(resultE)) {
                        Toast.makeText(getApplicationContext(), "信息修改成功请重新登录", Toast.LENGTH_SHORT).show();
                        finish();
                        SharedPreferences setting = getSharedPreferences("login_usernames", MODE_PRIVATE);
                        SharedPreferences.Editor editor = setting.edit();
                        // On commit the editor applies clear before any put, so the file ends up
                        // holding only userinfoId = "".
                        editor.putString("userinfoId", "");
                        editor.clear();
                        editor.commit();
                        KApplication.getInstance().exit();
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), DengLu_MainActivity.class);
                        startActivity(intent);
                    } else if ("0".equals(resultE)) {
                        Toast.makeText(getApplicationContext(), "信息修改失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.execute();
    }
}
