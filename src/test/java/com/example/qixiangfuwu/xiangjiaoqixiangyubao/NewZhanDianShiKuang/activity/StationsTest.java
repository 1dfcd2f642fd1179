/*
 * Robolectric tests for the station live-data screens: the town map, the town picker, the gap
 * statistics list, the all-stations screen and the main screen's buttons that open them. Each test
 * seeds or edits rows in the Store tables and opens a screen. It then waits on the screen's
 * AsyncTask fields (task, and task2 for a station's gaps) and reads back the state button labels,
 * the map markers and the list rows. The town map takes its town from a shared preference, so that
 * preference must be written before the activity is opened. Marker lists follow the map's overlay
 * order, so the expected lists are ordered.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.example.base.main.Base_Main_Activity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity.NewTongjiEntity;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import qxfw.Store;

public class StationsTest extends AppTest {

    /**
     * Saves the town under select_gejiaocity/select_zhandianshikuangstr before opening, because
     * the activity reads it when it starts. Then blocks until the stations are shown.
     */
    private Activity_ZhandianShiKuang openMap(String town) {
        SharedPreferencesUtils.SavaSharedPreferences(app(), "select_gejiaocity", "select_zhandianshikuangstr", town);
        Activity_ZhandianShiKuang a = open(Activity_ZhandianShiKuang.class, null);
        waitLoaded(a);
        return a;
    }

    private static void waitLoaded(Activity_ZhandianShiKuang a) {
        // Requires both a finished task and a bracketed count such as "全部站点(4)" on the all button,
        // so the wait also covers the labels being filled from the reply.
        waitFor("stations", () -> a.task.getStatus() == AsyncTask.Status.FINISHED && label(a, R.id.bt_all).contains("("));
    }

    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static BaiduMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.mapBaiduMap)).getMap();
    }

    /** "site:icon" of each marker on the map. */
    private static List<String> markers(Activity a) {
        // Each entry is the marker title, a colon and the icon's resource entry name, e.g.
        // "56959:ludian"; overlays that are not markers are skipped.
        List<String> out = new ArrayList<>();
        for (Overlay o : map(a).getOverlays()) {
            if (o instanceof Marker) {
                out.add(((Marker) o).getTitle() + ":" + app().getResources().getResourceEntryName(((MarkerOptions) o.getOptions()).icon.resourceId));
            }
        }
        return out;
    }

    /**
     * Returns the first marker titled with the site code; a missing one fails the test with the
     * code in the message.
     */
    private static Marker marker(Activity a, String site) {
        for (Overlay o : map(a).getOverlays()) {
            if (o instanceof Marker && site.equals(((Marker) o).getTitle())) {
                return (Marker) o;
            }
        }
        throw new AssertionError("no marker " + site);
    }

    /**
     * Builds every row through the adapter with no recycled view and reads its new_title1 text, so
     * rows are read even if the list was never laid out.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.new_title1)).getText().toString());
        }
        return out;
    }

    @Test
    public void townMapShowsItsStationsByState() {
        // Jinghong has four stations: two normal, one with abnormal data and one with no data (2 +
        // 1 + 1 = 4). The map opens on the normal state, so only the two normal markers and rows
        // show.
        Activity_ZhandianShiKuang a = openMap("景洪市");
        assertEquals("数据正常(2)", label(a, R.id.bt_normal));
        assertEquals("数据异常(1)", label(a, R.id.bt_butainormal));
        assertEquals("无数据(1)", label(a, R.id.bt_abnormal));
        assertEquals("全部站点(4)", label(a, R.id.bt_all));
        assertEquals(List.of("56959:ludian", "T7401:ludian"), markers(a));
        assertEquals(List.of("景洪", "景三七"), rows((ListView) a.findViewById(R.id.city_list)));
        // The loading dialog must be dismissed once the stations are drawn.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // bt_abnormal is the button labelled 无数据. It shows only the no-data station Y5603 with the
        // reddian icon, and the top title switches to that state.
        a.findViewById(R.id.bt_abnormal).performClick();
        assertEquals(List.of("Y5603:reddian"), markers(a));
        assertEquals(List.of("东风"), rows((ListView) a.findViewById(R.id.city_list)));
        assertEquals("无数据", label(a, R.id.tvTopCityName));

        // bt_butainormal is the 数据异常 button. Its one station, Y5601, uses the chengdian icon.
        a.findViewById(R.id.bt_butainormal).performClick();
        assertEquals(List.of("Y5601:chengdian"), markers(a));
        // The all state draws all four stations in overlay order, mixing their icons.
        a.findViewById(R.id.bt_all).performClick();
        assertEquals(List.of("56959:ludian", "Y5601:chengdian", "Y5603:reddian", "T7401:ludian"), markers(a));
    }

    @Test
    public void moreChoosesACompany() {
        Activity_ZhandianShiKuang a = openMap("景洪市");
        // Choosing entry 1 in the first spinner fills the second spinner later with six names,
        // which is why the test waits for that count.
        a.findViewById(R.id.shikuang_gengduo).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.spinner_shikuang1)).setSelection(1);
        waitFor("companies", () -> ((Spinner) d.findViewById(R.id.spinner_shikuang2)).getAdapter().getCount() == 6);
        Spinner names = (Spinner) d.findViewById(R.id.spinner_shikuang2);
        // Picks the company by its text rather than by position. If the name is absent, nothing is
        // selected and the wait further down times out.
        for (int i = 0; i < names.getCount(); i++) {
            if ("勐捧农场".equals(names.getItemAtPosition(i))) {
                names.setSelection(i);
            }
        }
        advance(100); // the spinner reports its selection on its next layout
        ((LinearLayout) d.findViewById(R.id.buttonLayout)).getChildAt(0).performClick();
        // The first child of buttonLayout confirms the choice. The map then reloads with the
        // company's single station, which is in the abnormal-data state.
        waitFor("company's stations", () -> label(a, R.id.bt_all).equals("全部站点(1)"));
        assertEquals("数据异常(1)", label(a, R.id.bt_butainormal));
    }

    @Test
    public void aStationsGapsFromAMarkerOrARow() {
        // In Mengla county, Y5602 is the abnormal-data station. Tapping its marker runs task2 and
        // opens the statistic dialog.
        Activity_ZhandianShiKuang a = openMap("勐腊县");
        a.findViewById(R.id.bt_butainormal).performClick();
        map(a).tapMarker(marker(a, "Y5602"));
        waitFor("statistic", () -> a.task2 != null && a.task2.getStatus() == AsyncTask.Status.FINISHED);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("自动站监测统计", ((TextView) d.findViewById(R.id.titme_name)).getText().toString());
        ListView gaps = (ListView) d.findViewById(R.id.statistic_list);
        assertEquals(1, gaps.getAdapter().getCount());
        // The expected gaps are today's 11:00 and 13:00, built with LocalDate.now(), so the seeded
        // readings must be dated today for this to match.
        assertEquals("勐捧(Y5602)缺失2条: " + LocalDate.now() + " 11:00:00, " + LocalDate.now() + " 13:00:00",
                ((NewTongjiEntity.OBean) gaps.getAdapter().getItem(0)).getRe().getO());

        // Jinghong opens on its normal state, so row 0 is 景洪. A station with no gaps shows the
        // 无数据缺失 prompt instead of a list, and the map is zoomed to 15.
        Activity_ZhandianShiKuang b = openMap("景洪市");
        ListView list = (ListView) b.findViewById(R.id.city_list);
        // The click passes a null view, so the row handler must work from the position alone.
        list.performItemClick(null, 0, 0);
        waitFor("statistic", () -> b.task2 != null && b.task2.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("无数据缺失", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_Prompt)).getText().toString());
        assertEquals(15f, map(b).getMapStatus().zoom, 0);
    }

    @Test
    public void townWithoutStationsLeavesNoLoadingShown() {
        // Menglun has no stations, so the all button never gets a count; the test waits on the
        // task alone rather than using waitLoaded.
        SharedPreferencesUtils.SavaSharedPreferences(app(), "select_gejiaocity", "select_zhandianshikuangstr", "勐仑镇");
        Activity_ZhandianShiKuang a = open(Activity_ZhandianShiKuang.class, null);
        waitFor("reply", () -> a.task.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyCompanyListLeavesTheCitiesAlone() {
        // Blanks the company on every station before opening. The company spinner must then still
        // end with the 全部选择 entry.
        for (JsonObject s : Store.table("stations")) {
            s.addProperty("company", "");
        }
        Activity_ZhandianShiKuang a = openMap("景洪市");
        a.findViewById(R.id.shikuang_gengduo).performClick();
        Spinner names = (Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinner_shikuang2);
        assertEquals("全部选择", names.getAdapter().getItem(names.getAdapter().getCount() - 1));
    }

    @Test
    public void choosingATownOpensItsMap() {
        // The town grid's second entry is Menghai. Tapping it starts the town map, which shows its
        // one normal station 56954. Its no-data state is empty, so tapping that button only
        // toasts.
        ZhandianShikuang_Zhen_Activity z = open(ZhandianShikuang_Zhen_Activity.class, null);
        AdapterView<?> grid = (AdapterView<?>) z.findViewById(R.id.txy_zhencity_list);
        assertEquals("勐海县", grid.getItemAtPosition(1));
        grid.performItemClick(null, 1, 1);
        Activity_ZhandianShiKuang a = next(z, Activity_ZhandianShiKuang.class);
        waitLoaded(a);
        assertEquals("全部站点(1)", label(a, R.id.bt_all));
        assertEquals(List.of("56954:ludian"), markers(a));
        a.findViewById(R.id.bt_abnormal).performClick();
        assertEquals("当前选择无站点", toast());
    }

    @Test
    public void statisticsListsEveryStationsGaps() {
        Activity_Statistics s = open(Activity_Statistics.class, null);
        waitFor("statistic", () -> s.task.getStatus() == AsyncTask.Status.FINISHED);
        ListView list = (ListView) s.findViewById(R.id.statistic_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The regex removes everything from the first colon on, so only "name(site)缺失N条" is
            // compared and the date-dependent times are left out. The three lines follow station
            // order Y5601, Y5602, Y5603.
            texts.add(((NewTongjiEntity.OBean) list.getAdapter().getItem(i)).getRe().getO().replaceAll(":.*", ""));
        }
        assertEquals(List.of("橄榄坝(Y5601)缺失3条", "勐捧(Y5602)缺失2条", "东风(Y5603)缺失6条"), texts);
    }

    @Test
    public void allStationsWithDetailsAndLargeOnesZoomedOut() {
        Newfragment_ZhandianShiKuang f = open(Newfragment_ZhandianShiKuang.class, null);
        // the screen loads twice at start (its spinner reloads on first layout), and both loads may draw their markers
        waitFor("stations", () -> f.task.getStatus() == AsyncTask.Status.FINISHED && !markers(f).isEmpty());
        // The LinkedHashSet drops markers drawn twice by the two start-up loads while keeping
        // first-seen order.
        assertEquals(List.of("56959:ludian", "Y5601:chengdian", "Y5603:reddian", "T7401:ludian"), new ArrayList<>(new LinkedHashSet<>(markers(f))));

        // Tapping 56959 opens a details dialog with its name, longitude and latitude to two
        // decimals and its altitude. The station photo arrives later, hence the separate wait.
        map(f).tapMarker(marker(f, "56959"));
        waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("景洪", ((TextView) d.findViewById(R.id.city_name)).getText().toString());
        assertEquals("经度:100.80", ((TextView) d.findViewById(R.id.jingdu)).getText().toString());
        assertEquals("纬度:22.01", ((TextView) d.findViewById(R.id.weidu)).getText().toString());
        assertEquals("海拔:582", ((TextView) d.findViewById(R.id.haiba)).getText().toString());
        ImageView photo = (ImageView) d.findViewById(R.id.img_station);
        waitFor("photo", () -> photo.getDrawable() != null);

        // At zoom 10 the screen asks the user to zoom in and keeps only the 56959 marker.
        map(f).setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(10).build()));
        waitForToast("放大地图即可查看更多站点信息");
        assertEquals(List.of("56959:ludian"), markers(f));
    }

    @Test
    public void aStateKeepsItsStationsWhenTheMapSettles() {
        Newfragment_ZhandianShiKuang f = open(Newfragment_ZhandianShiKuang.class, null);
        waitFor("stations", () -> f.task.getStatus() == AsyncTask.Status.FINISHED && !markers(f).isEmpty());
        // Lets the second start-up load finish first, so it cannot redraw the markers after the
        // state button is clicked.
        waitForTasks();
        f.findViewById(R.id.bt_normal).performClick();
        advance(100);
        // After the map settles, the normal state still shows its two stations and two rows.
        assertEquals(List.of("56959:ludian", "T7401:ludian"), markers(f));
        assertEquals(List.of("景洪", "景三七"), rows((ListView) f.findViewById(R.id.city_list)));
    }

    @Test
    public void aStateAfterAFailedReloadFindsNoStations() {
        Newfragment_ZhandianShiKuang f = open(Newfragment_ZhandianShiKuang.class, null);
        waitFor("stations", () -> f.task.getStatus() == AsyncTask.Status.FINISHED && !markers(f).isEmpty());
        waitForTasks();
        // Appends a station row with a null county and calls testAsync reflectively to reload. The
        // normal state is then expected to report no data.
        JsonObject broken = new JsonObject();
        broken.add("county", JsonNull.INSTANCE);
        Store.table("stations").add(broken);
        ReflectionHelpers.callInstanceMethod(f, "testAsync");
        waitForTasks();
        f.findViewById(R.id.bt_normal).performClick();
        assertEquals("当前类型无数据!", toast());
    }

    @Test
    public void offlineStationMapsTakeTapsAndZoom() {
        // With no active network the screens get no station reply. Their state buttons and zoom
        // must still respond: the all-stations screen titles 全部数据, and the town map toasts
        // 当前选择无站点.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Newfragment_ZhandianShiKuang f = open(Newfragment_ZhandianShiKuang.class, null);
        f.findViewById(R.id.bt_all).performClick();
        assertEquals("全部数据", label(f, R.id.tvTopCityName));

        Activity_ZhandianShiKuang a = open(Activity_ZhandianShiKuang.class, null);
        a.findViewById(R.id.bt_all).performClick();
        assertEquals("当前选择无站点", toast());
        map(a).setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(13).build()));
        // The zoom to 13 on an empty offline map is only checked for running without an exception.
        advance(100);
    }

    @Test
    public void statisticsWithoutStationsLeavesNoLoadingShown() {
        // With every station removed, the statistics screen must still dismiss its loading dialog.
        Store.table("stations").clear();
        Activity_Statistics s = open(Activity_Statistics.class, null);
        waitFor("statistic", () -> s.task.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mainScreenOpensTheStationScreens() {
        // Each of the three entries on the main screen must start its own station screen, checked
        // through next.
        Base_Main_Activity m = open(Base_Main_Activity.class, null);
        m.findViewById(R.id.me_zhandian_zhen).performClick();
        next(m, ZhandianShikuang_Zhen_Activity.class);
        m.findViewById(R.id.me_zhandian_tongji).performClick();
        next(m, Activity_Statistics.class);
        m.findViewById(R.id.me_zhandian_all).performClick();
        next(m, Newfragment_ZhandianShiKuang.class);
    }
}
