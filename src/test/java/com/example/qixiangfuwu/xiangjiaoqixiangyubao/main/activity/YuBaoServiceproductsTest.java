/*
 * Checks the service menu YuBaoServiceproductsActivity, reached from the main screen's 气象服务 row,
 * and the intent each of its tiles starts. menu() opens the main screen, clicks the row and
 * returns the menu. tap() clicks one tile and takes the intent that Robolectric recorded. The
 * tests assert the target class and the extras that tell shared screens apart, and they show that
 * picks stored in two shared-preference files become the extras of the mildew and season tiles.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.base.main.Base_Main_Activity;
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
import com.example.xjw.AppTest;
import com.example.xjw.R;

import org.junit.Test;

public class YuBaoServiceproductsTest extends AppTest {

    /** The menu as the app opens it: from the main screen's 气象服务 row. */
    public static YuBaoServiceproductsActivity menu() {
        // The main screen is opened with a null intent.
        Base_Main_Activity main = open(Base_Main_Activity.class, null);
        main.findViewById(R.id.me_qixiangfuwu).performClick();
        return next(main, YuBaoServiceproductsActivity.class);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive taps on one menu each
     * see only the activity their own click started.
     */
    static Intent tap(YuBaoServiceproductsActivity menu, int id, Class<?> expected) {
        menu.findViewById(id).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachTileOpensItsScreen() {
        YuBaoServiceproductsActivity menu = menu();
        tap(menu, R.id.shikuangshuju1, LiveActivity.class);
        tap(menu, R.id.changguiyubao1, Activity_ZhandianShiKuang.class);
        tap(menu, R.id.yujingshuju1, YujingMainActivity.class);
        // The cloud and radar tiles open the same LeidatuAndYuntu screen and differ only in the
        // "type" extra: "YunTu" or "Radio".
        assertEquals("YunTu", tap(menu, R.id.qixiangyuntu1, LeidatuAndYuntu.class).getStringExtra("type"));
        assertEquals("Radio", tap(menu, R.id.leidatu1, LeidatuAndYuntu.class).getStringExtra("type"));
        tap(menu, R.id.qixiangchanpin1, ServiceproductsActivity.class);
        tap(menu, R.id.id_disRep_img, DisupActivity.class);
        tap(menu, R.id.qixiang_zhengming, XiangjiaoQixiangZhengming.class);
        tap(menu, R.id.gejiaozhishu1, Activity_GeJiaoZhiShu.class);
        tap(menu, R.id.zuijiagejiao1, Zuijiagejiao_Activity.class);
        tap(menu, R.id.yilindi1, YiLinDiLV.class);
        // The low and high temperature tiles share Activity_DiwenYubao, and its "type" extra picks
        // the mode.
        assertEquals("diwen", tap(menu, R.id.diwen1, Activity_DiwenYubao.class).getStringExtra("type"));
        assertEquals("gaowen", tap(menu, R.id.gaowen1, Activity_DiwenYubao.class).getStringExtra("type"));
        Intent mildew = tap(menu, R.id.kaoyan_yuanchengdingsunimg, beifenbingActivity.class);
        // No station pick is stored in this test, so the mildew tile passes "56969" as zhenvalue.
        assertEquals("56969", mildew.getStringExtra("zhenvalue"));
        // The opening-season tile sends type "kai" with zhenvalue "56959" when nothing has been
        // picked.
        Intent season = tap(menu, R.id.kaigeqi1, GejiaoyubaoainActivity.class);
        assertEquals("kai", season.getStringExtra("type"));
        assertEquals("56959", season.getStringExtra("zhenvalue"));
    }

    @Test
    public void theStationsLastPickedAreOpened() {
        // Keys are used as they stand: baifenvalue and baifentitme feed the mildew tile, and
        // tinggeqicity feeds the stop-season tile; commit() writes them synchronously before the
        // menu opens.
        app().getSharedPreferences("select_city", 0).edit().putString("baifenvalue", "56954").putString("baifentitme", "勐海")
                .putString("tinggeqicity", "Y5602").commit();
        // The stop-season station's name lives in a separate file, select_city_value.
        app().getSharedPreferences("select_city_value", 0).edit().putString("tinggeqicityname", "勐捧").commit();
        YuBaoServiceproductsActivity menu = menu();
        Intent mildew = tap(menu, R.id.kaoyan_yuanchengdingsunimg, beifenbingActivity.class);
        assertEquals("56954", mildew.getStringExtra("zhenvalue"));
        assertEquals("勐海", mildew.getStringExtra("zhandian"));
        // The stop-season tile sends type "ting" plus the stored code and name; the open-season
        // tile above sends "kai".
        Intent season = tap(menu, R.id.tinggeqi1, GejiaoyubaoainActivity.class);
        assertEquals("ting", season.getStringExtra("type"));
        assertEquals("Y5602", season.getStringExtra("zhenvalue"));
        assertEquals("勐捧", season.getStringExtra("zhandian"));
    }
}
