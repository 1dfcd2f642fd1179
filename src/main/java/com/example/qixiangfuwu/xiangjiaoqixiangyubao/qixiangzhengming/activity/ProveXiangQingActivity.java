/*
 * Detail screen for one application record. onCreate takes a serialized WPCell from the intent,
 * keeps its id and, if the network check passes, posts that id to the server in a background task.
 * The reply's "e" code is checked with WPservice.getE, and the reply is parsed with WPservice's
 * list parser. Only the first record is shown: status label and background, name, date, city and
 * county, ID number, details and an image loaded by URL. A loading HUD covers the request and is
 * dismissed when the result arrives, or in onDestroy when a running task is cancelled.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.qixiangzhengming.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.qixiangzhengming.entity.WPCell;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.qixiangzhengming.service.WPservice;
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

public class ProveXiangQingActivity extends BaseActivity {
    private  ImageView fanhui;
    private ImageView qixiangimg;
    private TextView name;
    private TextView shijian;
    private TextView dizhi;
    private TextView shengfenzheng;
    private TextView contents;

    private TextView zhuangtia;

    AsyncTask<String,Long,String> task;
    List<WPCell> shuju;
    private String[] imageUrls;
    /**
     * Status codes "0" to "3" map to these four labels in order. Any other code leaves the status
     * view as laid out.
     */
    private String hear_1="未处理",hear_2="已处理",hear_3="审核通过",hear_4="审核未通过";
    /**
     * Static, so it is shared by every instance. It is set in onCreate and read by doInBackground,
     * and it must be set before the task starts.
     */
    private static int id;
    private WPCell wpcell;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhengming_xiangxi);
        // The intent extras must hold a Bundle under "bundle" whose "wpcell" entry is a
        // serializable WPCell; otherwise this line throws.
        wpcell = (WPCell) ((Bundle) getIntent().getExtras().get("bundle")).getSerializable("wpcell");

        id=wpcell.getId();
        init();
        addOnClickListener();
        wangluowenti();
    }

    private void init() {
        fanhui= (ImageView) findViewById(R.id.activity_top_return);
        qixiangimg= (ImageView) findViewById(R.id.qixiangimg);
        name= (TextView)findViewById(R.id.name);
        shijian= (TextView) findViewById(R.id.shijian);
        dizhi= (TextView) findViewById(R.id.dizhi);
        shengfenzheng= (TextView) findViewById(R.id.shengfenzheng);
        contents= (TextView) findViewById(R.id.contents);
        zhuangtia= (TextView) findViewById(R.id.zhuangtia);
    }
    private void addOnClickListener() {
        fanhui.setOnClickListener(this);
    }

    public void wangluowenti() {
        NetWorkAndGpsUtil ww=new NetWorkAndGpsUtil(ProveXiangQingActivity.this);
        String ff=ww.isOpenNetWork();
        // A null from isOpenNetWork means no network: a toast is shown and no retry follows.
        if (ff != null) //走网络判断
        {//联网正常
            testAsync_zz();
        } else {//无网络
            wangluo();
        }
    }

    public void wangluo() {
        Utils.showToast(this, "网络出现异常，请及时检查");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
            SimpleHUD.dismiss();
        }

    }

    private void testAsync_zz() {
        SimpleHUD.showLoadingMessage(this, "正在加载...", true);
        task = new AsyncTask<String,Long,String>(){
            @Override
            protected String doInBackground(String... pp) {
                String url = "/sceneProveController.do?findSceById";
                List<NameValuePair> parms = new ArrayList<NameValuePair>();
                parms.add(new BasicNameValuePair("id",id+""));
                String result = MyNetClient.getInstance().doPost(url, parms);
                return result;
            }

            protected void onPostExecute(String result){
                SimpleHUD.dismiss();
                // A null or empty reply only hides the HUD and leaves every view unchanged.
                if (result != null && !"".equals(result)) {
                    String eb_resultcode = WPservice.getE(result);
                    // Only code "1" leads to parsing; any other code leaves the screen blank.
                    if (eb_resultcode.equals("1")) {
                        shuju= WPservice.getKaoYannwenList_byresult(result);
                        // Only the first parsed record feeds every view below.
                        String panduan=shuju.get(0).getHear();
                        if (panduan.equals("0"))
                        {
                            zhuangtia.setText(hear_1);
                            zhuangtia.setBackgroundResource(R.drawable.weichuli);
                        }
                        else if (panduan.equals("1")) {
                            zhuangtia.setText(hear_2);
                            zhuangtia.setBackgroundResource(R.drawable.yichuli);
                        }
                        else if (panduan.equals("2")) {
                            zhuangtia.setText(hear_3);
                            zhuangtia.setBackgroundResource(R.drawable.yitongguobg);
                        }
                        else if (panduan.equals("3")) {
                            zhuangtia.setText(hear_4);
                            zhuangtia.setBackgroundResource(R.drawable.weitongguobg);
                        }

                        name.setText(shuju.get(0).getTrueName());
                        String jiequ=shuju.get(0).getProveTime();
                        // Takes characters 0–3 as the year, 5–6 as the month and 8–9 as the day,
                        // so text shaped like "YYYY-MM-DD hh:mm" becomes "YYYY年MM月DD日". Text
                        // shorter than 10 characters throws.
                        shijian.setText(jiequ.substring(0,4)+"年"+jiequ.substring(5,7)+"月"+jiequ.substring(8,10)+"日");
                        dizhi.setText(shuju.get(0).getCity()+shuju.get(0).getCounty());
                        shengfenzheng.setText(shuju.get(0).getIdNum());
                        contents.setText(shuju.get(0).getProveDetail());
                        // The image URL is the server_url resource, then "scenceImg/", then the
                        // record's proveImg, joined with no separator added.
                        GlideUtils.with(ProveXiangQingActivity.this,getString(R.string.server_url)+"scenceImg/"+shuju.get(0).getProveImg(),qixiangimg);

                    }
                }

            }

            @Override
            protected void onCancelled() {
                super.cancel(true);
            }
        };

        task.execute();
    }

    public void onClick(View v){
        if (v==fanhui){finish();}
    }
}
