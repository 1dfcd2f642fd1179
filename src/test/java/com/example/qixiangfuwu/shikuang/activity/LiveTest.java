/*
 * Robolectric tests of the live-readings screen: the default station reached from the menu, each
 * station in the Store's "stations" table, stations without readings or without any data, choosing
 * another company's station through the two pickers, and the picker without a network. Tests edit
 * Store tables and shared preferences before opening the screen, as it reads the chosen station
 * and the isyuzhi preference from preferences and its readings and forecast from the served
 * tables. Charts are checked through their data fields: dataSets, entries and xVals.
 */
package com.example.qixiangfuwu.shikuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.qixiangfuwu.xiangjiaoqixiangyubao.main.activity.YuBaoServiceproductsActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.main.activity.YuBaoServiceproductsTest;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.ChartData;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import qxfw.Store;

public class LiveTest extends AppTest {

    private LiveActivity fromMainScreen() {
        YuBaoServiceproductsActivity menu = YuBaoServiceproductsTest.menu();
        menu.findViewById(R.id.shikuangshuju1).performClick();
        return next(menu, LiveActivity.class);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitForUpdate(LiveActivity live) {
        // The shijian text gets its "更新" suffix only when the readings have been shown, so that
        // suffix marks the load as done.
        waitFor("live readings", () -> text(live, R.id.shijian).endsWith("更新"));
    }

    @Test
    public void defaultStationShowsItsDayOfReadingsWeekForecastAndThresholds() {
        SharedPreferencesUtils.SavaSharedPreferences(app(), "username", "isyuzhi", "yes");
        LiveActivity live = fromMainScreen();
        waitForUpdate(live);
        assertEquals("景三七", text(live, R.id.dabiaoti));
        // The update time is today's date with the latest reading's hour, 15:00:00.
        assertEquals(LocalDate.now() + " 15:00:00更新", text(live, R.id.shijian));

        LineChart wendu = (LineChart) live.findViewById(R.id.zhe_xian1);
        // Four data sets: set 0 holds 8 readings and set 2 holds 7 forecast days, whose x labels
        // follow the readings at indexes 8 to 14.
        assertEquals(4, wendu.data.dataSets.size());
        assertEquals("the reading older than 24 hours is left out", 8, wendu.data.dataSets.get(0).entries.size());
        assertEquals(7, wendu.data.dataSets.get(2).entries.size());
        assertEquals("the week's days after the readings, in the text order the screen sorts them", weekDaysAsSorted(), wendu.data.xVals.subList(8, 15));
        assertEquals("(温度阈值)10℃至35℃", text(live, R.id.wendu_yujing_text));
        // A limit line is added only when a reading passes its threshold: 36.1℃ is above 35℃,
        // giving one line, while humidity between 55% and 88% inside 30-95% gives none.
        assertEquals("36.1℃ passes the 35℃ threshold", 1, wendu.getAxisLeft().limitLines.size());

        LineChart shidu = (LineChart) live.findViewById(R.id.zhe_xian2);
        assertEquals(8, shidu.data.dataSets.get(0).entries.size());
        assertTrue("humidity 55-88% stays within 30-95%", shidu.getAxisLeft().limitLines.isEmpty());

        BarChart yuliang = (BarChart) live.findViewById(R.id.zhe_xian4);
        // The rain chart has 7 bars for the 8 readings, as one hour has no rainfall value.
        assertEquals("the hour without rainfall is skipped", 7, yuliang.data.dataSets.get(0).entries.size());
        assertEquals("(降雨量阈值)0mm至50mm", text(live, R.id.jiangshui_yujing_text));
    }

    @Test
    public void everyStationOfThePickersShowsItsReadingsAndThresholds() {
        SharedPreferencesUtils.SavaSharedPreferences(app(), "username", "isyuzhi", "yes");
        // Each station is opened with the extras the pickers pass: zhandian is its site, zhenvalue
        // its name and type "shikuang"; the site is the assertion message, so a failure names its
        // station.
        for (JsonObject s : Store.table("stations")) {
            LiveActivity live = open(LiveActivity.class, new Intent().putExtra("zhandian", s.get("site").getAsString())
                    .putExtra("zhenvalue", s.get("name").getAsString()).putExtra("type", "shikuang"));
            waitForUpdate(live);
            assertEquals(s.get("site").getAsString(), "(温度阈值)10℃至35℃", text(live, R.id.wendu_yujing_text));
        }
    }

    @Test
    public void stationWithoutDataSaysSoAndHidesTheCharts() {
        // With station 56969's readings and forecast removed and 56969 saved as the chosen
        // station, the menu opens the screen on it with nothing to show; the wait needs both the
        // no-data toast and wd_Lay gone.
        Store.table("skweather").removeIf(h -> h.get("site").getAsString().equals("56969"));
        Store.table("weekforecast").removeIf(f -> f.get("name").getAsString().equals("56969"));
        SharedPreferencesUtils.SavaSharedPreferences(app(), "select_city", "shikuangcity", "56969");
        SharedPreferencesUtils.SavaSharedPreferences(app(), "select_city_value", "shikuangcityvalue", "勐腊");
        LiveActivity live = fromMainScreen();
        waitFor("no data", () -> "这个城市暂时没有上传数据".equals(toast())
                && live.findViewById(R.id.wd_Lay).getVisibility() == View.GONE);
        assertEquals("勐腊", text(live, R.id.dabiaoti));
    }

    @Test
    public void anotherCompanysStationIsChosenAndShown() {
        LiveActivity live = fromMainScreen();
        waitForUpdate(live);
        live.findViewById(R.id.gengduo).performClick();
        ShiKuang_Home_CompanyAndCitySelect_Activity picker = next(live, ShiKuang_Home_CompanyAndCitySelect_Activity.class);
        GridView grid = (GridView) picker.findViewById(R.id.txy_zhencity_list);
        waitFor("counties", () -> grid.getAdapter() != null);
        // The picker lists 3 counties; bt_company switches the same grid to 6 entries, position 3
        // being a farm whose station list holds one station, Y5601.
        assertEquals(3, grid.getAdapter().getCount());
        picker.findViewById(R.id.bt_company).performClick();
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("橄榄坝农场", grid.getAdapter().getItem(3));
        grid.performItemClick(null, 3, 3);

        ShiKuang_Home_CompanyAndCity_ZiMainActivity stations = next(picker, ShiKuang_Home_CompanyAndCity_ZiMainActivity.class);
        GridView grid2 = (GridView) stations.findViewById(R.id.txy_zhencity_list);
        waitFor("stations", () -> grid2.getAdapter() != null);
        assertEquals(1, grid2.getAdapter().getCount());
        grid2.performItemClick(null, 0, 0);
        // The pick is saved as the chosen station before the live screen opens, which then shows
        // that station's name and its 3 temperature readings.
        assertEquals("Y5601", SharedPreferencesUtils.getSharedPreferences(app(), "select_city", "shikuangcity"));

        LiveActivity chosen = next(stations, LiveActivity.class);
        waitForUpdate(chosen);
        assertEquals("橄榄坝", text(chosen, R.id.dabiaoti));
        assertEquals(3, ((LineChart) chosen.findViewById(R.id.zhe_xian1)).data.dataSets.get(0).entries.size());
    }

    @Test
    public void stationWithAForecastButNoReadingsHidesTheTemperatureChart() {
        // Only the readings are removed here, so the forecast remains; the screen still shows the
        // no-data toast and hides the temperature layout. waitForTasks is used because the update
        // suffix that waitForUpdate looks for may not appear.
        Store.table("skweather").removeIf(h -> h.get("site").getAsString().equals("56969"));
        LiveActivity live = open(LiveActivity.class, new Intent().putExtra("zhandian", "56969")
                .putExtra("zhenvalue", "勐腊").putExtra("type", "shikuang"));
        waitForTasks();
        assertEquals("这个城市暂时没有上传数据", toast());
        assertEquals(View.GONE, live.findViewById(R.id.wd_Lay).getVisibility());
    }

    /** The label under the chart's first point. */
    private static String firstHour(ChartData<?> data) {
        // The x index of set 0's first entry is looked up in xVals, so the result is that point's
        // hour label, with its leading space.
        return data.xVals.get(data.dataSets.get(0).entries.get(0).getXIndex());
    }

    @Test
    public void readingsWithTemperatureOnlyShiftNoOtherChart() {
        LiveActivity live = open(LiveActivity.class, new Intent().putExtra("zhandian", "56954")
                .putExtra("zhenvalue", "勐海").putExtra("type", "shikuang"));
        waitForUpdate(live);
        // At station 56954 some readings carry a temperature only; humidity, wind and rain must
        // still start at " 10", so those hours do not move the other charts' points.
        assertEquals("82% was read at 10 h", " 10", firstHour(((LineChart) live.findViewById(R.id.zhe_xian2)).data));
        assertEquals("1.5 m/s was read at 10 h", " 10", firstHour(((LineChart) live.findViewById(R.id.zhe_xian3)).data));
        assertEquals("0.0 mm was read at 10 h", " 10", firstHour(((BarChart) live.findViewById(R.id.zhe_xian4)).data));
    }

    @Test
    public void pickerWithoutNetworkDoesNotStayBehindItsLoadingOverlay() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a network the picker shows the network toast, and its latest dialog must already
        // be closed.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(ShiKuang_Home_CompanyAndCitySelect_Activity.class, new Intent());
        assertEquals("网络出现异常，请及时检查", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
