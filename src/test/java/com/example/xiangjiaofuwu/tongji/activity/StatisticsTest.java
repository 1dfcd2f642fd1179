/*
 * Tests the leader statistics screens: user counts with a bar chart of the week, service products
 * per kind as a pie chart, and disaster reports counted by period, prefecture, district and kind,
 * down to the detail of a single report. leader() reaches LeaderActivity from the main screen.
 * disasters() replaces the reports table with four known rows and opens the disaster counts, and
 * jinghong() goes on from there to the kind counts for 景洪市. The tests build on these helpers and
 * check what each screen they start shows.
 */
package com.example.xiangjiaofuwu.tongji.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.base.main.Base_Main_Activity;
import com.example.qixiangfuwu.chanping.activity.Serviceproducts_ProductsindetailActivity;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import qxfw.Store;

public class StatisticsTest extends AppTest {

    /**
     * This is computed once when the class loads, in the same pattern as stored report times. It
     * is used both as the stored time and as the expected displayed time, so the two match
     * exactly.
     */
    private static final String NOW = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));

    @Before
    public void logIn() {
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").commit();
    }

    private static LeaderActivity leader() {
        Base_Main_Activity main = open(Base_Main_Activity.class, null);
        main.findViewById(R.id.me_tongji).performClick();
        return next(main, LeaderActivity.class);
    }

    /**
     * Every row gets the same coordinates, state "0" and source. Only type "1" gets the image url
     * a.jpg, and the full-image test expects that url.
     */
    private static void report(String type, String area, String time, String content) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("area", area);
        r.addProperty("time", time);
        r.addProperty("content", content);
        r.addProperty("log", "100.79");
        r.addProperty("lat", "22.01");
        r.addProperty("state", "0");
        r.addProperty("source", "信息反馈");
        r.addProperty("url", "1".equals(type) ? "a.jpg" : "");
        Store.insert("reports", r);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The expected text also serves as the label in the timeout message.
     */
    private static void waitForText(Activity a, int id, String text) {
        waitFor(text, () -> text.equals(text(a, id)));
    }

    /**
     * The adapter builds a fresh view for each position, so rows that are off screen are read too;
     * a null adapter gives an empty list.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.yujing_ming)).getText().toString());
        }
        return out;
    }

    /**
     * The view passed in is built by the adapter, and the position doubles as the item id.
     */
    private static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Today: an image and a text in 景洪, a text in 勐海; last year: one in 景洪, counted nowhere (in place of the seed's). */
    private static DisrepActivity disasters() {
        // Clearing first means only the four rows below are counted.
        Store.table("reports").clear();
        report("1", "云南省西双版纳景洪市", NOW, "胶树倒伏");
        report("4", "西双版纳景洪市", NOW, "胶林积水");
        report("4", "西双版纳勐海县", NOW, "冰雹");
        report("1", "云南省西双版纳景洪市", LocalDate.now().minusYears(1) + " 10:00:00", "旧灾情");
        LeaderActivity leader = leader();
        leader.findViewById(R.id.leader_disrepcount).performClick();
        DisrepActivity d = next(leader, DisrepActivity.class);
        waitForText(d, R.id.xinjiemian_one, "上传灾情共3条");
        return d;
    }

    /** Down to 景洪's counts by kind. */
    private static DisrepActivity jinghong() {
        DisrepActivity d = disasters();
        ListView list = (ListView) d.findViewById(R.id.xinjiemian_list);
        tap(list, 0);
        waitForText(d, R.id.xinjiemian_one, "西双版纳3条");
        // The row is found by its text, not by a fixed position, so the order of the districts
        // doesn't matter here.
        tap(list, rows(list).indexOf("景洪市2条"));
        waitForText(d, R.id.sanji_biaoti, "景洪市2条");
        return d;
    }

    @Test
    public void userCountsShowTotalsAndTheWeeksBars() {
        JsonObject user = new JsonObject();
        user.addProperty("name", "zhaoliu");
        user.addProperty("regTime", NOW);
        Store.insert("users", user);
        // One user registers today and the first seeded user logs in today. Together they give the
        // new, monthly and active counts of 1 checked below.
        Store.table("users").get(0).addProperty("loginTime", NOW);
        LeaderActivity leader = leader();
        // LeaderActivity stores the week's registrations in the "leader" preferences, so the test
        // waits for them before opening the counts screen.
        waitFor("the week's registrations", () -> !SharedPreferencesUtils.getSharedPreferences(app(), "leader", "leader_usercount").isEmpty());
        leader.findViewById(R.id.leader_usercount).performClick();
        UserCountActivity counts = next(leader, UserCountActivity.class);
        // A total of 4 is the seeded users plus zhaoliu.
        waitForText(counts, R.id.leader_list_sumtext, "4");
        assertEquals("1", text(counts, R.id.leader_list_addtext));
        assertEquals("1", text(counts, R.id.leader_list_sum_mouthtext));
        assertEquals("1", text(counts, R.id.tv_huoyue_number));
        BarChart bars = (BarChart) counts.findViewById(R.id.zhuxingtu);
        assertEquals(7, bars.data.xVals.size());
        // The last of the seven bars is today, labelled MM-dd (substring(5) drops "yyyy-"). Only
        // today holds a registration: 0 on the six earlier days, then 1.
        assertEquals(LocalDate.now().toString().substring(5), bars.data.xVals.get(6));
        List<BarEntry> week = bars.data.dataSets.get(0).entries;
        assertEquals(Arrays.asList(0f, 0f, 0f, 0f, 0f, 0f, 1f), Arrays.asList(week.stream().map(Entry::getVal).toArray()));
        assertEquals("1", ((TextView) bars.markerView.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void productsPerKindAsPieAndRowsOpenThatKind() {
        LeaderActivity leader = leader();
        leader.findViewById(R.id.leader_fuwuchanpincount).performClick();
        ServiceActivity service = next(leader, ServiceActivity.class);
        ListView list = (ListView) service.findViewById(R.id.leader_service);
        waitFor("the kinds", () -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("橡胶气象专报", ((TextView) row.findViewById(R.id.leader_service_cell_title)).getText().toString());
        assertEquals("2条", ((TextView) row.findViewById(R.id.leader_service_cell_count)).getText().toString());
        List<Entry> slices = ((PieChart) service.findViewById(R.id.leader_service_piechart)).data.dataSets.get(0).entries;
        // The first kind has 2 products, shown as "2条", and takes 50% of the pie, so the kinds
        // hold 4 products in all: 2, 1 and 1, which give 50, 25 and 25.
        assertEquals(Arrays.asList(50f, 25f, 25f), Arrays.asList(slices.stream().map(Entry::getVal).toArray()));
        tap(list, 1);
        // Tapping the second kind opens the product list with that kind's id "2".
        Intent kind = shadowOf(service).getNextStartedActivity();
        assertEquals(Serviceproducts_ProductsindetailActivity.class.getName(), kind.getComponent().getClassName());
        assertEquals("2", kind.getStringExtra("id"));
    }

    /**
     * Without clearing, the seeded reports dated today are counted: 3 in all, one in each
     * district, listed in the order shown.
     */
    @Test
    public void theSeedsReportsOfTodayAreCountedOnTheFirstStart() {
        LeaderActivity leader = leader();
        leader.findViewById(R.id.leader_disrepcount).performClick();
        DisrepActivity d = next(leader, DisrepActivity.class);
        waitForText(d, R.id.xinjiemian_one, "上传灾情共3条");
        ListView list = (ListView) d.findViewById(R.id.xinjiemian_list);
        tap(list, 0);
        waitForText(d, R.id.xinjiemian_one, "西双版纳3条");
        assertEquals(Arrays.asList("勐海县1条", "勐腊县1条", "景洪市1条"), rows(list));
    }

    @Test
    public void disasterCountsByPeriodCityDistrictAndKind() {
        DisrepActivity d = disasters();
        ListView list = (ListView) d.findViewById(R.id.xinjiemian_list);
        assertEquals(Arrays.asList("西双版纳3条"), rows(list));
        // The period button shows a progress dialog while it loads, so the test waits for the
        // dialog to close. The count stays at 3 because minusYears(1) always lands in the previous
        // calendar year.
        d.findViewById(R.id.bennian).performClick();
        waitFor("the year's counts", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传灾情共3条", text(d, R.id.xinjiemian_one));
        tap(list, 0);
        waitForText(d, R.id.xinjiemian_one, "西双版纳3条");
        assertEquals(Arrays.asList("勐海县1条", "景洪市2条"), rows(list));
        tap(list, 1);
        waitForText(d, R.id.sanji_biaoti, "景洪市2条");
        assertEquals(View.VISIBLE, d.findViewById(R.id.leader_disrep_list).getVisibility());
        // The kind counts for 景洪市 read image, video, text and voice: one image and one text
        // report, and nothing else.
        assertEquals(Arrays.asList("1条", "0条", "1条", "0条"), Arrays.asList(text(d, R.id.leader_disrep_list_uploadImg_line),
                text(d, R.id.leader_disrep_list_uploadvideo_line), text(d, R.id.leader_disrep_list_uploadtext_line),
                text(d, R.id.leader_disrep_list_uploadvoice_line)));
    }

    @Test
    public void anImageReportOpensFromTheGridToItsDetailAndFullImage() {
        DisrepActivity d = jinghong();
        ((View) d.findViewById(R.id.leader_disrep_list_uploadImg_line).getParent()).performClick();
        ShangChuanImage_MainActivity grid = next(d, ShangChuanImage_MainActivity.class);
        AdapterView<?> photos = (AdapterView<?>) grid.findViewById(R.id.myGridView_sc);
        waitFor("the images", () -> photos.getAdapter() != null);
        assertEquals(1, photos.getAdapter().getCount());
        tap(photos, 0);
        Leader_dis_CellActivity cell = next(grid, Leader_dis_CellActivity.class);
        waitForText(cell, R.id.content2, "胶树倒伏");
        assertEquals(Arrays.asList("上传图片", NOW, "信息反馈", "云南省西双版纳景洪市", "未处理"), Arrays.asList(text(cell, R.id.leader_cell_title),
                text(cell, R.id.time2), text(cell, R.id.from2), text(cell, R.id.address2), text(cell, R.id.state2)));
        cell.findViewById(R.id.info2).performClick();
        FDaImage_MainActivity full = next(cell, FDaImage_MainActivity.class);
        // The full-image screen gets server_url, then images/uploadInfo/image/, then the report's
        // url a.jpg.
        assertEquals(app().getString(R.string.server_url) + "images/uploadInfo/image/a.jpg", full.getIntent().getStringExtra("tupian"));
    }

    @Test
    public void aTextReportOpensFromItsListToItsDetail() {
        DisrepActivity d = jinghong();
        ((View) d.findViewById(R.id.leader_disrep_list_uploadtext_line).getParent()).performClick();
        Leader_Dis_Activity texts = next(d, Leader_Dis_Activity.class);
        assertEquals("上传文字列表", text(texts, R.id.leader_dis_title));
        ListView list = (ListView) texts.findViewById(R.id.list_leader_dis);
        waitFor("the texts", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        tap(list, 0);
        Leader_dis_CellActivity cell = next(texts, Leader_dis_CellActivity.class);
        waitForText(cell, R.id.content2, "胶林积水");
        assertEquals("上传文字", text(cell, R.id.leader_cell_title));
        // A text report hides the video view.
        assertEquals(View.GONE, cell.findViewById(R.id.video).getVisibility());
    }

    @Test
    public void aTownPickedInTheSearchNarrowsTheCounts() {
        DisrepActivity d = disasters();
        // The search button is found by its text among the touchable views, and each view showing
        // that text is clicked.
        for (View v : d.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "搜索".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        SouSuo_SS_MainActivity prefectures = next(d, SouSuo_SS_MainActivity.class);
        // Position 11 of the prefecture grid passes 西双版纳 as the name extra, and district 0 then
        // opens a new DisrepActivity limited to 景洪市.
        tap((AdapterView<?>) prefectures.findViewById(R.id.sousuo_wg), 11);
        SouSuo_XX_MainActivity districts = next(prefectures, SouSuo_XX_MainActivity.class);
        assertEquals("西双版纳", districts.getIntent().getStringExtra("name"));
        tap((AdapterView<?>) districts.findViewById(R.id.sousuo_qx_wg), 0);
        DisrepActivity town = next(districts, DisrepActivity.class);
        waitForText(town, R.id.xinjiemian_one, "景洪市2条");
        ListView list = (ListView) town.findViewById(R.id.xinjiemian_list);
        assertEquals(Arrays.asList("景洪市2条"), rows(list));
        tap(list, 0);
        waitForText(town, R.id.sanji_biaoti, "景洪市2条");
    }

    @Test
    public void aFailedRequestLeavesTheLevelWhereItWas() {
        DisrepActivity d = disasters();
        ListView list = (ListView) d.findViewById(R.id.xinjiemian_list);
        JsonObject broken = new JsonObject();
        // Putting an empty row first in the stations table makes the drill-down fail with the
        // network toast, and the list stays at the top level. After the row is removed, the same
        // tap drills down normally and gives the usual district rows.
        Store.table("stations").add(0, broken);
        tap(list, 0);
        waitForToast("网络出现异常，请及时检查");
        Store.table("stations").remove(broken);
        tap(list, 0);
        waitForText(d, R.id.xinjiemian_one, "西双版纳3条");
        assertEquals(Arrays.asList("勐海县1条", "景洪市2条"), rows(list));
    }
}
