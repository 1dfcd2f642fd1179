/*
 * Robolectric tests for the rubber price screens: the month and year price chart, the paged price
 * and grade lists of collection points with their town and certification filters, search, point
 * details with once-a-day rating, and a user's own point. Each test seeds or edits rows in the
 * Store tables, opens a screen through the AppTest helpers, drives it with clicks and typed text,
 * and polls with waitFor until background requests have filled the views. The static helpers turn
 * list rows into strings and chart data into label and value lists, so assertions compare plain
 * text. Tests that add points or ratings call login first, so a user id and a phone number are
 * stored.
 */
package com.example.shouye.jiagezoushi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.shouye.jiagezoushi.fragement.Fragment_Price_Price;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import qxfw.Store;

public class PricesTest extends AppTest {

    /** The price screen as the price tile of the service tiles opens it. */
    private static Activity_PriceAndGrade prices() {
        return open(Activity_PriceAndGrade.class, new Intent().putExtra("type", "price"));
    }

    /**
     * Stores user id 1 and a phone number in the preferences the screens read; the own-point tests
     * then find the new point under rid "1", and its phone field starts prefilled with this
     * number.
     */
    private static void login() {
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").commit();
        SharedPreferencesUtils.SavaSharedPreferences(app(), "Phone", "phone_num", "13812345678");
    }

    /** Each data row of the list: its texts and ratings joined by " ". */
    private static List<String> rows(View list) {
        List<String> out = new ArrayList<>();
        // ListView wraps its adapter when header or footer views exist; unwrapping keeps headers
        // out of the rows, so index 0 is the first data row.
        ListAdapter adapter = ((ListView) list).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Each row view is built fresh with no convertView, so recycled views cannot mix rows, and
        // a null adapter yields an empty list; trim drops the space that row() puts before the
        // first text.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(row(adapter.getView(i, null, (ViewGroup) list)).trim());
        }
        return out;
    }

    /**
     * Walks the view tree depth first: a visible TextView adds a space and its text, a visible
     * RatingBar adds " *" and its rating, and anything else adds nothing. A row with a name and a
     * price thus reads "景洪农场收购站 131(元)", and a rating row reads "128(元) *4.5".
     */
    private static String row(View v) {
        String s = v.getVisibility() != View.VISIBLE ? "" : v instanceof TextView ? " " + ((TextView) v).getText()
                : v instanceof RatingBar ? " *" + ((RatingBar) v).getRating() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += row(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    private static LineData chartOf(Activity_JiaGeZouShi chart) {
        // The LineData held by the zhe_xian321 chart; its xVals are the day or month labels the
        // screen set.
        return ((LineChart) chart.findViewById(R.id.zhe_xian321)).data;
    }

    private static List<Float> values(LineData data) {
        List<Float> out = new ArrayList<>();
        // Only the first data set is read, and its values come back in entry order.
        data.dataSets.get(0).entries.forEach(e -> out.add(e.getVal()));
        return out;
    }

    /** The screen that this view of the price screen starts. */
    private static <T extends android.app.Activity> T from(int view, Class<T> type) {
        Activity_PriceAndGrade a = prices();
        // next() returns the activity this click started, typed as T, so the click must start
        // exactly that screen.
        a.findViewById(view).performClick();
        return next(a, type);
    }

    private static Activity_JiaGeZouShi chart() {
        Activity_JiaGeZouShi chart = from(R.id.tv_zoushi, Activity_JiaGeZouShi.class);
        // The chart fills only after its request task ends, so the wait is on the task's status
        // rather than on the views; advance(100) then gives the screen's follow-up work time to
        // run before the caller reads the chart.
        waitFor("price request", () -> chart.task.getStatus() == AsyncTask.Status.FINISHED);
        advance(100);
        return chart;
    }

    /**
     * Arguments alternate day and price, so (18, 124, 3, 121) inserts day 18 at 124 and day 3 at
     * 121 for the current month. An odd count fails on dayValue[i + 1], and non-Integer values
     * fail the casts. Every row of the current year is removed first, so with no arguments the
     * whole year is empty.
     */
    private static void keepPricesOfThisMonth(Object... dayValue) {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1 to match the stored month numbers.
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;
        Store.table("rubber_prices").removeIf(p -> p.get("year").getAsInt() == year);
        for (int i = 0; i < dayValue.length; i += 2) {
            JsonObject p = new JsonObject();
            p.addProperty("year", year);
            p.addProperty("month", month);
            p.addProperty("day", (Integer) dayValue[i]);
            p.addProperty("value", (Integer) dayValue[i + 1]);
            Store.insert("rubber_prices", p);
        }
    }

    @Test
    public void theSeedsPricesOfThisMonthShowOnTheFirstStart() {
        // The seed data holds a price for today, so the last day label equals today's day of
        // month.
        List<String> days = chartOf(chart()).xVals;
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), days.get(days.size() - 1));
    }

    @Test
    public void monthChartShowsThisMonthsPricesByDay() {
        // The rows go in with day 18 first, and the assertions require the chart to sort them by
        // day: labels 3 and 18 with values 121 and 124.
        keepPricesOfThisMonth(18, 124, 3, 121);
        Activity_JiaGeZouShi chart = chart();
        assertEquals(Arrays.asList("3", "18"), chartOf(chart).xVals);
        assertEquals(Arrays.asList(121f, 124f), values(chartOf(chart)));
    }

    @Test
    public void monthWithoutPricesSaysSoAndDrawsNothing() {
        // With no arguments every price of this year is gone, so this month has none; the toast
        // puts the current month number before the no-data text.
        keepPricesOfThisMonth();
        Activity_JiaGeZouShi chart = chart();
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月暂无数据", toast());
        assertTrue(chartOf(chart).xVals.isEmpty());
    }

    @Test
    public void yearChartShowsEachMonthsMeanUnderItsMonth() {
        Activity_JiaGeZouShi chart = chart();
        // TextView01 switches to the year view, whose request replaces the labels with one per
        // month, hence the wait on 12 labels. Each value is that month's mean price from the seed
        // data, and month1 is hidden in this view.
        chart.findViewById(R.id.TextView01).performClick();
        waitFor("year prices", () -> chartOf(chart).xVals.size() == 12);
        assertEquals(Arrays.asList("1", "2", "3"), chartOf(chart).xVals.subList(0, 3));
        assertEquals(Arrays.asList(137f, 134f, 133f), values(chartOf(chart)).subList(0, 3));
        assertEquals(View.INVISIBLE, chart.findViewById(R.id.month1).getVisibility());
    }

    @Test
    public void priceListPagesOfficialPointsFirstAndPullShowsTheNewestPrices() {
        Activity_PriceAndGrade a = prices();
        // Only three rows arrive on the first page, in the order the screen gives them.
        waitFor("first page", () -> rows(a.findViewById(R.id.lv_price)).size() == 3);
        assertEquals(Arrays.asList("景洪农场收购站 131(元)", "勐捧收购站 129(元)", "勐腊胶农收购点 133(元)"),
                rows(a.findViewById(R.id.lv_price)));
        Fragment_Price_Price list = (Fragment_Price_Price) a.getFragmentManager().findFragmentById(R.id.price_content);
        // onLoadMore adds the next page; the new point shows at index 2 of five, so the combined
        // rows are ordered again rather than simply appended at the end.
        list.onLoadMore();
        waitFor("second page", () -> rows(a.findViewById(R.id.lv_price)).size() == 5);
        assertEquals("勐海胶厂收购站 126(元)", rows(a.findViewById(R.id.lv_price)).get(2));
        // Changing point 2's price in the store and then refreshing must bring back a first page
        // of three rows with the new price, so a refresh replaces the loaded pages instead of
        // adding to them.
        Store.find("collection_spots", "id", "2").addProperty("price", "140");
        list.onRefresh();
        waitFor("newest first page", () -> rows(a.findViewById(R.id.lv_price)).contains("嘎洒胶水收购点 140(元)"));
        assertEquals(3, rows(a.findViewById(R.id.lv_price)).size());
    }

    @Test
    public void aListFirstFoundEmptyShowsThePointsAPullFinds() {
        // The points are copied aside before the table is cleared, so the first load finds nothing
        // and waitForTasks lets it finish; restoring them and refreshing must then fill the list,
        // so the empty state does not block later loads.
        List<JsonObject> points = new ArrayList<>(Store.table("collection_spots"));
        Store.table("collection_spots").clear();
        Activity_PriceAndGrade a = prices();
        waitForTasks();
        Store.table("collection_spots").addAll(points);
        ((Fragment_Price_Price) a.getFragmentManager().findFragmentById(R.id.price_content)).onRefresh();
        waitFor("first page", () -> rows(a.findViewById(R.id.lv_price)).size() == 3);
    }

    @Test
    public void aNewPointKeepsThePhoneTypedForIt() {
        login();
        MyBuyYuan mine = from(R.id.Buy_Hone_Img, MyBuyYuan.class);
        TextView button = mine.findViewById(R.id.button_submit);
        // The button shows the add label only while the user has no point; waiting for it also
        // ensures the lookup has ended before the fields are filled.
        waitFor("no point yet", () -> "添加收购园".equals(button.getText().toString()));
        ((EditText) mine.findViewById(R.id.tv_sport_name)).setText("曼弄收购点");
        ((EditText) mine.findViewById(R.id.tv_sport_price)).setText("127");
        ((EditText) mine.findViewById(R.id.tv_sport_tel)).setText("13900001111");
        button.performClick();
        waitFor("added", () -> Store.find("collection_spots", "rid", "1") != null);
        // The stored tel is the typed one, not the number login() saved, which the phone field
        // showed first.
        assertEquals("13900001111", Store.find("collection_spots", "rid", "1").get("tel").getAsString());
    }

    @Test
    public void townAndCertificationFilterTheGradeList() {
        Activity_PriceAndGrade a = prices();
        // top_leader_dis_title1 opens the town picker, whose content the activity keeps in its
        // view field; city1 narrows the list to that town's two points.
        a.findViewById(R.id.top_leader_dis_title1).performClick();
        a.view.findViewById(R.id.city1).performClick();
        waitFor("town prices", () -> rows(a.findViewById(R.id.lv_price))
                .equals(Arrays.asList("景洪农场收购站 131(元)", "嘎洒胶水收购点 128(元)")));
        // leader_dis_title2 switches the same filtered list from prices to grades.
        a.findViewById(R.id.leader_dis_title2).performClick();
        waitFor("town grades", () -> rows(a.findViewById(R.id.lv_price))
                .equals(Arrays.asList("景洪农场收购站 8.5分", "嘎洒胶水收购点 7.0分")));
        // top_leader_dis_title2 opens the certification choices; NO keeps only uncertified points,
        // so one of the two town points remains.
        a.findViewById(R.id.top_leader_dis_title2).performClick();
        a.view.findViewById(R.id.NO).performClick();
        waitFor("uncertified town grades", () -> rows(a.findViewById(R.id.lv_price))
                .equals(Arrays.asList("嘎洒胶水收购点 7.0分")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.title2_blow).getVisibility());
    }

    @Test
    public void searchMarksMatchesInRedAndOpensThePoint() {
        Activity_Jiage_Search search = from(R.id.tv_search, Activity_Jiage_Search.class);
        View list = search.findViewById(R.id.dingsunGroupList);
        // Before any search the list holds all three points.
        waitFor("all points", () -> rows(list).size() == 3);
        ((EditText) search.findViewById(R.id.et_content)).setText("1398");
        // A fragment of a phone number matches on tel, and each matching row shows the point name
        // and its number.
        search.findViewById(R.id.search).performClick();
        waitFor("matches", () -> rows(list).equals(Arrays.asList("景洪农场收购站 13987654321")));
        // The ListView's own adapter is used here, where position 1 is the first match, so
        // position 0 belongs to a header that rows() hides by unwrapping.
        ListAdapter adapter = ((ListView) list).getAdapter();
        View first = adapter.getView(1, null, (ViewGroup) list);
        Spanned tel = (Spanned) ((TextView) first.findViewById(R.id.tv_new_time)).getText();
        // The tel text is a Spanned carrying a ForegroundColorSpan, whose start and end must cover
        // exactly the typed query.
        ForegroundColorSpan red = tel.getSpans(0, tel.length(), ForegroundColorSpan.class)[0];
        assertEquals("1398", tel.subSequence(tel.getSpanStart(red), tel.getSpanEnd(red)).toString());
        ((ListView) list).performItemClick(first, 1, adapter.getItemId(1));
        activity_jiage_detailed detail = next(search, activity_jiage_detailed.class);
        waitFor("point", () -> texts(detail).containsAll(Arrays.asList("景洪农场收购站", "131(元)", "正在营业")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.isguanfang_img).getVisibility());
    }

    @Test
    public void searchWithNoMatchEmptiesTheList() {
        Activity_Jiage_Search search = from(R.id.tv_search, Activity_Jiage_Search.class);
        ListView list = (ListView) search.findViewById(R.id.dingsunGroupList);
        waitFor("all points", () -> rows(list).size() == 3);
        ((EditText) search.findViewById(R.id.et_content)).setText("无此收购点");
        search.findViewById(R.id.search).performClick();
        // waitForTasks lets the search request end before the list is checked; texts() then
        // confirms no earlier row is left on screen.
        waitForTasks();
        assertEquals(0, rows(list).size());
        assertFalse("the old rows are gone", texts(search).contains("景洪农场收购站"));
    }

    /**
     * Opens point 2's detail, reveals the rating input with button_submit, sets the stars and
     * submits with button_submit1; the caller must log in first and check the toast itself.
     */
    private static activity_jiage_detailed rate(float stars) {
        activity_jiage_detailed detail = open(activity_jiage_detailed.class, new Intent().putExtra("id", "2"));
        waitFor("point", () -> texts(detail).contains("嘎洒胶水收购点"));
        detail.findViewById(R.id.button_submit).performClick();
        ((RatingBar) detail.findViewById(R.id.ra_pingjia)).setRating(stars);
        detail.findViewById(R.id.button_submit1).performClick();
        return detail;
    }

    @Test
    public void aRatingShowsInTheListAndOnlyOnceADay() {
        login();
        activity_jiage_detailed detail = rate(4.5f);
        waitForToast("评价成功");
        // The new 4.5 rating comes first, above the 3.5 already seeded for this point, and the
        // rating panel is hidden afterwards.
        waitFor("rating", () -> rows(detail.findViewById(R.id.lv_price)).equals(Arrays.asList("128(元) *4.5", "128(元) *3.5")));
        assertEquals(View.GONE, detail.findViewById(R.id.pingfen_lay).getVisibility());
        // A second rating on the same day is refused with a toast, and the store still holds only
        // two grades for point 2: the seeded one and the first new one.
        rate(2f);
        waitForToast("您今天已经评价过了，明天再来吧!");
        assertEquals(2, Store.table("spot_grades").stream().filter(g -> g.get("csId").getAsString().equals("2")).count());
    }

    @Test
    public void registerOwnPointAsOpenThenEditItsPriceAndCloseIt() {
        login();
        MyBuyYuan mine = from(R.id.Buy_Hone_Img, MyBuyYuan.class);
        TextView button = mine.findViewById(R.id.button_submit);
        // The own-point screen starts in add mode and prefills the phone saved by login().
        waitFor("no point yet", () -> "添加收购园".equals(button.getText().toString()));
        assertEquals("13812345678", ((EditText) mine.findViewById(R.id.tv_sport_tel)).getText().toString());
        // Submitting with an empty name stops at the name toast.
        button.performClick();
        assertEquals("收购站名称不能为空!", toast());
        ((EditText) mine.findViewById(R.id.tv_sport_name)).setText("曼弄收购点");
        ((EditText) mine.findViewById(R.id.tv_sport_price)).setText("127");
        mine.findViewById(R.id.rd_Yes).performClick();
        button.performClick();
        waitFor("added", () -> ShadowToast.showedToast("添加成功!"));
        // After adding, the screen looks the point up again; once that task ends the form is in
        // edit mode: open is checked, the button reads edit and the name field is locked.
        waitFor("point looked up", () -> mine.task.getStatus() == AsyncTask.Status.FINISHED);
        JsonObject point = Store.find("collection_spots", "rid", "1");
        assertEquals(1, point.get("isOpen").getAsInt());
        assertTrue(((RadioButton) mine.findViewById(R.id.rd_Yes)).isChecked());
        assertEquals("编辑", button.getText().toString());
        assertTrue(!mine.findViewById(R.id.tv_sport_name).isEnabled());
        // The first click enables editing; the second submits the new price and the closed state.
        button.performClick();
        ((EditText) mine.findViewById(R.id.tv_sport_price)).setText("130");
        mine.findViewById(R.id.rd_No).performClick();
        button.performClick();
        // The update changes price and isOpen, while the locked name stays as added.
        waitFor("update", () -> "130".equals(point.get("price").getAsString()) && "修改成功!".equals(toast()));
        assertEquals(0, point.get("isOpen").getAsInt());
        assertEquals("曼弄收购点", point.get("name").getAsString());
        // Three toasts in all: the empty-name error, the add success and the update success.
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
