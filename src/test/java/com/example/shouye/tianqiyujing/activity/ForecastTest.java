/*
 * Drives the forecast and picker screens through Robolectric and reads their views once they fill.
 * A station forecast is opened with an intent carrying a display name, a site code and a type. The
 * pickers are walked by tapping grid items by value and following each started activity with next.
 * Tests check the resulting intent extras, saved preferences, toasts or dialog state. Some tests
 * first change Store tables or the active network to reach the empty and failing branches.
 * Expected dates come from LocalDate.now, so they follow the day the test runs.
 */
package com.example.shouye.tianqiyujing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import qxfw.Store;

/** The station forecast (T1, T2), its pickers (P1, P2) and the three-hour pages (G1), on the seeded stations. */
public class ForecastTest extends AppTest {

    /**
     * The cast throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Puts the station's shown name under "zhandian", its site code (such as 56954) under
     * "zhandianvalue", and "home" or "shikuang" under "type".
     */
    static Home_TianQiYuBao_MainActivity forecast(String name, String site, String type) {
        Intent i = new Intent(app(), Home_TianQiYuBao_MainActivity.class)
                .putExtra("zhandian", name).putExtra("zhandianvalue", site).putExtra("type", type);
        return open(Home_TianQiYuBao_MainActivity.class, i);
    }

    /** Waits for the grid's names and taps the one given. */
    static void pick(Activity a, String name) {
        // The grid's adapter can still be null or empty right after the screen opens, so the loop
        // below must not run until it has items.
        GridView grid = a.findViewById(R.id.txy_zhencity_list);
        waitFor("names", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Compares by equals against the adapter's item objects, so the items must be the name
            // strings themselves. The first match wins when names repeat, and performItemClick
            // gets a null view with position and id both i.
            if (name.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when the grid has items but none equals the name, so a wrong or missing
        // station fails with its name.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void fiveDaysOfTheStationFromItsWeek() {
        Home_TianQiYuBao_MainActivity a = forecast("勐海", "56954", "home");
        // The total temperature text is the signal that the forecast has been drawn; every
        // assertion after it reads the same loaded week.
        waitFor("forecast", () -> text(a, R.id.changgui_zongdu).length() > 0);
        assertEquals("17/28℃", text(a, R.id.changgui_zongdu));
        assertEquals("勐海", text(a, R.id.xinshijian));
        LocalDate today = LocalDate.now();
        // The first day must be today and the fifth (tian_riqi_wu) today plus four days. A run
        // that crosses midnight between opening and asserting can see a mismatch.
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd")), text(a, R.id.tian_riqi_yi));
        // Locale.CHINA makes the expected weekday name match a Chinese label whatever the JVM's
        // default locale is.
        assertEquals(today.format(DateTimeFormatter.ofPattern("EEEE", Locale.CHINA)), text(a, R.id.fs1));
        assertEquals("28℃", text(a, R.id.du_yi_yi));
        assertEquals(today.plusDays(4).format(DateTimeFormatter.ofPattern("dd")), text(a, R.id.tian_riqi_wu));
        assertEquals("27℃", text(a, R.id.du_wu_wu));
        assertEquals("多云", text(a, R.id.tv_yuliang_textwu));
    }

    @Test
    public void everyStationOfThePickersOpensItsWeek() {
        // One forecast activity is opened per stations row. The wait is labelled with the site
        // code, so a timeout names the station whose fifth day never filled.
        for (JsonObject s : Store.table("stations")) {
            Home_TianQiYuBao_MainActivity a = forecast(s.get("name").getAsString(), s.get("site").getAsString(), "home");
            waitFor(s.get("site").getAsString(), () -> text(a, R.id.tian_riqi_wu).length() > 0);
        }
    }

    @Test
    public void aStationWithoutForecastsSaysSoAndObservationsHideTheSwitch() {
        // Removes every weekforecast row whose "name" equals this site code, so the station has no
        // forecast. It is then opened with type "shikuang", where the switch button is expected to
        // be GONE.
        Store.table("weekforecast").removeIf(f -> f.get("name").getAsString().equals("56969"));
        Home_TianQiYuBao_MainActivity a = forecast("勐腊", "56969", "shikuang");
        waitForToast("这个城市暂时没有上传数据");
        assertEquals(View.GONE, a.findViewById(R.id.bt_qiehuan).getVisibility());
    }

    @Test
    public void switchPicksACompanyThenAStationAndShowsItsForecast() {
        Home_TianQiYuBao_MainActivity a = forecast("勐海", "56954", "home");
        a.findViewById(R.id.bt_qiehuan).performClick();
        Home_CompanyAndCitySelect_Activity select = next(a, Home_CompanyAndCitySelect_Activity.class);
        GridView grid = select.findViewById(R.id.txy_zhencity_list);
        // Only a non-null adapter is awaited here, because the exact count of 3 is asserted next.
        waitFor("counties", () -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        // The count of 6 is asserted straight after the click with no wait, so the company list
        // must already be in the adapter when performClick returns.
        select.findViewById(R.id.bt_company).performClick();
        assertEquals(6, grid.getAdapter().getCount());
        pick(select, "橄榄坝农场");
        Home_CompanyAndCity_ZiMainActivity stations = next(select, Home_CompanyAndCity_ZiMainActivity.class);
        pick(stations, "橄榄坝");
        // Choosing a station starts the forecast for it (site Y5601) instead of updating the
        // current one. Both picker activities must finish themselves.
        Intent shown = shadowOf(stations).getNextStartedActivity();
        assertEquals("Y5601", shown.getStringExtra("zhandianvalue"));
        assertEquals("橄榄坝", shown.getStringExtra("zhandian"));
        assertTrue(select.isFinishing() && stations.isFinishing());
    }

    @Test
    public void aCountyWithoutStationsSaysSoAndLeavesNoSpinner() {
        // Opens the station list directly for a county with type "county" and panduan "yubao". An
        // empty result must both toast and dismiss the latest dialog.
        open(Home_CompanyAndCity_ZiMainActivity.class, new Intent()
                .putExtra("name", "澜沧县").putExtra("type", "county").putExtra("panduan", "yubao"));
        waitForToast("当前没有站点!");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void otherCityFromTheHomePageSavesTheStationForIt() {
        // With panduan "home", choosing a station writes name, site code, elevation and longitude
        // into the "select_city" preferences, as the assertions below read them.
        Home_CompanyAndCitySelect_Activity select = open(Home_CompanyAndCitySelect_Activity.class,
                new Intent().putExtra("panduan", "home"));
        pick(select, "勐海县");
        Home_CompanyAndCity_ZiMainActivity stations = next(select, Home_CompanyAndCity_ZiMainActivity.class);
        pick(stations, "勐海");
        assertEquals("勐海", SharedPreferencesUtils.getSharedPreferences(app(), "select_city", "city"));
        assertEquals("56954", SharedPreferencesUtils.getSharedPreferences(app(), "select_city", "cityvalue"));
        assertEquals("1176m", SharedPreferencesUtils.getSharedPreferences(app(), "select_city", "elevation"));
        assertEquals("100.45", SharedPreferencesUtils.getSharedPreferences(app(), "select_city", "longitude"));
        assertTrue(select.isFinishing() && stations.isFinishing());
    }

    @Test
    public void pickerWithoutNetworkOrCountiesDoesNotStayBehindItsLoadingOverlay() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored for the second half of the test.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        // With no active network the picker is expected to toast at once. That is why toast() is
        // read directly instead of awaited.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(Home_CompanyAndCitySelect_Activity.class, new Intent().putExtra("panduan", "home"));
        assertEquals("网络出现异常，请及时检查", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The network must come back first, or the second open would take the no-network branch
        // again instead of the empty-stations one.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        Store.table("stations").clear();
        open(Home_CompanyAndCitySelect_Activity.class, new Intent().putExtra("panduan", "home"));
        waitForToast("网络原因，暂无数据");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void threeHourPagesOfTheStationNewestFirst() {
        Home_TianQiYuBao_MainActivity a = forecast("勐海", "56954", "home");
        a.findViewById(R.id.changgui_sanxiaoshi).performClick();
        // The three-hour button carries the current station as "site" and "name".
        Intent join = shadowOf(a).getNextStartedActivity();
        assertEquals("56954", join.getStringExtra("site"));
        assertEquals("勐海", join.getStringExtra("name"));
        // putExtra changes the captured intent in place. It is reopened for site 56959 while every
        // other extra the button set is kept.
        Activity_ThreeDay_Pro pages = open(Activity_ThreeDay_Pro.class, join.putExtra("site", "56959").putExtra("name", "景洪"));
        assertEquals("景洪三小时精细化预报", text(pages, R.id.yubao_biaoti));
        waitFor("pages", () -> text(pages, R.id.titlebar_Name).length() > 0);
        // The counter reads "1 / 4", so that station has four pages. The first covers 18-23 and
        // the last 00-05, the order the test name calls newest first.
        assertEquals("1 / 4", text(pages, R.id.titlebar_title));
        assertEquals("18-23三小时精细化预报", text(pages, R.id.titlebar_Name));
        ((android.support.v4.view.ViewPager) pages.findViewById(R.id.viewer)).setCurrentItem(3);
        waitFor("last page", () -> text(pages, R.id.titlebar_title).equals("4 / 4"));
        assertEquals("00-05三小时精细化预报", text(pages, R.id.titlebar_Name));
    }

    @Test
    public void twoHourForecastOfTheHomeStationAndNoneWithoutAPosition() {
        // The two-hour screen is opened with an empty intent, so its position comes from these
        // "select_city" preferences.
        SharedPreferencesUtils.SavaSharedPreferences(app(), "select_city", "city", "景洪");
        SharedPreferencesUtils.SavaSharedPreferences(app(), "select_city", "longitude", "100.80");
        SharedPreferencesUtils.SavaSharedPreferences(app(), "select_city", "latitude", "22.01");
        TwoHourForecastActivity a = open(TwoHourForecastActivity.class, new Intent());
        waitFor("forecast", () -> text(a, R.id.two_hour_yubao).length() > 0);
        assertEquals("未来两小时不会下雨", text(a, R.id.two_hour_yubao));
        assertEquals("温度:31.2℃", text(a, R.id.two_hour_wendu));
        // Only the longitude is replaced, with a value that is not a number; the latitude stays
        // 22.01. The screen is then expected to show the no-forecast text.
        SharedPreferencesUtils.SavaSharedPreferences(app(), "select_city", "longitude", "——");
        TwoHourForecastActivity none = open(TwoHourForecastActivity.class, new Intent());
        waitFor("no forecast", () -> text(none, R.id.two_hour_yubao).equals("暂无两小时预报"));
    }
}
