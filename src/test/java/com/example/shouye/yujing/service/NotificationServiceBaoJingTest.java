/*
 * Runs the notification service by hand with Robolectric's ServiceController and follows its
 * counts into the static counter, the messages hub badges and the broadcasts. The first test
 * starts the service with the intent the main screen issued, then reads a warning. It then inserts
 * a message and advances the clock 60000 ms to reach the next poll. Last, it clears the user id
 * and repeats the start command, so the count is zeroed and the service stops itself. The second
 * test checks that the issued-warnings badge equals the number of unread warnings its list holds.
 */
package com.example.shouye.yujing.service;

import static com.example.shouye.yujing.activity.WarningsTest.lastCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.base.main.Base_Main_Activity;
import com.example.shouye.yujing.activity.Yujing_ziMainActivity;
import com.example.shouye.yujing.entity.NoLookNum;
import com.example.user.information.InformationActivity;
import com.example.user.yujing.activity.YuJing_Main_Activity;
import com.example.xiangjiaofuwu.gongqiu.entity.qixiang_Warning;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.google.gson.JsonObject;

import java.util.stream.IntStream;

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
        // The service intent the main screen started is captured so the service is built with the
        // same extras.
        Intent start = shadowOf(main).getNextStartedService();
        InformationActivity hub = open(InformationActivity.class, new Intent());
        TextView serviceBadge = hub.findViewById(R.id.servicenumber);
        ServiceController<NotificationServiceBaoJing> service =
                Robolectric.buildService(NotificationServiceBaoJing.class, start).create().startCommand(0, 1);
        // A warning count of 2 is the signal that the first poll finished, before the badge and
        // broadcast are checked.
        waitFor("counts", () -> NotificationServiceBaoJing.allNoLookNum.getYujingNum() == 2);
        assertEquals("1", serviceBadge.getText().toString());
        assertEquals("2", lastCount("fuwuyujingButtonNoLoonNumber"));
        // The service count is read, not fixed, and must drop by one after the read: if it was 3,
        // "2" is expected.
        int services = Integer.parseInt(lastCount("qixiangfuwuButtonNoLoonNumber"));

        // The detail screen gets the extras it is opened with here. Texts not under test are
        // empty, and isLook "0" marks warning 3 unread, so opening it lowers the count from 2 to
        // 1.
        Intent warning = new Intent(app(), Yujing_ziMainActivity.class).putExtra("Q_id", "3").putExtra("tu", "暴雨蓝色")
                .putExtra("riqi", "").putExtra("biaoti", "").putExtra("shangbian", "").putExtra("neirong", "")
                .putExtra("isLook", "0");
        open(Yujing_ziMainActivity.class, warning);
        assertEquals(1, NotificationServiceBaoJing.allNoLookNum.getYujingNum());
        assertEquals(services - 1 + "", lastCount("qixiangfuwuButtonNoLoonNumber"));

        // A copy of message 2 with a new title is inserted as an extra row, so the next poll finds
        // two unread service messages.
        JsonObject msg = Store.find("messages", "id", "2").deepCopy();
        msg.addProperty("title", "新的服务信息");
        Store.insert("messages", msg);
        // 60000 ms moves the clock to the next poll; the badge is awaited because the poll result
        // arrives asynchronously.
        advance(60000);
        waitFor("next poll", () -> "2".equals(serviceBadge.getText().toString()));
        // The warning count stays 1, so the poll keeps the earlier read.
        assertEquals(1, NotificationServiceBaoJing.allNoLookNum.getYujingNum());
        NotificationManager nm = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 4 must carry the new message's title as its "android.text" extra.
        assertEquals("新的服务信息", shadowOf(nm).getNotification(4).extras.getString("android.text"));

        // An empty user id followed by a new start command must broadcast 0, hide the hub's badge
        // and make the service stop itself.
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "").commit();
        service.startCommand(0, 2);
        assertEquals("0", lastCount("qixiangfuwuButtonNoLoonNumber"));
        waitFor("badge cleared", () -> hub.findViewById(R.id.servicenumlayout).getVisibility() == View.GONE);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void issuedWarningsOfMyMessagesCountTheUnreadWarningsItsListHolds() {
        NotificationServiceBaoJing.allNoLookNum = new NoLookNum();
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").commit();
        InformationActivity hub = open(InformationActivity.class, new Intent());
        // Here the service is built without a start intent.
        Robolectric.buildService(NotificationServiceBaoJing.class).create().startCommand(0, 1);
        waitFor("badge", () -> hub.findViewById(R.id.xiafanumlayout).getVisibility() == View.VISIBLE);
        hub.findViewById(R.id.xiafalayout).performClick();
        ListView list = next(hub, YuJing_Main_Activity.class).findViewById(R.id.yujing_shuju);
        waitFor("warnings", () -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Only items that are qixiang_Warning with isLook "0" are counted. Header and footer items
        // are of another type and drop out.
        long unread = IntStream.range(0, list.getCount()).mapToObj(list::getItemAtPosition)
                .filter(w -> w instanceof qixiang_Warning && "0".equals(((qixiang_Warning) w).getIsLook())).count();
        assertEquals(unread + "", ((TextView) hub.findViewById(R.id.xiafanumber)).getText().toString());
    }
}
