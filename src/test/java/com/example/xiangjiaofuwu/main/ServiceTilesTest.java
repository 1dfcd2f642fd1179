/*
 * Checks the services tile screen reached from the main screen's "me" tab. tiles() walks there and
 * takes the started screen. tap() clicks a tile and compares the class of the next started intent.
 * Most tiles open their screen directly, two pass a "type" extra, and the plantation tile depends
 * on the logged-in user's role. Before any login it shows a waiting toast, a user without the role
 * gets a refusal and no screen, and a user with the role opens Activity_AddGuoyuan.
 */
package com.example.xiangjiaofuwu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.base.main.Base_Main_Activity;
import com.example.qixiangfuwu.dingsun.activity.YuanChengDingSunMainActivity;
import com.example.shouye.jiagezoushi.activity.Activity_PriceAndGrade;
import com.example.user.login.activity.DengLu_MainActivity;
import com.example.xiangjiaofuwu.binghai.activity.SelfhelpActivity;
import com.example.xiangjiaofuwu.binghai.activity.activity_binghcong_chaxun;
import com.example.xiangjiaofuwu.dingwei.activity.Activity_Dingwei_Main;
import com.example.xiangjiaofuwu.gongqiu.activity.Activity_Gongqiu_Xinxi;
import com.example.xiangjiaofuwu.illness.activity.IllnessActivity;
import com.example.xiangjiaofuwu.jiaoliu.activity.Activity_Xaiangjiao_Jiaoliu;
import com.example.xiangjiaofuwu.jishu.activity.activity_ZhozngZhiJiShu;
import com.example.xiangjiaofuwu.myzhongzhiyuan.activity.Activity_AddGuoyuan;
import com.example.xiangjiaofuwu.xinwen.activity.XiangjiaoXinwen_main_Activity;
import com.example.xjw.AppTest;
import com.example.xjw.R;

import org.junit.Test;

public class ServiceTilesTest extends AppTest {

    /** The tiles screen as the main screen's "me" page opens it. */
    static CopyOfXiangjiaofuwu_Main_Fragment tiles() {
        Base_Main_Activity main = open(Base_Main_Activity.class, new Intent());
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.me_xiangjiaofuwu).performClick();
        return next(main, CopyOfXiangjiaofuwu_Main_Fragment.class);
    }

    static Intent tap(CopyOfXiangjiaofuwu_Main_Fragment tiles, int tile, Class<?> screen) {
        tiles.findViewById(tile).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each tap checks only
        // its own start. If nothing started, the result is null and getComponent throws.
        Intent started = shadowOf(tiles).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void eachTileOpensItsScreen() {
        CopyOfXiangjiaofuwu_Main_Fragment tiles = tiles();
        // The positioning tile passes type "new"; the price tile passes type "price".
        assertEquals("new", tap(tiles, R.id.coffeefuwu_shiyonggongju, Activity_Dingwei_Main.class).getStringExtra("type"));
        tap(tiles, R.id.coffee_gongqiu, Activity_Gongqiu_Xinxi.class);
        tap(tiles, R.id.xiangjiaofuwu_zhongzhijishu, activity_ZhozngZhiJiShu.class);
        tap(tiles, R.id.coffee_zhongzhijiaoliu, Activity_Xaiangjiao_Jiaoliu.class);
        assertEquals("price", tap(tiles, R.id.coffee_tongji, Activity_PriceAndGrade.class).getStringExtra("type"));
        tap(tiles, R.id.xiangjiao_bingchong, SelfhelpActivity.class);
        tap(tiles, R.id.xiangjiao_news, XiangjiaoXinwen_main_Activity.class);
        tap(tiles, R.id.Lay_Illness, YuanChengDingSunMainActivity.class);
        tap(tiles, R.id.xiangjiaofuwu_tongji, IllnessActivity.class);
        tap(tiles, R.id.xiangjiao_chaxun, activity_binghcong_chaxun.class);
    }

    /** Logs in through the login screen, which looks up the user's role on the server. */
    static void logIn(String name, String pwd) {
        DengLu_MainActivity login = open(DengLu_MainActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.txy_login_username)).setText(name);
        ((EditText) login.findViewById(R.id.txy_login_password)).setText(pwd);
        login.findViewById(R.id.pb_btn).performClick();
        // Polls while moving the clock 200 ms each time, until the login screen has started
        // another activity.
        waitFor("logged in", () -> {
            advance(200);
            return shadowOf(login).getNextStartedActivity() != null;
        });
    }

    @Test
    public void plantationTileOpensForAGrowerOnly() {
        CopyOfXiangjiaofuwu_Main_Fragment tiles = tiles();
        tiles.findViewById(R.id.coffeefuwu_fruit).performClick();
        // No login has happened in this test yet, so the tile shows the waiting-for-role toast.
        assertEquals("正在查询您的角色,请稍等", toast());

        logIn("lisi", "654321");
        tiles.findViewById(R.id.coffeefuwu_fruit).performClick();
        assertEquals("您没有此功能的权限", toast());
        // After the refusal toast, no activity was started.
        assertNull(shadowOf(tiles).getNextStartedActivity());

        logIn("zhangsan", "123456");
        // The same tiles screen, opened before either login, now opens the plantation screen for a
        // user with the role.
        tap(tiles, R.id.coffeefuwu_fruit, Activity_AddGuoyuan.class);
    }
}
