/*
 * Lets the user pick a station for a city or company passed in by the caller, then hands the
 * choice to beifenbingActivity. onCreate reads the intent extras, draws the background and starts
 * a network check. If the network is up, a background POST fetches the station list and fills the
 * grid with station names. Tapping a grid cell checks the network and posts the same request
 * again. If that reply still reports success, the tapped station is saved to preferences and
 * forwarded, and this screen closes.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.baifenbing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.service.Zhandian_Service;
import com.example.shouye.tianqiyujing.adapter.CityAdapter;
import com.example.shouye.tianqiyujing.entity.CityAndCompanyValue;
import com.example.shouye.tianqiyujing.service.TianQiYuJing_Service;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 城市公司  站点选择
 */
public class baifenbing_CompanyAndCity_ZiMainActivity extends BaseActivity {

    /**
     * Value of the "name" extra, sent as the value of the request parameter.
     */
    private String CityOrCompanyName;
    /**
     * Value of the "city" extra, used as the name of the request parameter, not as its value.
     */
    private String city;
    /**
     * Passed through unchanged to beifenbingActivity as its "type" extra.
     */
    private String type;
    private GridView cityView2;
    /**
     * Station names built in the same order as data, so one grid position indexes both lists.
     */
    private List<String> cityItem;
    private CityAdapter adapter;
    /**
     * Holds only the most recently started request, so onDestroy can cancel only that one.
     */
    AsyncTask<String, Long, String> task;
    private List<CityAndCompanyValue> data;
    private RelativeLayout zhanbeijing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 无标题模式  去除标题  这段代码必须在setContentView()之前调用
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home__zhan__main);
        BitmapFactorys();  //加载背景图片
        cityView2 = (GridView) findViewById(R.id.txy_zhencity_list);
        //获取公司 站点类
        CityOrCompanyName = getIntent().getExtras().getString("name");
        city = getIntent().getExtras().getString("city");
        type = getIntent().getExtras().getString("type");
        wangluowenti();
    }


    /**
     * <p>方法描述：</p> 网络判断
     */
    private void wangluowenti() {
        // The HUD is shown before the network check so both branches can dismiss it: the
        // no-network branch here, the request branch in onPostExecute.
        SimpleHUD.showLoadingMessage(this,"正在查询...",true);
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
        // A null result from isOpenNetWork means no network, and no request is sent.
        String ff = ww.isOpenNetWork();
        if (ff != null) {
            testAsyncAllCityAndCompany();
        } else {
            SimpleHUD.dismiss();
            Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a task that is still running keeps onPostExecute from touching views after
        // the activity is gone.
        if (task != null) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
    }

    private void testAsyncAllCityAndCompany() {
        task = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... pp) {
                // 发送请求
                String url = "/stationAction.do?findStation";
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The parameter name comes from the caller, so one request serves both city and
                // company lookups.
                params.add(new BasicNameValuePair(city, CityOrCompanyName));
                params.add(new BasicNameValuePair("isWeather", "1"));
                return MyNetClient.getInstance().doPost(url, params);
            }

            @Override
            protected void onPostExecute(String result) {
                SimpleHUD.dismiss();
                // A null or empty reply only dismisses the HUD and shows no message.
                if (result != null && !"".equals(result)) {
                    // A status of "1" from Zhandian_Service.getE marks success; any other status
                    // shows the no-station toast.
                    if (Zhandian_Service.getE(result).equals("1")) {
                        //解析
                        data = TianQiYuJing_Service.getCityAndCompanyXiangxiByResult(result);
                        cityItem = new ArrayList<String>();
                        // Names are copied in order, so position 2 in the grid maps to data.get(2)
                        // and cityItem.get(2).
                        for (int i = 0; i < data.size(); i++) {
                            cityItem.add(data.get(i).getName());
                        }
                        adapter = new CityAdapter(getApplicationContext(), cityItem);
                        cityView2.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // 监听/监听事件
                        cityView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {
                                //position为 控件的索引  view为白色颜色停留的那一块矩形对象  id是这一行控件的ID，其实和position是一样的。
                                wangluowenti1(position);
                            }
                        });
                    } else {
                        Utils.showToast(baifenbing_CompanyAndCity_ZiMainActivity.this, "当前没有站点!");
                    }

                }
            }
        };
        task.execute();
    }

    private void wangluowenti1(int position) {
        SimpleHUD.showLoadingMessage(this,"正在查询...",true);
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
        String ff = ww.isOpenNetWork();
        if (ff != null) {
            testAsyncAllCityAndCompanyValue(position);
        } else {
            SimpleHUD.dismiss();
            Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
        }
    }

    private void testAsyncAllCityAndCompanyValue(final int position) {
        task = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... pp) {
                // 发送请求
                String url = "/stationAction.do?findStation";
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair(city, CityOrCompanyName));
                // Same request as the list query but without isWeather; only the success status is
                // read, and the station comes from the lists already loaded.
                return MyNetClient.getInstance().doPost(url, params);
            }

            @Override
            protected void onPostExecute(String result) {
                SimpleHUD.dismiss();
                if (result != null && !"".equals(result)) {
                    if (Zhandian_Service.getE(result).equals("1")) {
                        //在正常状态下选择了站点
                        Intent intent = new Intent();
                        intent.setClass(baifenbing_CompanyAndCity_ZiMainActivity.this, beifenbingActivity.class);
                        // The site code and the display name are read at the same position of the
                        // two parallel lists.
                        intent.putExtra("zhenvalue", data.get(position).getSite());
                        intent.putExtra("zhandian", cityItem.get(position));
                        intent.putExtra("type", type);//补充一个
                        // Both the name and the site are saved under "select_city" so the choice
                        // outlasts this screen.
                        SharedPreferencesUtils.SavaSharedPreferences(baifenbing_CompanyAndCity_ZiMainActivity.this, "select_city", "baifentitme", cityItem.get(position)); //显示在 城市和站点选择 上面的
                        SharedPreferencesUtils.SavaSharedPreferences(baifenbing_CompanyAndCity_ZiMainActivity.this, "select_city", "baifenvalue", data.get(position).getSite()); //显示在 城市和站点选择 上面的
                        // CLEAR_TOP reuses an existing beifenbingActivity in the back stack, and
                        // finish() then drops this picker.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };
        task.execute();
    }

    public void BitmapFactorys() {

        zhanbeijing = (RelativeLayout) findViewById(R.id.zhanbeijing);
        //创建一个解析Bitmap的选项参数
        BitmapFactory.Options opt = new BitmapFactory.Options();
        //设置颜色格式
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        //设置图片可以被回收
        opt.inPurgeable = true;
        //设置输入数据可被共享引用
        opt.inInputShareable = true;

        //解码背景图片
        Bitmap bm = Utils.decodeRawResource(this.getResources(), R.drawable.select_city_bg_default, opt);
        BitmapDrawable bd = new BitmapDrawable(this.getResources(), bm);
        // setBackgroundDrawable is the older form of setBackground and sets the decoded image as
        // the layout's background.
        zhanbeijing.setBackgroundDrawable(bd);

    }
    /*
    * 返回
    **/
    public void back(View view) {
        /*
        * 关闭退出
        * */
        finish();
    }

    @Override
    public void onClick(View view) {

    }
}
