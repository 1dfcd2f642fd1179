/*
 * Exercises the warning list and its detail as user id 1, with the static unread counter replaced
 * before each test. Rows are read by asking the adapter for fresh views, offset past header views.
 * Colours are compared as ARGB ints: red for unread, black for read, and green for a span in a
 * lifted warning's title. Opening a row and pressing all-read must each lower the static count,
 * broadcast the new number, and turn rows black once the data is reloaded. The paging test
 * enlarges the warnings table so a second load appends rows. row, rows and lastCount are shared
 * with other test classes.
 */
package com.example.shouye.yujing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.example.shouye.yujing.entity.NoLookNum;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import qxfw.Store;

/** The warnings list and detail (Y1-Y4) as zhangsan (id 1), who has read warning 2 of the seeded 3. */
public class WarningsTest extends AppTest {

    @Before
    public void logIn() {
        // @Before runs this ahead of every test, so each list loads for user id 1 with a zero
        // counter.
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").commit();
        NotificationServiceBaoJing.allNoLookNum = new NoLookNum();
    }

    static TextView row(ListView list, int i, int id) {
        // i is a data index shifted past the header views. With no view to reuse, the returned
        // view shows the adapter's data at the time of the call.
        return (TextView) list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list).findViewById(id);
    }

    static int rows(ListView list) {
        // A null adapter counts as 0, so waits can poll before the list is set up. Header and
        // footer views are removed from the count: 5 items with one header and one footer give 3.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private YujingMainActivity openList() {
        YujingMainActivity a = open(YujingMainActivity.class, new Intent());
        ListView list = a.findViewById(R.id.yujing_shuju);
        waitFor("warnings", () -> rows(list) > 0);
        return a;
    }

    /** The last broadcast of this action's noLookNumber. */
    public static String lastCount(String action) {
        // n is overwritten on every match, so the last matching broadcast wins. null is returned
        // when none matched.
        String n = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // The action name is appended to the shared prefix; for example "woDeSheZhiFuWuXinxi"
            // matches "com.example.shouye.yujing.service.woDeSheZhiFuWuXinxi".
            if (i.getAction().equals("com.example.shouye.yujing.service." + action)) {
                n = i.getStringExtra("noLookNumber");
            }
        }
        return n;
    }

    @Test
    public void listShowsUnreadInRedWithIssuedAndLiftedMarked() {
        ListView list = openList().findViewById(R.id.yujing_shuju);
        assertEquals(3, rows(list));
        TextView issued = row(list, 0, R.id.yujing_ming);
        assertEquals("景洪市气象台发布暴雨蓝色预警", issued.getText().toString());
        // 0xffff0000 is opaque red, the colour of an unread title.
        assertEquals(0xffff0000, issued.getCurrentTextColor());
        // The first warning's issue time must show the run day followed by " 08时30分".
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")) + " 08时30分", row(list, 0, R.id.yujing_time).getText().toString());
        assertEquals(0xff000000, row(list, 1, R.id.yujing_ming).getCurrentTextColor());
        Spanned lifted = (Spanned) row(list, 2, R.id.yujing_ming).getText();
        // The first ForegroundColorSpan must cover exactly "解除" and be 0xff008000, an opaque
        // green. The rest of the title keeps the plain colour.
        ForegroundColorSpan mark = lifted.getSpans(0, lifted.length(), ForegroundColorSpan.class)[0];
        assertEquals("解除", lifted.subSequence(lifted.getSpanStart(mark), lifted.getSpanEnd(mark)).toString());
        assertEquals(0xff008000, mark.getForegroundColor());
    }

    @Test
    public void openingAnUnreadWarningShowsItAndMarksItReadForTheUser() {
        // Starting from 2 makes the drop to 1 after one read visible.
        NotificationServiceBaoJing.allNoLookNum.setYujingNum(2);
        YujingMainActivity a = openList();
        ListView list = a.findViewById(R.id.yujing_shuju);
        // The header count is the list position of the first data row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(0xff000000, row(list, 0, R.id.yujing_ming).getCurrentTextColor());
        Yujing_ziMainActivity detail = next(a, Yujing_ziMainActivity.class);
        assertEquals("景洪市气象台发布暴雨蓝色预警", ((TextView) detail.findViewById(R.id.yujing_biaoti)).getText().toString());
        assertEquals("注意防范山洪、滑坡", ((TextView) detail.findViewById(R.id.yujing_wenzhang)).getText().toString());
        assertEquals("baoyu/baoyu_b.jpg", detail.getYujingImg("暴雨蓝色"));
        assertEquals(1, NotificationServiceBaoJing.allNoLookNum.getYujingNum());
        assertEquals("1", lastCount("qixiangfuwuButtonNoLoonNumber"));
        // The tapped warning is q_id 3, and its lookers field is expected to become "1", this
        // user's id.
        waitFor("read recorded", () -> Store.find("warnings", "q_id", "3").get("lookers").getAsString().equals("1"));

        // Page 0 is loaded again and its task awaited. The black colour then comes from fresh
        // data, showing the read was kept and not only painted on the view.
        a.loadData(0);
        waitFor("reloaded", () -> a.task.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(0xff000000, row(list, 0, R.id.yujing_ming).getCurrentTextColor());
    }

    @Test
    public void allReadClearsTheCountAndEveryRowTurnsBlack() {
        NotificationServiceBaoJing.allNoLookNum.setYujingNum(2);
        YujingMainActivity a = openList();
        // The count and broadcast are checked straight after AllRead, so they change
        // synchronously; the row colours need the reload task.
        a.AllRead(null);
        assertEquals("0", lastCount("qixiangfuwuButtonNoLoonNumber"));
        assertEquals(0, NotificationServiceBaoJing.allNoLookNum.getYujingNum());
        ListView list = a.findViewById(R.id.yujing_shuju);
        waitFor("all read", () -> a.task.getStatus() == AsyncTask.Status.FINISHED
                && row(list, 0, R.id.yujing_ming).getCurrentTextColor() == 0xff000000);
        assertEquals(0xff000000, row(list, 2, R.id.yujing_ming).getCurrentTextColor());
    }

    @Test
    public void loadMoreBringsTheNextRowsOnce() {
        List<JsonObject> warnings = Store.table("warnings");
        // Adds 25 copies of the third warning with distinct q_id and fb_time values. With the 3
        // existing rows that makes 28.
        for (int i = 10; i < 35; i++) {
            JsonObject w = warnings.get(2).deepCopy();
            w.addProperty("q_id", "old" + i);
            w.addProperty("fb_time", "2024年06月" + i + "日 08时00分");
            warnings.add(w);
        }
        YujingMainActivity a = openList();
        ListView list = a.findViewById(R.id.yujing_shuju);
        // The first load shows only 20 of the 28 rows.
        assertEquals(20, rows(list));
        a.loadData(1);
        waitFor("next page", () -> rows(list) > 20);
        // The second load appends the remaining 8. 28 distinct times then show that no row was
        // appended twice.
        assertEquals(28, rows(list));
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < rows(list); i++) {
            titles.add(row(list, i, R.id.yujing_time).getText().toString());
        }
        assertEquals(28, titles.size());
    }
}
