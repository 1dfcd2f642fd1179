/*
 * Form screen for filing an application with a name, ID number, title, date, details, city and
 * district. City and district are filled from a location fix. Two text watchers re-check the name
 * and ID number on every keystroke and store the outcome in boolean flags, which the submit
 * handler checks. On submit, the handler checks the network, reads the stored user id and copies
 * each field into string fields; a background task posts those fields to the server, and a reply
 * of "1" closes the screen. The location client starts in onCreate and stops in onDestroy, or in
 * the listener once a fix with both city and district arrives.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.qixiangzhengming.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.qixiangzhengming.utils.DateTimePickDialogUtil;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.ShenFen;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewApplicationActivity extends BaseActivity {

    private EditText name;
    private EditText startDateTime;
    private ImageView returnback;
    private Button buttonsubmit;
    private TextView dizhi1;
    private TextView dizhi2;
    private EditText title;
    private EditText shengfenzheng;
    private EditText content;
    private Button buttonquxiao;
    private LocationClient mLocationClient;
    private LocationClientOption option = null;
    /**
     * Read again on each submit from the "login_usernames" preferences key "userinfoId"; it is the
     * empty string when nothing is stored.
     */
    private String userId;
    private SharedPreferences setting;
    /**
     * The string_ fields are a snapshot of the form taken in onClick, and doInBackground reads
     * them later, so they must be set before testAsync_zz runs.
     */
    private String string_proveDetail;
    private String string_proveTime;
    private String string_city;
    private String string_country;
    private String string_idNum;
    private String string_proveTitle;
    private String string_trueName;
    private TextView tv_shenfeng_error;//错误提示信息
    private TextView tv_name_error;//错误提示信息
    /**
     * Both flags start false, so submit is refused until the user has typed a valid ID number and
     * name; each flag reflects only the latest keystroke.
     */
    private Boolean YanZhengOk = false;
    private Boolean YanZhengName = false;
    private TextWatcher Name = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The whole input must be 1–20 CJK characters, or 1–20 Latin letters, dots and spaces,
            // with no mixing. For example "张三" and "John Smith" match, while "张 San" and the empty
            // string fail.
            String regxStr = "^([\\u4e00-\\u9fa5]{1,20}|[a-zA-Z\\.\\s]{1,20})$";
            Pattern pattern = Pattern.compile(regxStr);
            Matcher m = pattern.matcher(s);
            YanZhengName = m.matches();
            if (YanZhengName) {
                tv_name_error.setVisibility(View.GONE);
//           姓名正确
            } else {
                tv_name_error.setVisibility(View.VISIBLE);
                tv_name_error.setText("姓名格式不正确!");
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };
    private TextWatcher Shen = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // ShenFen.IDCardValidate alone decides both the flag read at submit and whether the
            // error label shows.
            YanZhengOk = ShenFen.IDCardValidate(s.toString());
            if (YanZhengOk) {
                tv_shenfeng_error.setVisibility(View.GONE);
//              身份证正确
            } else {
                tv_shenfeng_error.setText("请输入正确的身份证格式");
                tv_shenfeng_error.setVisibility(View.VISIBLE);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Created in onPreExecute and closed in onPostExecute, so it exists only while an upload is in
     * flight.
     */
    private ProgressDialog mDialog;
    /**
     * Kept as a field so onDestroy can cancel an upload that is still running.
     */
    AsyncTask<String, Long, String> task;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_application);
        // init must run before positioning, because the location listener writes into dizhi1 and
        // dizhi2, and init is where those views are looked up.
        init();//快去定义初始化控件,跟单击事件
        positioning();//全方位定位服务

    }

    private void init() {
        name = (EditText) findViewById(R.id.name);
        startDateTime = (EditText) findViewById(R.id.inputDate);
        tv_shenfeng_error = (TextView) findViewById(R.id.tv_shenfeng_error);
        tv_name_error = (TextView) findViewById(R.id.tv_name_error);

        //日期选择器
        startDateTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The date field is handed to the picker dialog; its text is later read as
                // proveTime at submit.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        NewApplicationActivity.this, "");
                dateTimePicKDialog.dateTimePicKDialog(startDateTime);
            }
        });

        title = (EditText) findViewById(R.id.title);
        dizhi1 = (TextView) findViewById(R.id.dizhi1);
        dizhi2 = (TextView) findViewById(R.id.dizhi2);
        shengfenzheng = (EditText) findViewById(R.id.shengfenzheng);
        content = (EditText) findViewById(R.id.content);

        returnback = (ImageView) findViewById(R.id.returnback);
        buttonsubmit = (Button) findViewById(R.id.nasubmit);
        buttonquxiao = (Button) findViewById(R.id.quxiao);
        // The activity is the listener for all three buttons, and onClick tells them apart by
        // comparing view identity.
        returnback.setOnClickListener(this);
        buttonsubmit.setOnClickListener(this);
        buttonquxiao.setOnClickListener(this);
        shengfenzheng.addTextChangedListener(Shen);
        name.addTextChangedListener(Name);
    }

    //异步加载信息申请信息
    private void testAsync_zz() {
        task = new AsyncTask<String, Long, String>() {

            @Override
            protected String doInBackground(String... pp) {
                String url = "/sceneProveController.do?saveA";
                List<NameValuePair> parms = new ArrayList<NameValuePair>();
                parms.add(new BasicNameValuePair("proveDetail", string_proveDetail));
                parms.add(new BasicNameValuePair("proveTime", string_proveTime));
                parms.add(new BasicNameValuePair("city", string_city));
                // The district text from dizhi2 is sent under the key "county".
                parms.add(new BasicNameValuePair("county", string_country));
                parms.add(new BasicNameValuePair("authorid", userId));
                parms.add(new BasicNameValuePair("trueName", string_trueName));
                parms.add(new BasicNameValuePair("idNum", string_idNum));
                parms.add(new BasicNameValuePair("proTitle", string_proveTitle));
                // The raw reply is passed unchanged to onPostExecute.
                String result = MyNetClient.getInstance().doPost(url, parms);
                return result;
            }

            protected void onPostExecute(String result) {
                mDialog.cancel();
                // Only an exact "1" counts as success; null or any other reply shows the failure
                // toast and keeps the screen open, so the user can submit again.
                if ("1".equals(result)) {
                    string_proveDetail = "";
                    string_proveTime = "";
                    string_city = "";
                    string_country = "";
                    string_trueName = "";
                    string_idNum = "";
                    Utils.showToast(getApplicationContext(), "申请成功");
                    Utils.showToast(getApplicationContext(), "等待处理");
                    finish();
                } else {
                    Utils.showToast(getApplicationContext(), "申请失败");
                }

            }

            @Override
            protected void onPreExecute() {
                mDialog = new ProgressDialog(NewApplicationActivity.this);
                mDialog.setTitle("上传提示");
                mDialog.setMessage("努力上传中，请稍后。。。");
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The positive button is labelled cancel and closes the screen. The upload is not
                // stopped here; it is stopped by onDestroy, which cancels a task that has not
                // finished.
                mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                // 这里添加点击事件
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                    finish();
                                }
                            }

                        });
                mDialog.show();
                super.onPreExecute();
            }

            @Override
            protected void onCancelled() {
                super.cancel(true);
            }

        };
        // The parameters array is empty because doInBackground reads only the activity fields.
        task.execute(new String[0]);
    }

    public void onClick(View v) {
        if (v == buttonsubmit) {
            NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(NewApplicationActivity.this);
            String ff = ww.isOpenNetWork();
            // A null from isOpenNetWork means no network; the form is left untouched and only a
            // toast is shown.
            if (ff != null) {//网络判判断
//                联网正常 执行以下操作

                setting = getSharedPreferences("login_usernames", MODE_PRIVATE);
                userId = setting.getString("userinfoId", "");

                string_proveDetail = content.getText().toString();
                string_proveTime = startDateTime.getText().toString();
                string_city = dizhi1.getText().toString();
                string_country = dizhi2.getText().toString();
                // The city and district were already copied above, so a fresh fix requested here
                // cannot help this submit, which then fails the empty check below; a later submit
                // can pick up the filled fields.
                if (mLocationClient != null && (string_city.equals("") || string_country.equals(""))) {
                    mLocationClient.requestLocation();
                }
                string_trueName = name.getText().toString();
                string_idNum = shengfenzheng.getText().toString();
                string_proveTitle = title.getText().toString();

                // Validation order is the ID flag, then the name flag, then non-empty fields, so
                // only the first failure is reported.
                if (!YanZhengOk) {
                    Utils.showToast(getApplicationContext(), "身份证格式不正确");
                    return;
                }
                if (!YanZhengName) {
                    Utils.showToast(getApplicationContext(), "姓名格式不正确");
                    return;
                }
                // All seven fields must be non-empty. For example, a valid name and ID number with
                // an empty title still ends in "请认真填写信息".
                if (!string_proveDetail.equals("") && !string_proveTime.equals("") && !string_city.equals("") && !string_country.equals("") && !string_trueName.equals("") && !string_idNum.equals("") && !string_proveTitle.equals("")) { //不为空
                    Utils.showToast(getApplicationContext(), "上传开始");
                    testAsync_zz();
                } else {//为空
                    Utils.showToast(getApplicationContext(), "请认真填写信息");
                }
            } else {
                Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
            }
        }
        // Back and cancel both close the screen without sending anything.
        if (v == returnback) {
            finish();
        }
        if (v == buttonquxiao) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates in case no fix has arrived yet; the listener also stops the
        // client after its first fix with a city and district.
        mLocationClient.stop();
        // Cancelling here also covers a dialog closed through its cancel button, since that path
        // calls finish.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

    //全方位定位服务
    private void positioning() {
        try {
            mLocationClient = new LocationClient(this); //声明LocationClient类
            option = new LocationClientOption();
            option.setOpenGps(true);        //是否使用gps
            option.setCoorType("bd09ll");        //设置坐标类型
            option.setProdName("locSDKDemo22"); //设置产品线名称
            option.setOpenGps(true);        //是否使用gps
            // Address data is required because the listener fills the form from getCity and
            // getDistrict.
            option.setIsNeedAddress(true);    //是否需要地址信息，默认为无地址
            option.setNeedDeviceDirect(true);    //是否需要设备方向 手机面对的方向
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(listener);    //注册监听函数
            mLocationClient.start();    //启动定位功
            // Asks for a fix right after start instead of waiting for the client's first scheduled
            // update.
            mLocationClient.requestLocation();
        } catch (Exception e) {
            // A failure here is only printed, and the city and district views keep their layout
            // text.
            e.printStackTrace();
        }

    }


    /**
     * Only city and district reach the screen. The client is stopped after the first result
     * that has both, so the fields are filled once.
     */
    private BDLocationListener listener = new BDLocationListener() {

        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    // GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    // 网络定位结果
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                }
                // A fix that has a city but no district changes nothing and keeps the client
                // running until a fuller fix arrives.
                if (location.getCity() != null && !location.getCity().equals("")
                        && location.getDistrict() != null && !location.getDistrict().equals("")) {
                    dizhi1.setText(location.getCity());
                    dizhi2.setText(location.getDistrict());
                    mLocationClient.stop();
                }
            }
        }
    };


}
