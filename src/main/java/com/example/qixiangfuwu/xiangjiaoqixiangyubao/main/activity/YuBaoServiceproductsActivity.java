/*
 * Turns taps on a grid of image and layout views into launches of other screens. onCreate inflates
 * the layout, init finds the clickable views, and addonclick points all nine at the single
 * onClick(View), which switches on the view id and builds an Intent. Some targets get extras read
 * from SharedPreferences, with hard-coded fallbacks. The two image-heavy targets go through
 * openLeidaAndYunTu, which checks the network and asks before opening over mobile data.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.chanping.activity.ServiceproductsActivity;
import com.example.qixiangfuwu.leidatuandyuntu.activity.LeidatuAndYuntu;
import com.example.qixiangfuwu.shikuang.activity.LiveActivity;
import com.example.qixiangfuwu.uploadzaiqing.main.activity.DisupActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.activity.Activity_ZhandianShiKuang;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.baifenbing.activity.beifenbingActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.diwenyubao.activity.Activity_DiwenYubao;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.gejiaozhishu.activity.Activity_GeJiaoZhiShu;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.onandoff.activity.GejiaoyubaoainActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.qixiangzhengming.activity.XiangjiaoQixiangZhengming;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.yilindi.activity.YiLinDiLV;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.activity.Zuijiagejiao_Activity;
import com.example.shouye.yujing.activity.YujingMainActivity;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.Utils;
import com.example.xjw.R;

/**
 * The class implements DialogInterface.OnClickListener only through the empty method at the end;
 * view taps reach onClick(View), which overrides the base class.
 */
public class YuBaoServiceproductsActivity extends BaseActivity implements DialogInterface.OnClickListener {
    private ImageView shikuangshuju0;//实况数据
    private ImageView changguiyubao0;//常规预报
    private ImageView qixiangyuntu0;//气象云图
    private ImageView yujingshuju0;// 预警数据

    private ImageView leidatu0;// 雷达图
    private ImageView qixiangchanpin0;//气象产品
    private LinearLayout weatherLayout;
    private ImageView disrep;//农业灾害
    private LinearLayout qixiang_zhengming;// 气象证明
    private ImageView leader;
    private ImageView kaoyan_yuanchengdingsunimg; //病虫害

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qixiangfuwu);
        // init must run before addonclick, because addonclick dereferences every field init fills;
        // with the order reversed, the first setOnClickListener would throw NullPointerException.
        init();
        addonclick();
    }

    /**
     * finish() removes this screen and returns to the one below it on the task stack.
     */
    public void Im_Qixiang_Back(View view) {
        this.finish();
    }

    /**
     * Each id looked up here must exist in activity_qixiangfuwu, otherwise findViewById returns
     * null and addonclick fails on that field.
     */
    private void init() {
        shikuangshuju0 = (ImageView) findViewById(R.id.shikuangshuju1);
        changguiyubao0 = (ImageView) findViewById(R.id.changguiyubao1);
        qixiangyuntu0 = (ImageView) findViewById(R.id.qixiangyuntu1);
        yujingshuju0 = (ImageView) findViewById(R.id.yujingshuju1);
        leidatu0 = (ImageView) findViewById(R.id.leidatu1);
        qixiangchanpin0 = (ImageView) findViewById(R.id.qixiangchanpin1);
        disrep = (ImageView) findViewById(R.id.id_disRep_img);
        kaoyan_yuanchengdingsunimg = (ImageView) findViewById(R.id.kaoyan_yuanchengdingsunimg);
        qixiang_zhengming=(LinearLayout)findViewById(R.id.qixiang_zhengming);
    }

    /**
     * Registers this activity for all nine views, so every tap lands in onClick(View) and is told
     * apart only by v.getId().
     */
    private void addonclick() {
        shikuangshuju0.setOnClickListener(this);
        changguiyubao0.setOnClickListener(this);
        qixiangyuntu0.setOnClickListener(this);
        yujingshuju0.setOnClickListener(this);
        leidatu0.setOnClickListener(this);
        qixiangchanpin0.setOnClickListener(this);
        disrep.setOnClickListener(this);
        kaoyan_yuanchengdingsunimg.setOnClickListener(this);
        qixiang_zhengming.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent per tap: each case sets its target class and extras, and the default case
        // drops it without starting anything.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.shikuangshuju1:// 实况数据界面
                // The station code and its display name are stored under separate files and keys;
                // a null or empty value falls back to T7401 and 景三七, so a first visit still opens
                // with a station. Here zhandian carries the code and zhenvalue the name.
                String shikuangzhen= SharedPreferencesUtils.getSharedPreferences(YuBaoServiceproductsActivity.this,"select_city","shikuangcity");
                if (shikuangzhen == null || "".equals(shikuangzhen)) {
                    shikuangzhen = "T7401";
                }
                String shikuangzhenvalue= SharedPreferencesUtils.getSharedPreferences(YuBaoServiceproductsActivity.this,"select_city_value", "shikuangcityvalue");
                if (shikuangzhenvalue == null || "".equals(shikuangzhenvalue)) {
                    shikuangzhenvalue = "景三七";
                }
                intent.setClass(this, LiveActivity.class);
                intent.putExtra("zhandian", shikuangzhen);
                intent.putExtra("zhenvalue", shikuangzhenvalue);
                intent.putExtra("type", "main");
                startActivity(intent);
                break;
            case R.id.changguiyubao1:// 常规观测界面
                intent.setClass(this, Activity_ZhandianShiKuang.class);
                startActivity(intent);
                break;
            case R.id.yujingshuju1:// 预警数据界面
                intent.setClass(this, YujingMainActivity.class);
                startActivity(intent);
                break;
            case R.id.qixiangyuntu1:// 气象云图界面
                // Both image screens share openLeidaAndYunTu, which tells them apart only by the
                // type string it forwards, YunTu or Radio.
                openLeidaAndYunTu("YunTu");
                break;
            case R.id.leidatu1:// 雷达图界面
                openLeidaAndYunTu("Radio");
                break;
            case R.id.qixiangchanpin1:// 气象产品界面
                intent.setClass(this, ServiceproductsActivity.class);
                startActivity(intent);
                break;

            case R.id.id_disRep_img://农业灾害
                intent.setClass(this, DisupActivity.class);
                startActivity(intent);
                break;
            // The station last picked on the mildew screen, saved under select_city, else a default.
            case R.id.kaoyan_yuanchengdingsunimg://病虫害
                String baifenvalue = SharedPreferencesUtils.getSharedPreferences(this, "select_city", "baifenvalue");
                String baifenname = SharedPreferencesUtils.getSharedPreferences(this, "select_city", "baifentitme");
                intent.setClass(this, beifenbingActivity.class);
                // Unlike the live-data case, zhenvalue carries the code and zhandian the display
                // name; with nothing saved, the screen opens with 56969 and 景洪.
                intent.putExtra("zhenvalue", Utils.Nonull(baifenvalue) ? baifenvalue : "56969");
                intent.putExtra("zhandian", Utils.Nonull(baifenname) ? baifenname : "景洪");
                startActivity(intent);
                break;
            case R.id.gejiaozhishu1:// 割胶指数
                intent.setClass(this, Activity_GeJiaoZhiShu.class);
                startActivity(intent);
                break;
            case R.id.zuijiagejiao1:// 最佳割胶时间
                intent.setClass(this, Zuijiagejiao_Activity.class);
                startActivity(intent);
                break;
            case R.id.kaigeqi1:// 开割期预报
            case R.id.tinggeqi1:// 停割期预报, with the station last picked for each
                // qi builds both the preference keys and the type extra: kaigeqi1 reads
                // kaigeqicity and kaigeqicityname and sends kai, which GejiaoyubaoainActivity
                // turns into time 08 and the 开割 title; the other id gives ting.
                String qi = v.getId() == R.id.kaigeqi1 ? "kai" : "ting";
                String qisite = SharedPreferencesUtils.getSharedPreferences(this, "select_city", qi + "geqicity");
                String qiname = SharedPreferencesUtils.getSharedPreferences(this, "select_city_value", qi + "geqicityname");
                intent.setClass(this, GejiaoyubaoainActivity.class);
                // With nothing saved, this sends zhenvalue 56959 and zhandian 景洪;
                // GejiaoyubaoainActivity posts zhenvalue to the server as name and shows zhandian
                // as its subtitle.
                intent.putExtra("zhenvalue", Utils.Nonull(qisite) ? qisite : "56959");
                intent.putExtra("zhandian", Utils.Nonull(qiname) ? qiname : "景洪");
                intent.putExtra("type", qi);
                startActivity(intent);
                break;
            case R.id.diwen1:// 低温预报
            case R.id.gaowen1:// 高温预报
                intent.setClass(this, Activity_DiwenYubao.class);
                // One screen serves both ids; the type extra, diwen or gaowen, is the only
                // difference.
                intent.putExtra("type", v.getId() == R.id.diwen1 ? "diwen" : "gaowen");
                startActivity(intent);
                break;
            case R.id.yilindi1:// 易林地
                intent.setClass(this, YiLinDiLV.class);
                startActivity(intent);
                break;
            case R.id.qixiang_zhengming://气象证明
                intent.setClass(this, XiangjiaoQixiangZhengming.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * type is final because the positive-button listener, an anonymous class, captures it and
     * reads it later, when the button is tapped.
     */
    private void openLeidaAndYunTu(final String type) {
        // Offline shows only a toast; online over Wi-Fi opens LeidatuAndYuntu at once; online over
        // any other connection asks first.
        if (Utils.isOnline(YuBaoServiceproductsActivity.this)) {
            if (!Utils.isWifi(YuBaoServiceproductsActivity.this)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(YuBaoServiceproductsActivity.this);
                // Not cancelable, so the back key or a tap outside cannot dismiss it; the user
                // must choose one of the two buttons.
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage(
                        "您正在打开流量消耗较大的功能并且系统检测到您正在使用移动流量!")
                        .setCancelable(false)
                        .setPositiveButton("仍要打开",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        Intent intent = new Intent();
                                        intent.setClass(YuBaoServiceproductsActivity.this, LeidatuAndYuntu.class);
                                        intent.putExtra("type", type);
                                        startActivity(intent);
                                        // The custom open and close animation applies only on this
                                        // path; the Wi-Fi path below uses the default transition.
                                        overridePendingTransition(R.anim.open_activity, R.anim.close_activity);
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Cancel starts nothing; AlertDialog closes itself when
                                        // either button is pressed.
                                        return;
                                    }
                                }).show();

            } else {
                Intent intent = new Intent();
                intent.setClass(YuBaoServiceproductsActivity.this, LeidatuAndYuntu.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        } else {
            Utils.showToast(YuBaoServiceproductsActivity.this, "网络连接失败！请检查网络");
        }

    }

    /**
     * Required by the DialogInterface.OnClickListener the class implements; the dialog above uses
     * its own anonymous listeners, so this body stays empty.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
