/*
 * Checks the knowledge and news lists against the unread counters in
 * NotificationServiceBaoJing.allNoLookNum. Opening an article lowers its counter by one and adds a
 * row to the Store's "msgreads" table, and a reload shows read rows in GREEN and unread rows in
 * RED. Each test first logs in as user "1". The helpers assume one header and one footer around
 * the data: n rows mean an adapter count of n + 2, and data row i is adapter position i + 1.
 */
package com.example.xiangjiaofuwu.jishu.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.xiangjiaofuwu.xinwen.activity.HomeNewsViewActivity;
import com.example.xiangjiaofuwu.xinwen.activity.XiangjiaoXinwen_main_Activity;
import com.example.xjw.AppTest;
import com.example.xjw.R;

import org.junit.Before;
import org.junit.Test;

import qxfw.Store;

public class KnowledgeNewsTest extends AppTest {

    /**
     * The ARGB text colours expected for unread (RED) and read (GREEN) rows.
     */
    static final int RED = 0xFFFF0202, GREEN = 0xFF008000;

    @Before
    public void logIn() {
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").commit();
    }

    static ListView loaded(ListView list, int rows) {
        // Three articles mean an adapter count of 5; a null adapter keeps the wait going.
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
        return list;
    }

    static TextView row(ListView list, int row, int id) {
        return (TextView) list.getAdapter().getView(row + 1, null, list).findViewById(id);
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void knowledgeArticleIsMarkedReadAndLowersTheCount() {
        NotificationServiceBaoJing.allNoLookNum.setJishuNum(2);
        activity_ZhozngZhiJiShu list = open(activity_ZhozngZhiJiShu.class, new Intent());
        ListView rows = loaded((ListView) list.findViewById(R.id.list_tech_tech), 3);
        assertEquals("幼树抚管要点", row(rows, 0, R.id.title).getText().toString());
        assertEquals(RED, row(rows, 0, R.id.time).getCurrentTextColor());

        // Position 1 is data row 0, after the header.
        rows.performItemClick(null, 1, 1);
        ZhongZhiJiShu_XiangxiMainActivity article = next(list, ZhongZhiJiShu_XiangxiMainActivity.class);
        waitFor("article", () -> text(article, R.id.content_tech_xxx).contains("除草"));
        assertEquals("文◎植保站", text(article, R.id.zuozhe_techXiangxi_tech_xxx));
        assertEquals("2024-03-22", text(article, R.id.shijian_techXiangxi_tech_xxx));
        // The counter drops from 2 to 1 as soon as the article opens, while the read record
        // reaches the server later.
        assertEquals(1, NotificationServiceBaoJing.allNoLookNum.getJishuNum());
        waitFor("read on the server", () -> Store.table("msgreads").size() == 1);

        // A new list screen reloads the data: the read article turns green and the next one stays
        // red.
        ListView again = loaded((ListView) open(activity_ZhozngZhiJiShu.class, new Intent()).findViewById(R.id.list_tech_tech), 3);
        assertEquals(GREEN, row(again, 0, R.id.time).getCurrentTextColor());
        assertEquals(RED, row(again, 1, R.id.time).getCurrentTextColor());
    }

    @Test
    public void allReadMarksEveryArticle() {
        NotificationServiceBaoJing.allNoLookNum.setJishuNum(3);
        activity_ZhozngZhiJiShu list = open(activity_ZhozngZhiJiShu.class, new Intent());
        loaded((ListView) list.findViewById(R.id.list_tech_tech), 3);
        // AllRead is called directly with a null view. It zeroes the counter at once, and the
        // three read records and green rows follow asynchronously.
        list.AllRead(null);
        assertEquals(0, NotificationServiceBaoJing.allNoLookNum.getJishuNum());
        waitFor("all green", () -> {
            ListView rows = (ListView) list.findViewById(R.id.list_tech_tech);
            return Store.table("msgreads").size() == 3 && rows.getAdapter().getCount() == 5
                    && row(rows, 2, R.id.time).getCurrentTextColor() == GREEN;
        });
    }

    @Test
    public void loadingPastTheLastPageSaysItIsUpToDate() {
        activity_ZhozngZhiJiShu list = open(activity_ZhozngZhiJiShu.class, new Intent());
        loaded((ListView) list.findViewById(R.id.list_tech_tech), 3);
        // A load past the single page of 3 articles only produces the up-to-date toast.
        list.onLoadMore();
        waitForToast("已经是最新的了");
    }

    @Test
    public void aTitleEndingInAQuestionMarkShowsAsWritten() {
        // The stored title is changed before the list opens, so the list shows the edited title.
        Store.find("knowledge", "knowTitle", "幼树抚管要点").addProperty("knowTitle", "幼树怎样抚管?");
        activity_ZhozngZhiJiShu list = open(activity_ZhozngZhiJiShu.class, new Intent());
        ListView rows = loaded((ListView) list.findViewById(R.id.list_tech_tech), 3);
        assertEquals("幼树怎样抚管?", row(rows, 0, R.id.title).getText().toString());
    }

    @Test
    public void newsListOpensAnArticleThatLowersTheCount() {
        NotificationServiceBaoJing.allNoLookNum.setXinwenNum(4);
        XiangjiaoXinwen_main_Activity list = open(XiangjiaoXinwen_main_Activity.class, new Intent());
        ListView rows = loaded((ListView) list.findViewById(R.id.list_xinwen), 4);
        assertEquals("天然橡胶价格周评", row(rows, 0, R.id.title).getText().toString());
        assertEquals(RED, row(rows, 0, R.id.title).getCurrentTextColor());

        rows.performItemClick(null, 1, 1);
        HomeNewsViewActivity article = next(list, HomeNewsViewActivity.class);
        waitFor("article", () -> text(article, R.id.home_content).contains("胶价小幅上涨"));
        assertEquals("文◎市场部", text(article, R.id.zuozhe_homenews));
        assertEquals("2024-07-01", text(article, R.id.shijian_homenews));
        assertEquals(3, NotificationServiceBaoJing.allNoLookNum.getXinwenNum());
        waitFor("read on the server", () -> Store.table("msgreads").size() == 1);

        // onRefresh reloads into the same ListView, so rows can be polled until the opened article
        // turns green.
        list.onRefresh();
        waitFor("read row green", () -> row(rows, 0, R.id.title).getCurrentTextColor() == GREEN);
        assertEquals(RED, row(rows, 1, R.id.title).getCurrentTextColor());
    }
}
