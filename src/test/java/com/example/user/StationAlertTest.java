/*
 * Drives the automatic-station screens from the me page and checks them against the Store tables
 * behind them. Helpers open the station list once its adapter exists, render a row fresh from the
 * adapter, and long-press a row to get its edit dialog. The tests cover the list's readings and
 * verdicts, editing, deleting and adding a station's thresholds, the paths taken when no station
 * has been chosen, and the background service's no-data notification. A station choice travels
 * through the static name and site fields on Shouye_Main_Fragment, so tests that depend on it set
 * those fields before they resume or open an activity.
 */
package com.example.user;

import static com.example.user.UserInfoTest.mePage;
import static com.example.user.UserInfoTest.openFromMe;
import static com.example.user.UserInfoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.shouye.main.fragment.Shouye_Main_Fragment;
import com.example.shouye.tianqiyujing.activity.Home_CompanyAndCitySelect_Activity;
import com.example.user.zidongzhan.NewPeiZhiActivity;
import com.example.user.zidongzhan.ZiDongZhanActivity;
import com.example.user.zidongzhan.ZiDongZhanService;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import qxfw.Store;
import qxfw.StationSKElementVTPController;

public class StationAlertTest extends AppTest {

    private static ListView list(ZiDongZhanActivity a) {
        return a.findViewById(R.id.zidongzhanlist);
    }

    /**
     * Returns only once the list has an adapter, because every row check reads through the adapter
     * and would fail on a null one.
     */
    private static ZiDongZhanActivity stations() {
        ZiDongZhanActivity a = openFromMe(mePage(), R.id.me_zidongzhan, ZiDongZhanActivity.class);
        waitFor("the list", () -> list(a).getAdapter() != null);
        return a;
    }

    /** The texts of list row i, as the adapter draws it. */
    private static List<String> row(ZiDongZhanActivity a, int i) {
        // Passing null as the recycled view makes the adapter inflate a new row, so the texts
        // reflect the data as it stands now rather than a view the list laid out earlier.
        View v = list(a).getAdapter().getView(i, null, list(a));
        List<String> out = new ArrayList<>();
        // Nine views in order: the station label, then for each of four measures its reading
        // followed by its verdict, matching the order of the expected lists below.
        for (int id : new int[] {R.id.zidong_zhandian, R.id.zidongwendustate, R.id.zidongwenduyuzhi, R.id.zidongfengsustate,
                R.id.zidongfengsuyuzhi, R.id.zidongjiangshuistate, R.id.zidongjiangshuiyuzhi, R.id.zidongshidustate,
                R.id.zidongshiduyuzhi}) {
            out.add(((TextView) v.findViewById(id)).getText().toString());
        }
        return out;
    }

    private static AlertDialog longPress(ZiDongZhanActivity a, int i) {
        ListView l = list(a);
        // Calls the long-click listener directly, with a null view and both position and id set to
        // i, and takes the dialog it shows as the latest alert dialog.
        l.getOnItemLongClickListener().onItemLongClick(l, null, i, i);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void listShowsEachStationsReadingsAgainstItsThresholds() {
        ZiDongZhanActivity a = stations();
        Intent service;
        // Drains the queue of started services until the station service appears, which proves
        // that opening the list also starts it; any other services started along the way are
        // skipped.
        do {
            service = shadowOf(a).getNextStartedService();
        } while (!ZiDongZhanService.class.getName().equals(service.getComponent().getClassName()));
        // Row 0 has all readings within range, row 1 has a temperature above its maximum and
        // dashes where a measure has no data, and row 2 has no readings at all.
        assertEquals(3, list(a).getAdapter().getCount());
        assertEquals(List.of("景洪 56959", "28.5℃", "数据正常", "3.2m/s", "数据正常", "0.0mm", "——", "76%", "数据正常"), row(a, 0));
        assertEquals(List.of("东风 Y5603", "26.2℃", "高于最高阈值", "无数据", "——", "无数据", "——", "83%", "——"), row(a, 1));
        assertEquals(List.of("橄榄坝 Y5601", "无数据", "——", "无数据", "——", "无数据", "——", "无数据", "——"), row(a, 2));
    }

    @Test
    public void aStationIsEditedAndDeletedFromTheList() {
        ZiDongZhanActivity a = stations();
        // Row 1 is the station with no wind reading, and its dialog matches that with a dash in a
        // wind maximum box that is disabled.
        AlertDialog edit = longPress(a, 1);
        assertEquals("东风 Y5603", ((TextView) edit.findViewById(R.id.zidong_zhandian)).getText().toString());
        EditText windMax = edit.findViewById(R.id.zidongfengsumaxyuzhi);
        assertEquals("——", windMax.getText().toString());
        assertFalse(windMax.isEnabled());
        ((EditText) edit.findViewById(R.id.zidongwendumaxyuzhi)).setText("30");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("修改成功");
        // Thresholds are stored as "max,min": the 30 typed here comes first and the existing
        // minimum of 10 is kept after it.
        assertEquals("30,10", StationSKElementVTPController.find("1", "东风 Y5603").get("wdVTP").getAsString());
        // With the maximum raised to 30, the 26.2 reading no longer exceeds it, so the reloaded
        // row switches to the normal verdict.
        waitFor("the new verdict", () -> row(a, 1).contains("数据正常"));

        // On the long-press dialog the negative button deletes the station instead of cancelling.
        longPress(a, 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForToast("删除成功");
        assertNull(StationSKElementVTPController.find("1", "景洪 56959"));
        waitFor("the shorter list", () -> list(a).getAdapter().getCount() == 2);
    }

    @Test
    public void aStationChosenInThePickerIsAddedWithThresholds() {
        ZiDongZhanActivity a = stations();
        a.findViewById(R.id.newzhandian).performClick();
        NewPeiZhiActivity add = next(a, NewPeiZhiActivity.class);
        add.findViewById(R.id.zidong_zhandianlayout).performClick();
        // The picker is checked only as an intent and is never run; its result arrives through the
        // static fields set next.
        Intent picker = shadowOf(add).getNextStartedActivity();
        assertEquals(Home_CompanyAndCitySelect_Activity.class.getName(), picker.getComponent().getClassName());
        assertEquals("zidong", picker.getStringExtra("panduan"));
        // the town picker's choice, as Home_CompanyAndCity_ZiMainActivity hands it back
        Shouye_Main_Fragment.ziDongZhanDianName = "勐腊";
        Shouye_Main_Fragment.ziDongZhanDianSite = "56969";
        // Resuming the add screen makes it read the static name and site, join them into one label
        // and load that station's data.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(add);
        assertEquals("勐腊 56969", text(add, R.id.zidong_zhandian));
        waitFor("the station's data", () -> "有数据".equals(text(add, R.id.zidongwendustate)));
        ((EditText) add.findViewById(R.id.zidongwendumaxyuzhi)).setText("28");
        ((EditText) add.findViewById(R.id.zidongwenduminyuzhi)).setText("10");
        add.findViewById(R.id.save).performClick();
        waitForToast("保存成功");
        // Only the temperature pair was typed, so a measure left blank is stored as a pair of
        // dashes.
        JsonObject saved = StationSKElementVTPController.find("1", "勐腊 56969");
        assertEquals("28,10", saved.get("wdVTP").getAsString());
        assertEquals("——,——", saved.get("fsVTP").getAsString());

        // The list reloads on resume, so the new station appears as a fourth row, and its 29.1
        // reading lies above the saved maximum of 28.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        waitFor("the new row", () -> list(a).getAdapter().getCount() == 4);
        assertEquals(List.of("勐腊 56969", "29.1℃", "高于最高阈值"), row(a, 3).subList(0, 3));
    }

    @Test
    public void withoutAChosenStationTheListAsksForOne() {
        UserInfoTest.login();
        Shouye_Main_Fragment.ziDongZhanDianName = null;
        // Opened directly rather than from the me page and with no chosen station name, so the
        // screen shows the placeholder that links to the add screen.
        ZiDongZhanActivity a = open(ZiDongZhanActivity.class, new Intent(app(), ZiDongZhanActivity.class));
        assertEquals(View.VISIBLE, a.findViewById(R.id.nodate).getVisibility());
        a.findViewById(R.id.nodate).performClick();
        next(a, NewPeiZhiActivity.class);
    }

    @Test
    public void savingWithoutAChosenStationIsRefused() {
        UserInfoTest.login();
        Shouye_Main_Fragment.ziDongZhanDianName = null;
        Shouye_Main_Fragment.ziDongZhanDianSite = null;
        NewPeiZhiActivity add = open(NewPeiZhiActivity.class, new Intent(app(), NewPeiZhiActivity.class));
        add.findViewById(R.id.save).performClick();
        assertEquals("您还没有选择站点", toast());
        // The refused save leaves the threshold table at its three seeded rows.
        assertEquals(3, Store.table("stationvtp").size());
    }

    @Test
    public void serviceAlertsForAStationWithoutReadingsUntilItReports() {
        // the service alerts from minute 15 of the hour on: run in a time zone where that holds for the next minutes
        int minute = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.MINUTE);
        TimeZone zone = TimeZone.getDefault();
        // UTC minutes 15 to 49 already qualify and leave at least ten minutes; otherwise India's
        // offset of five and a half hours moves the minute by 30, so UTC minute 5 becomes local 35
        // and UTC minute 55 becomes local 25.
        TimeZone.setDefault(TimeZone.getTimeZone(minute >= 15 && minute < 50 ? "UTC" : "Asia/Kolkata"));
        try {
            alertsUntilTheStationReports();
        } finally {
            // The default zone is global to the JVM, so it is restored even when a check fails;
            // otherwise later tests would run in the shifted zone.
            TimeZone.setDefault(zone);
        }
    }

    private void alertsUntilTheStationReports() {
        UserInfoTest.login();
        // Creating the service starts its polling, and because one stored station has no readings
        // yet, notification 100 is raised.
        ServiceController<ZiDongZhanService> controller = Robolectric.buildService(ZiDongZhanService.class).create();
        ZiDongZhanService service = controller.get();
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the alert", () -> shadowOf(nm).getNotification(100) != null);
        Notification n = shadowOf(nm).getNotification(100);
        assertEquals("自动站告警", shadowOf(n).getContentTitle().toString());
        assertEquals("东风暂无数据", shadowOf(n).getContentText().toString());

        // A reading for that station's site is added straight to the store, so the next poll finds
        // data.
        Store.table("skelements").add(JsonParser.parseString(
                "{\"site\":\"Y5603\",\"time\":\"2024-06-01 11:00\",\"fs\":\"1.0\",\"wd\":\"25.0\",\"sd\":\"80\",\"yl\":\"0.5\"}").getAsJsonObject());
        // Clearing the earlier alert means that any notification 100 seen afterwards must come
        // from the new poll.
        nm.cancelAll();
        // The service's entry field changes on each poll; keeping the old value and moving the
        // clock five minutes lets the test wait for exactly one more poll before checking that no
        // alert came back.
        Object polled = ReflectionHelpers.getField(service, "entry");
        advance(5 * 60 * 1000);
        waitFor("the next poll", () -> ReflectionHelpers.getField(service, "entry") != polled);
        assertNull(shadowOf(nm).getNotification(100));
        controller.destroy();
    }
}
