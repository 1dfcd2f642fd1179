package com.example.shouye.yujing.service;

import static com.example.shouye.yujing.activity.WarningsTest.lastCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.example.base.main.Base_Main_Activity;
import com.example.shouye.yujing.activity.Yujing_ziMainActivity;
import com.example.shouye.yujing.entity.NoLookNum;
import com.example.xjw.AppTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import qxfw.Store;

public class NotificationServiceBaoJingTest extends AppTest {

    @Test
    public void countsOfTheLoggedInUserReachTheBadgesFollowReadingAndEndWithLogout() {
        NotificationServiceBaoJing.allNoLookNum = new NoLookNum();
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").commit();
        Base_Main_Activity main = open(Base_Main_Activity.class, new Intent());
        Intent start = shadowOf(main).getNextStartedService();
        ServiceController<NotificationServiceBaoJing> service =
                Robolectric.buildService(NotificationServiceBaoJing.class, start).create().startCommand(0, 1);
        waitFor("counts", () -> NotificationServiceBaoJing.allNoLookNum.getYujingNum() == 2);
        assertEquals(1, NotificationServiceBaoJing.allNoLookNum.getFuwuNum());
        assertEquals("2", lastCount("fuwuyujingButtonNoLoonNumber"));
        assertEquals("1", lastCount("woDeSheZhiFuWuXinxi"));
        int services = Integer.parseInt(lastCount("qixiangfuwuButtonNoLoonNumber"));

        Intent warning = new Intent(app(), Yujing_ziMainActivity.class).putExtra("Q_id", "3").putExtra("tu", "暴雨蓝色")
                .putExtra("riqi", "").putExtra("biaoti", "").putExtra("shangbian", "").putExtra("neirong", "")
                .putExtra("isLook", "0");
        open(Yujing_ziMainActivity.class, warning);
        assertEquals(1, NotificationServiceBaoJing.allNoLookNum.getYujingNum());
        assertEquals(services - 1 + "", lastCount("qixiangfuwuButtonNoLoonNumber"));

        JsonObject msg = Store.find("messages", "id", "2").deepCopy();
        msg.addProperty("title", "新的服务信息");
        Store.insert("messages", msg);
        advance(60000);
        waitFor("next poll", () -> NotificationServiceBaoJing.allNoLookNum.getFuwuNum() == 2);
        assertEquals(1, NotificationServiceBaoJing.allNoLookNum.getYujingNum());
        NotificationManager nm = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("新的服务信息", shadowOf(nm).getNotification(4).extras.getString("android.text"));

        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "").commit();
        service.startCommand(0, 2);
        assertEquals("0", lastCount("qixiangfuwuButtonNoLoonNumber"));
        assertEquals(0, NotificationServiceBaoJing.allNoLookNum.getFuwuNum());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
