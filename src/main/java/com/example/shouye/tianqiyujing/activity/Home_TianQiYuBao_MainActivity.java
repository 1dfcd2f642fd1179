/*
 * Shows a multi-day weather forecast for one station, chosen by the "zhandian" (display name) and
 * "zhandianvalue" (query value) intent extras. onCreate reads those extras, binds the views and
 * sets the background. Each onStart checks the network and, when it is up, starts an AsyncTask
 * that posts the station value to the server. The task parses the reply into shuju and fills five
 * day rows, or retries on a null reply. onDestroy cancels a task that is still running, and a
 * click opens the three-day screen for the same station.
 */
package com.example.shouye.tianqiyujing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.shouye.tianqiyujing.entity.TianQiYuBaoVO;
import com.example.shouye.tianqiyujing.service.TianQiYuJing_Service;
import com.example.utils.GlideUtils;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Home_TianQiYuBao_MainActivity extends BaseActivity
{
    /**
     * Passes the station query value as "site" and the display name as "name"; both are null until
     * onCreate has read the extras.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, Activity_ThreeDay_Pro.class).putExtra("site", zhandianvalue).putExtra("name", zhan));
    }

    /**
     * Parsed forecast list, replaced on each successful reply; the display reads indices 2 through
     * 6, so it must hold at least seven entries or get throws IndexOutOfBoundsException.
     */
    List<TianQiYuBaoVO> shuju;
    private TextView tian_yi;
    private TextView er_day, san_day, si_day, wu_day;
    private TextView tian_er;
    private TextView tian_san;
    private TextView tian_si;
    private TextView tian_wu;
    private TextView er_wdMin;
    private TextView san_wdMin;
    private TextView si_wdMin;
    private RelativeLayout changguibg;
    private TextView wu_wdMin;
    private ImageView er_tu;
    private ImageView wu_tu;
    private ImageView si_tu;
    private ImageView san_tu;
    /**
     * Sent as the "name" POST parameter and passed on to the three-day screen as "site".
     */
    private String zhandianvalue;
    /**
     * Shown in the gengxinshijian view and passed on to the three-day screen as "name".
     */
    private String zhan;
    private String result;
    private TextView er_wdMax;
    private TextView san_wdMax;
    private TextView si_wdMax;
    private TextView wu_wdMax;
    private TextView yi_day;
    private ImageView yi_tu;
    private TextView yi_wdMin;
    private TextView yi_wdMax;
    private TextView yi_da;
    private ImageView yi_da_tu;
    private TextView tianqizhuangkuang;
    private TextView gengxinshijian;

    private String location;
    private Button bt_qiehuan;
    private TextView tv_yuliang_textyi;
    private TextView tv_yuliang_texter;
    private TextView tv_yuliang_textsan;
    private TextView tv_yuliang_textsi;
    private TextView tv_yuliang_textwu;

    private TextView fs1, fs2, fs3, fs4, fs5;
    /**
     * Held in a field so that onDestroy can cancel a request that is still in flight.
     */
    AsyncTask<String, Long, String> task;//网络请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home__tian_qi_yu_bao__main);


        // getExtras returns null for an intent without extras, and b.getString would then throw,
        // so this screen must be started with both station extras.
        Bundle b = getIntent().getExtras();
        zhan = b.getString("zhandian");
        zhandianvalue = b.getString("zhandianvalue");



        /*获取各个组件*/
        changguibg = (RelativeLayout) findViewById(R.id.changguibg);
        yi_wdMin = (TextView) findViewById(R.id.du_yi);
        yi_wdMax = (TextView) findViewById(R.id.du_yi_yi);
        yi_day = (TextView) findViewById(R.id.tian_riqi_yi);
        tian_yi = (TextView) findViewById(R.id.tian_yi);
        yi_tu = (ImageView) findViewById(R.id.changgui_tianqiyi);
        yi_da = (TextView) findViewById(R.id.changgui_zongdu);
        yi_da_tu = (ImageView) findViewById(R.id.changgui_tuyi);
        tianqizhuangkuang = (TextView) findViewById(R.id.changgui_tuyibian);
        er_wdMin = (TextView) findViewById(R.id.du_er);
        er_wdMax = (TextView) findViewById(R.id.du_er_er);
        er_day = (TextView) findViewById(R.id.tian_riqi_er);
        tian_er = (TextView) findViewById(R.id.tian_er);
        er_tu = (ImageView) findViewById(R.id.changgui_tianqier);
        san_wdMin = (TextView) findViewById(R.id.du_san);
        san_wdMax = (TextView) findViewById(R.id.du_san_san);
        san_day = (TextView) findViewById(R.id.tian_riqi_san);
        tian_san = (TextView) findViewById(R.id.tian_san);
        san_tu = (ImageView) findViewById(R.id.changgui_tianqisan);
        si_wdMin = (TextView) findViewById(R.id.du_si);
        si_wdMax = (TextView) findViewById(R.id.du_si_si);
        si_day = (TextView) findViewById(R.id.tian_riqi_si);
        tian_si = (TextView) findViewById(R.id.tian_si);
        si_tu = (ImageView) findViewById(R.id.changgui_tianqisi);
        wu_wdMin = (TextView) findViewById(R.id.du_wu);
        wu_wdMax = (TextView) findViewById(R.id.du_wu_wu);
        wu_day = (TextView) findViewById(R.id.tian_riqi_wu);
        tian_wu = (TextView) findViewById(R.id.tian_wu);
        wu_tu = (ImageView) findViewById(R.id.changgui_tianqiwu);
        gengxinshijian = (TextView) findViewById(R.id.xinshijian);

        bt_qiehuan = (Button) findViewById(R.id.bt_qiehuan);
        fs1 = (TextView) findViewById(R.id.fs1);
        fs2 = (TextView) findViewById(R.id.fs2);
        fs3 = (TextView) findViewById(R.id.fs3);
        fs4 = (TextView) findViewById(R.id.fs4);
        fs5 = (TextView) findViewById(R.id.fs5);

        tv_yuliang_textyi = (TextView) findViewById(R.id.tv_yuliang_textyi);
        tv_yuliang_texter = (TextView) findViewById(R.id.tv_yuliang_texter);
        tv_yuliang_textsan = (TextView) findViewById(R.id.tv_yuliang_textsan);
        tv_yuliang_textsi = (TextView) findViewById(R.id.tv_yuliang_textsi);
        tv_yuliang_textwu = (TextView) findViewById(R.id.tv_yuliang_textwu);

        TextView Bar_Text = (TextView) findViewById(R.id.changgui);
        Bar_Text.setText("常规预报");

        // Only the exact value "shikuang" hides the city-switch button; a missing or different
        // type leaves it visible.
        String type = getIntent().getExtras().getString("type");
        if (type != null && type.equals("shikuang"))
        {
            bt_qiehuan.setVisibility(View.GONE);
        }

        //加载背景图
        BitmapFactories();
    }

    //加载背景图
    public void BitmapFactories() {
        changguibg = (RelativeLayout) findViewById(R.id.changguibg);
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888; for example, a 1080×1920
        // background takes about 4.1 MB instead of 8.3 MB.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        Bitmap bm = Utils.decodeRawResource(this.getResources(), R.drawable.bg, opt);
        BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
        changguibg.setBackgroundDrawable(bd);
    }

    /**
     * Runs the query on every start, including each return from the city-selection or three-day
     * screens, so the forecast reloads whenever the screen becomes visible again.
     */
    @Override
    protected void onStart() {

        wangluowenti();
        super.onStart();
    }

    //查询次数
    private int AgainQueryNum = 0;

    /**
     * 检测网络问题
     */
    public void wangluowenti() {
        // The loading message is dismissed in onPostExecute, or below when there is no network.
        SimpleHUD.showLoadingMessage(this, "正在查询...", true);
        // A non-null string from isOpenNetWork counts as connected and starts the request; null
        // means no network.
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
        String ff = ww.isOpenNetWork();
        if (ff != null) {
            testAsync();
            return;
        }
        // On this path no task runs, so no onPostExecute will close the loading message; it must
        // be dismissed here.
        SimpleHUD.dismiss();
        wangluo();
    }

    public void wangluo() {
        Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    /**
     * 查询站点的天气预报并显示
     */
    private void testAsync() {
        // doInBackground runs the blocking POST off the main thread, and onPostExecute runs on the
        // UI thread, which is why all view updates happen there.
        task = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... pp) {
                String url = "/forecastWebAction.do?findWeekByMobile";
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("name", zhandianvalue));
                // A null return is read below as a network failure, and a non-null return as a
                // server reply to be checked.
                String b = MyNetClient.getInstance().doPost(url, params);
                return b;
            }

            protected void onPostExecute(String result) {
                SimpleHUD.dismiss();
                // With a reply, the data is shown only when getEbyResult gives "1"; any other code
                // shows the "no data uploaded for this city" toast.
                if (result != null) {
                    if (TianQiYuJing_Service.getEbyResult(result).equals("1")) {
                        shuju =TianQiYuJing_Service.jieXiTianQiYuBao(result);

                        // Header text joins min and max; for example, a min of "12" and a max of
                        // "20" display as "12/20℃".
                        yi_da.setText(shuju.get(6).getWdMin() + "/" + shuju.get(6).getWdMax() + "℃");
                        tianqizhuangkuang.setText(shuju.get(6).getTqxx12());
                        // The URL is server_url + "images/qxImg/" + image name with no separator
                        // added, so server_url must end with "/". Index 6's image fills both the
                        // large header icon and the first row.
                        GlideUtils.with(Home_TianQiYuBao_MainActivity.this,
                                getString(R.string.server_url) + "images/qxImg/" + shuju.get(6).getImg(), yi_da_tu);
                        GlideUtils.with(Home_TianQiYuBao_MainActivity.this,
                                getString(R.string.server_url) + "images/qxImg/" + shuju.get(6).getImg(), yi_tu);
                        GlideUtils.with(Home_TianQiYuBao_MainActivity.this, getString(R.string.server_url) + "images/qxImg/" + shuju.get(5).getImg(), er_tu);
                        GlideUtils.with(Home_TianQiYuBao_MainActivity.this, getString(R.string.server_url) + "images/qxImg/" + shuju.get(4).getImg(), san_tu);
                        GlideUtils.with(Home_TianQiYuBao_MainActivity.this, getString(R.string.server_url) + "images/qxImg/" + shuju.get(3).getImg(), si_tu);
                        GlideUtils.with(Home_TianQiYuBao_MainActivity.this, getString(R.string.server_url) + "images/qxImg/" + shuju.get(2).getImg(), wu_tu);

                        tv_yuliang_textyi = (TextView) findViewById(R.id.tv_yuliang_textyi);
                        tv_yuliang_texter = (TextView) findViewById(R.id.tv_yuliang_texter);
                        tv_yuliang_textsan = (TextView) findViewById(R.id.tv_yuliang_textsan);
                        tv_yuliang_textsi = (TextView) findViewById(R.id.tv_yuliang_textsi);
                        tv_yuliang_textwu = (TextView) findViewById(R.id.tv_yuliang_textwu);

                        // Rows are filled from the end of the list backwards: row one takes index
                        // 6, row two index 5, then 4, 3 and 2, so indices 0 and 1 are never shown.
                        TianQiYuBaoVO OneDayShuju = shuju.get(6);
                        yi_wdMin.setText(OneDayShuju.getWdMin() + "℃");
                        yi_wdMax.setText(OneDayShuju.getWdMax() + "℃");
                        yi_day.setText(OneDayShuju.getDay());
                        tian_yi.setText(OneDayShuju.getFs12());
                        tv_yuliang_textyi.setText(OneDayShuju.getTqxx12());
                        fs1.setText(OneDayShuju.getWeek());

                        TianQiYuBaoVO OneDayShuju1 = shuju.get(5);
                        er_wdMin.setText(OneDayShuju1.getWdMin() + "℃");
                        er_wdMax.setText(OneDayShuju1.getWdMax() + "℃");
                        er_day.setText(OneDayShuju1.getDay());
                        tian_er.setText(OneDayShuju1.getFs12());
                        tv_yuliang_texter.setText(OneDayShuju1.getTqxx12());
                        fs2.setText(OneDayShuju1.getWeek());

                        TianQiYuBaoVO OneDayShuju2 = shuju.get(4);
                        san_wdMin.setText(OneDayShuju2.getWdMin() + "℃");
                        san_wdMax.setText(OneDayShuju2.getWdMax() + "℃");
                        san_day.setText(OneDayShuju2.getDay());
                        tian_san.setText(OneDayShuju2.getFs12());
                        tv_yuliang_textsan.setText(OneDayShuju2.getTqxx12());
                        fs3.setText(OneDayShuju2.getWeek());

                        TianQiYuBaoVO OneDayShuju3 = shuju.get(3);
                        si_wdMin.setText(OneDayShuju3.getWdMin() + "℃");
                        si_wdMax.setText(OneDayShuju3.getWdMax() + "℃");
                        si_day.setText(OneDayShuju3.getDay());
                        tian_si.setText(OneDayShuju3.getFs12());
                        tv_yuliang_textsi.setText(OneDayShuju3.getTqxx12());
                        fs4.setText(OneDayShuju3.getWeek());

                        TianQiYuBaoVO OneDayShuju4 = shuju.get(2);
                        wu_wdMin.setText(OneDayShuju4.getWdMin() + "℃");
                        wu_wdMax.setText(OneDayShuju4.getWdMax() + "℃");
                        wu_day.setText(OneDayShuju4.getDay());
                        tian_wu.setText(OneDayShuju4.getFs12());
                        tv_yuliang_textwu.setText(OneDayShuju4.getTqxx12());
                        fs5.setText(OneDayShuju4.getWeek());

                        // The view bound to R.id.xinshijian receives the station display name.
                        gengxinshijian.setText(zhan);
                    } else {
                        Toast.makeText(Home_TianQiYuBao_MainActivity.this, "这个城市暂时没有上传数据", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    //最多3次查询
                    if(AgainQueryNum<3){
                        // AgainQueryNum is never reset, so this instance allows at most four
                        // requests that return null: the first plus three retries. After that,
                        // every null reply, including those from later onStart calls, goes
                        // straight to the failure toast. Each retry re-enters wangluowenti, which
                        // shows the loading message again and rechecks the network.
                        AgainQueryNum++;
                        wangluowenti();
                    }else{
                        Utils.showToast(Home_TianQiYuBao_MainActivity.this, "网络连接失败!请检查网络");
                    }
                }
            }
        };
        task.execute();
    }

    //返回上一页面
    public void changguihuishou(View v)
    {
        // Closes this screen, returning to whatever activity is below it on the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the background thread and stops onPostExecute from running, so
        // the loading message it would have dismissed is closed here instead.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
            SimpleHUD.dismiss();
        }
    }

    // 切换城市
    public void sousuochanggui(View v) {
        // Opens city selection tagged "panduan" = "yubao"; this activity stays on the back stack,
        // and onStart queries again when the user returns.
        Intent intent = new Intent();
        intent.setClass(Home_TianQiYuBao_MainActivity.this, Home_CompanyAndCitySelect_Activity.class);// 切换Activity
        intent.putExtra("panduan","yubao");
        startActivity(intent);


    }


}
