/*
 * Follows a service message from the list to its detail as user id 1. The static unread service
 * count starts at 1, and the list shows two rows, red for unread and black for read. Opening a
 * message must recolour its row, fill the detail, drop the count to 0, broadcast "0" and set that
 * message's state to 2 in the Store. row, rows and lastCount come from WarningsTest.
 */
package com.example.shouye.yujing.activity;

import static com.example.shouye.yujing.activity.WarningsTest.lastCount;
import static com.example.shouye.yujing.activity.WarningsTest.row;
import static com.example.shouye.yujing.activity.WarningsTest.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.example.shouye.yujing.entity.NoLookNum;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.xjw.AppTest;
import com.example.xjw.R;

import org.junit.Test;

import qxfw.Store;

/** Service information (A1, J1) as zhangsan (id 1): message 2 unread, 1 read. */
public class ServiceInfoTest extends AppTest {

    @Test
    public void listOpensAMessageWhichBecomesReadAndLowersTheCount() {
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").commit();
        // The counter is a static field that outlives each test, so a fresh NoLookNum keeps
        // earlier tests' counts out.
        NotificationServiceBaoJing.allNoLookNum = new NoLookNum();
        NotificationServiceBaoJing.allNoLookNum.setFuwuNum(1);
        AllServerInfoActivity a = open(AllServerInfoActivity.class, new Intent());
        ListView list = a.findViewById(R.id.rlv_show);
        waitFor("messages", () -> rows(list) == 2);
        assertEquals("明日景洪有中雨，请暂停割胶", row(list, 0, R.id.new_title1).getText().toString());
        assertEquals(Color.RED, row(list, 0, R.id.new_title1).getCurrentTextColor());
        assertEquals(Color.BLACK, row(list, 1, R.id.new_title1).getCurrentTextColor());

        // Position 1 here is a raw adapter position, not shifted past header views as row() does.
        TextView shown = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.new_title1);
        // The row is tapped through the parent of the very TextView checked next. The click must
        // recolour that view, not only the data behind it.
        list.performItemClick((android.view.View) shown.getParent(), 1, 0);
        assertEquals(Color.BLACK, shown.getCurrentTextColor());
        Home_JingBao_MainActivity detail = next(a, Home_JingBao_MainActivity.class);
        TextView content = detail.findViewById(R.id.content_tech_xxx);
        waitFor("message", () -> content.getText().length() > 0);
        assertEquals("预计明日景洪有中雨，雨天不割胶。", content.getText().toString());
        assertEquals("明日景洪有中雨，请暂停割胶", ((TextView) detail.findViewById(R.id.title_tech_xxx)).getText().toString());
        assertEquals(0, NotificationServiceBaoJing.allNoLookNum.getFuwuNum());
        // lastCount reads the last broadcast of this action, so an earlier broadcast of another
        // value does not affect the check.
        assertEquals("0", lastCount("woDeSheZhiFuWuXinxi"));
        // The state change in the Store is polled because it can arrive after the detail has
        // already opened.
        waitFor("read on the server", () -> Store.find("messages", "id", "2").get("state").getAsInt() == 2);
    }
}
