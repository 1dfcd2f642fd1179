/*
 * Shared screen for editing one profile field, chosen by the "name" extra, which becomes the
 * parameter key in the POST. onCreate reads the current value, the prompt ("tishi") and the field
 * name from the intent. It switches to the phone-update URL and a numeric keyboard where needed,
 * then loads the user id. xiugai_shuju validates email and phone values and posts the field and id
 * in an AsyncTask. It maps the reply's "e" code to a toast and closes the screen after any
 * non-empty reply.
 */
package com.example.user.gerenxinxi.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.user.gerenxinxi.GeRenXinxiService.Me_UpdateUserService;
import com.example.utils.ACache;
import com.example.utils.MyNetClient;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
* 个人信息修改小页面
* */
public class Me_gerenxinxi_xiugaiXinXiActivity extends BaseActivity {
    private EditText neirong_xianshi;//正在修改的字段
    private TextView tishi_xianshi;//提示字段
    private String tishi = "";//提示内容
    private String canshu;
    private String name;//用于设置传递的名称
    /**
     * Default endpoint for ordinary fields; onCreate replaces it only when name is "tel".
     */
    private String URL = "/RegisterInfoController.do?updateRegisterInfo";
    AsyncTask<String, Long, String> task;
    private String ID;
    private ACache mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_gerenxinxi_xiugaixinxiactivity);
        initView();
        mCache = ACache.get(this);
        Bundle jieshou = getIntent().getExtras();
        String neirong = jieshou.getString("neirong");//正在修改的内容
        tishi = jieshou.getString("tishi");
        name = jieshou.getString("name");
        if (name.equals("tel")) {
            URL = "/RegisterInfoController.do?updateTel";
        }

//判断是否是电话或者年龄设置键盘格式
        if (name.equals("tel") || name.equals("age")) {
            // Applies to tel and age only; other fields keep the layout's input type.
            neirong_xianshi.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Both "" and the text "null" count as no value, so the box stays empty and shows the hint
        // "未填写".
        if (!("".equals(neirong) || "null".equals(neirong))) {
            neirong_xianshi.setText(neirong);
        } else {
            neirong_xianshi.setHint("未填写");
        }
        tishi_xianshi.setText(tishi);
        SharedPreferences sharedPreferences = getSharedPreferences("login_usernames", MODE_PRIVATE);
        ID = sharedPreferences.getString("userinfoId", "");
    }

    /*
    初始化组件名称
     */
    private void initView() {
        neirong_xianshi = (EditText) findViewById(R.id.xiugaizhi);
        tishi_xianshi = (TextView) findViewById(R.id.xiugai_tishi);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /*
* 判断邮箱
* */
    static boolean youxiangdui(String youxiangw) {
        Pattern p = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        Matcher m = p.matcher(youxiangw);
        return (m.find());
    }

    /*
    * 修改信息
    * */
    public void xiugai_shuju(View V) {
        if (name.equals("email") && !youxiangdui(neirong_xianshi.getText().toString())) {
            Utils.showToast(getApplicationContext(), "邮箱格式不正确!");
        } else if (name.equals("tel") && neirong_xianshi.getText().toString().length() != 11) {
            Utils.showToast(getApplicationContext(), "请输入11位手机号!");
        } else {
            final String canshu;
            final String xianshi = neirong_xianshi.getText().toString();
            canshu = xianshi;
            task = new AsyncTask<String, Long, String>() {
                @Override
                protected String doInBackground(String... params) {
                    List<NameValuePair> list = new ArrayList<NameValuePair>();
//  修改用户信息
                    list.add(new BasicNameValuePair(name, canshu));
                    list.add(new BasicNameValuePair("id", "" + ID));
                    return MyNetClient.getInstance().doPost(URL, list);
                }

                @Override
                protected void onPostExecute(String result) {
                    // Null, empty or "null" bodies keep the screen open; any other reply closes it
                    // through the finish below.
                    if (result == null || result.equals("") || result.equals("null")) {
                        Utils.showToast(Me_gerenxinxi_xiugaiXinXiActivity.this, "返回无数据!");
                    } else {
                        String resultE = Me_UpdateUserService.getE(result);
                        switch (resultE) {
                            case "1":
                                Utils.showToast(getApplicationContext(), "修改信息成功!");
                                // Only when the prompt is the name prompt is the box's current
                                // text stored in ACache under "updatename".
                                if (tishi.equals("请输入姓名")) {
                                    mCache.put("updatename", neirong_xianshi.getText().toString() + "");
                                }
                                break;
                            // Code "2" gets the duplicate-phone message; "0" and any unknown code
                            // both show the generic failure.
                            case "2":
                                Utils.showToast(getApplicationContext(), "手机号重复!");
                                break;
                            case "0":
                                Utils.showToast(getApplicationContext(), "修改信息失败!");
                                break;
                            default:
                                Utils.showToast(getApplicationContext(), "修改信息失败!");
                                break;
                        }
                        finish();
                    }
                }
            }.execute();
        }
    }

    /*
     * 返回执行
     * */
    public void xiugai_fanhui(View v) {
        finish();
    }
}
