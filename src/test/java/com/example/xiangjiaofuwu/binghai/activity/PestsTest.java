/*
 * Drives the pest warning list (SelfhelpActivity) and its detail page (DetailsActivity) against
 * the stub server store. The tests check four things: unread reports show red titles and read ones
 * green, opening a report lowers the shared unread counter in
 * NotificationServiceBaoJing.allNoLookNum and adds a row to the "msgreads" table, pictures in
 * report HTML keep their shape, and paging past the last page ends the loading row. Before each
 * test, user "1" is written into the login preferences. loadedList waits for the adapter to fill,
 * and color reads a row title's span colour.
 */
package com.example.xiangjiaofuwu.binghai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.utils.refreshlistview.listview.RefreshListView;
import com.example.xiangjiaofuwu.binghai.entity.Selfhelp;
import com.example.xjw.AppTest;
import com.example.xjw.R;

import org.junit.Before;
import org.junit.Test;

import qxfw.Store;

public class PestsTest extends AppTest {

    /**
     * ARGB values compared against the title's ForegroundColorSpan: unread rows are expected in
     * RED and read rows in GREEN.
     */
    static final int RED = 0xFFFF0202, GREEN = 0xFF008000;

    @Before
    public void logIn() {
        // The screens take the user id from the "login_usernames" preferences, and commit() writes
        // synchronously, so the id is stored before any activity opens.
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").commit();
    }

    /** The colour a list row's title shows in. */
    static int color(ListView list, int row) {
        // The adapter holds one position before the reports and one after (hence rows + 2 in
        // loadedList), so report 0 is at adapter position 1.
        View v = list.getAdapter().getView(row + 1, null, list);
        Spanned title = (Spanned) ((TextView) v.findViewById(R.id.new_title1)).getText();
        // Only the first foreground span is read; a title with no coloured span would throw here.
        return title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    static ListView loadedList(SelfhelpActivity screen, int rows) {
        ListView list = (ListView) screen.findViewById(R.id.selfhelplist);
        // For example, 3 reports mean the adapter count must reach 5, which the all-read test also
        // checks.
        waitFor(rows + " reports", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
        return list;
    }

    @Test
    public void reportsListUnreadInRedAndADetailMarksItRead() {
        // Seeding the counter at 3 lets the test see it drop to exactly 2 after one report is
        // opened.
        NotificationServiceBaoJing.allNoLookNum.setBingchonghaiNum(3);
        SelfhelpActivity list = open(SelfhelpActivity.class, new Intent());
        ListView rows = loadedList(list, 3);
        assertEquals("六点始叶螨发生预警", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.new_title1)).getText().toString());
        assertEquals(RED, color(rows, 0));

        // Position 1 is the first report, because position 0 is the extra leading entry.
        rows.performItemClick(null, 1, 1);
        DetailsActivity detail = next(list, DetailsActivity.class);
        TextView content = (TextView) detail.findViewById(R.id.content_selfhelp);
        waitFor("report text", () -> content.getText().toString().contains("叶螨易暴发"));
        assertEquals("2024-04-10", ((TextView) detail.findViewById(R.id.time_selfhelp)).getText().toString());
        // The counter is asserted straight away, while the server-side read record is polled
        // separately because it arrives later.
        assertEquals(2, NotificationServiceBaoJing.allNoLookNum.getBingchonghaiNum());
        waitFor("read on the server", () -> Store.table("msgreads").size() == 1);

        // A freshly opened list reloads from the store, so the saved read turns row 0 green while
        // row 1 stays red.
        ListView again = loadedList(open(SelfhelpActivity.class, new Intent()), 3);
        assertEquals(GREEN, color(again, 0));
        assertEquals(RED, color(again, 1));
    }

    @Test
    public void allReadTurnsEveryRowGreenAndClearsTheCount() {
        NotificationServiceBaoJing.allNoLookNum.setBingchonghaiNum(3);
        SelfhelpActivity list = open(SelfhelpActivity.class, new Intent());
        loadedList(list, 3);
        // AllRead is called directly with a null View; the counter must already be 0, but the rows
        // turn green only after the store holds all three reads and the list has reloaded to 5
        // positions.
        list.AllRead(null);
        assertEquals(0, NotificationServiceBaoJing.allNoLookNum.getBingchonghaiNum());
        ListView rows = (ListView) list.findViewById(R.id.selfhelplist);
        waitFor("all green", () -> Store.table("msgreads").size() == 3 && rows.getAdapter().getCount() == 5
                && color(rows, 0) == GREEN && color(rows, 1) == GREEN && color(rows, 2) == GREEN);
    }

    @Test
    public void aReportsPictureKeepsItsShape() {
        // The report is built by hand and passed serialized under "selfhelpid" inside the "bundle"
        // extra, so the list is not involved; its result field is HTML with one image that has a
        // relative src.
        Selfhelp report = new Selfhelp();
        report.setId("3");
        report.setType("六点始叶螨发生预警");
        report.setDamageType("2024-04-10 10:30:00");
        report.setMsgLook("1");
        report.setResult("<p>叶螨为害状</p><img src=\"/qxfw/images/qxImg/qing.png\">");
        Bundle bundle = new Bundle();
        bundle.putSerializable("selfhelpid", report);
        DetailsActivity detail = open(DetailsActivity.class, new Intent().putExtra("bundle", bundle));
        TextView content = (TextView) detail.findViewById(R.id.content_selfhelp);
        waitFor("report text", () -> content.getText().toString().contains("叶螨为害状"));
        Spanned text = (Spanned) content.getText();
        // The first ImageSpan's drawable must get non-zero bounds with equal width and height.
        Rect bounds = text.getSpans(0, text.length(), ImageSpan.class)[0].getDrawable().getBounds();
        assertTrue(bounds.height() > 0);
        assertEquals(bounds.width(), bounds.height());
    }

    @Test
    public void scrollingPastTheLastPageEndsTheLoadingRow() {
        SelfhelpActivity list = open(SelfhelpActivity.class, new Intent());
        RefreshListView rows = (RefreshListView) loadedList(list, 3);
        // An idle scroll state is expected to start a next-page load, which shows the loading text
        // until the server answers.
        rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(texts(list).contains("正在加载..."));
        waitForToast("已经是最新的了");
        // The test waits for pending tasks so that the loading row has been removed before the
        // last assertion runs.
        waitForTasks();
        assertFalse(texts(list).contains("正在加载..."));
    }

    @Test
    public void loadingPastTheLastPageSaysItIsUpToDate() {
        SelfhelpActivity list = open(SelfhelpActivity.class, new Intent());
        loadedList(list, 3);
        // Calling onLoadMore directly, without any scroll, must still end in the same up-to-date
        // toast.
        list.onLoadMore();
        waitForToast("已经是最新的了");
    }
}
