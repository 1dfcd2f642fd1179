/*
 * Covers the messages hub and the settings screen, both reached from the Me page through
 * UserInfoTest helpers. The hub's badges are driven by sending the service's broadcast actions by
 * hand, and its receivers must be gone after destroy. The warnings switch is turned off before the
 * service starts, so the first poll raises no notification. It is then turned back on, a new
 * message is added and the clock advanced 60000 ms, and one notification is expected. Settings
 * must show the version, toast the finished update check, and on logout start the login screen and
 * the service, clear the user id and finish both activities.
 */
package com.example.user;

import static com.example.user.UserInfoTest.mePage;
import static com.example.user.UserInfoTest.openFromMe;
import static com.example.user.UserInfoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.example.base.main.Base_Main_Activity;
import com.example.shouye.yujing.activity.AllServerInfoActivity;
import com.example.shouye.yujing.entity.NoLookNum;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.user.gerenxinxi.activity.WarningSettingActivity;
import com.example.user.information.InformationActivity;
import com.example.user.login.activity.DengLu_MainActivity;
import com.example.user.xitong.Me_xitong_shezhi_Activity;
import com.example.user.yujing.activity.YuJing_Main_Activity;
import com.example.xjw.AppTest;
import com.example.xjw.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import qxfw.Store;

/** The messages hub and the settings screen. */
public class MessagesSettingsTest extends AppTest {

    private static String started(android.app.Activity from) {
        // Each call takes the next started activity off Robolectric's queue, so consecutive calls
        // return successive intents.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void messagesHubShowsUnreadCountsAndOpensBothLists() {
        InformationActivity hub = openFromMe(mePage(), R.id.me_xiaoxi, InformationActivity.class);
        // Counts arrive as strings under "noLookNumber", the same extra the service broadcasts.
        app().sendBroadcast(new Intent("com.example.shouye.yujing.service.woDeSheZhiXiafaOrGaojing").putExtra("noLookNumber", "3"));
        app().sendBroadcast(new Intent("com.example.shouye.yujing.service.woDeSheZhiFuWuXinxi").putExtra("noLookNumber", "12"));
        // 12 is shown as "9+", while 3 is shown as is.
        waitFor("counts", () -> "9+".equals(text(hub, R.id.servicenumber)));
        assertEquals("3", text(hub, R.id.xiafanumber));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.xiafanumlayout).getVisibility());
        // A count of "0" hides the badge layout instead of showing 0.
        app().sendBroadcast(new Intent("com.example.shouye.yujing.service.woDeSheZhiXiafaOrGaojing").putExtra("noLookNumber", "0"));
        waitFor("count read", () -> hub.findViewById(R.id.xiafanumlayout).getVisibility() == View.GONE);

        hub.findViewById(R.id.xiafalayout).performClick();
        assertEquals(YuJing_Main_Activity.class.getName(), started(hub));
        hub.findViewById(R.id.servicelayout).performClick();
        assertEquals(AllServerInfoActivity.class.getName(), started(hub));
    }

    @Test
    public void closedMessagesHubNoLongerListensForCounts() {
        // The activity runs its full lifecycle to destroy. Afterwards no registered receiver may
        // have a class named after InformationActivity, which includes its inner and anonymous
        // classes.
        Robolectric.buildActivity(InformationActivity.class).setup().pause().stop().destroy();
        assertTrue(shadowOf((android.app.Application) app()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver.getClass().getName().startsWith(InformationActivity.class.getName())));
    }

    @Test
    public void warningsSwitchedOffRaiseNoNotificationAndSwitchedOnDo() {
        NotificationServiceBaoJing.allNoLookNum = new NoLookNum();
        Base_Main_Activity main = mePage();
        Intent start = shadowOf(main).getNextStartedService();
        WarningSettingActivity setting = openFromMe(main, R.id.me_yujingshezhi, WarningSettingActivity.class);
        // The first click switches warnings off before the service is built.
        setting.findViewById(R.id.warning_setting_switch).performClick();
        NotificationServiceBaoJing service = Robolectric.buildService(NotificationServiceBaoJing.class, start).create().startCommand(0, 1).get();
        ShadowNotificationManager nm = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        // A service count of 1 is the signal that the first poll ran; by then no notification may
        // have been posted.
        waitFor("counts", () -> NotificationServiceBaoJing.allNoLookNum.getFuwuNum() == 1);
        assertEquals(0, nm.size());

        // After switching back on, a copy of message 2 is inserted so the next poll has a new
        // unread message to notify about.
        setting.findViewById(R.id.warning_setting_switch).performClick();
        Store.insert("messages", Store.find("messages", "id", "2").deepCopy());
        advance(60000);
        waitFor("notification", () -> nm.size() == 1);
    }

    @Test
    public void settingsShowTheVersionAndLogOutToTheLoginScreen() {
        Base_Main_Activity main = mePage();
        Me_xitong_shezhi_Activity settings = openFromMe(main, R.id.me_shezhi, Me_xitong_shezhi_Activity.class);
        // The version label is checked before the update task finishes. The task is read from a
        // private field by reflection so the test can wait on it.
        assertEquals("当前版本： v1.0", text(settings, R.id.check_update_setting_sum));
        AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(settings, "task");
        waitFor("version check", () -> task.getStatus() == AsyncTask.Status.FINISHED);
        settings.findViewById(R.id.check_update_setting_layout).performClick();
        // The toast is expected straight after the click, since the version check has already
        // finished.
        assertEquals("已经是最新版本", toast());

        // The logout handler is called directly with a null view instead of through a click.
        settings.shezhi_tuichu(null);
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(DengLu_MainActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(NotificationServiceBaoJing.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());
        assertEquals("", app().getSharedPreferences("login_usernames", 0).getString("userinfoId", ""));
        // Logout must finish the main screen as well as the settings screen, so Back cannot return
        // into the logged-out app.
        assertTrue(main.isFinishing() && settings.isFinishing());
    }
}
