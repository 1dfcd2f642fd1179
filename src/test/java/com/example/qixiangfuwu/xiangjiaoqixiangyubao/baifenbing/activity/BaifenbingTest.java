/*
 * Robolectric tests for the temperature line chart screen, beifenbingActivity, which receives a
 * station code and name in its intent extras. The tests wait for the chart data and title, then
 * check the datasets, the x labels and the left axis limit lines. Others open the screen from the
 * menu tile or through the town and then station pickers, or edit skweather rows in Store to cover
 * missing readings.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.baifenbing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.example.qixiangfuwu.xiangjiaoqixiangyubao.main.activity.YuBaoServiceproductsActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.main.activity.YuBaoServiceproductsTest;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.LineData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import qxfw.Store;

public class BaifenbingTest extends AppTest {

    /**
     * Passes the station code as zhenvalue and its display name as zhandian.
     */
    static beifenbingActivity mildew(String site, String name) {
        return open(beifenbingActivity.class, new Intent(app(), beifenbingActivity.class)
                .putExtra("zhenvalue", site).putExtra("zhandian", name));
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.biaotis)).getText().toString();
    }

    /** Taps the grid cell that shows this name, once the grid has it. */
    public static void tapCell(Activity a, String name) {
        // Waits until the grid has an adapter holding the name, because the grid is filled after
        // it is shown. It then clicks with the index as both position and id.
        GridView grid = (GridView) a.findViewById(R.id.txy_zhencity_list);
        waitFor("grid with " + name, () -> grid.getAdapter() != null && names(grid).contains(name));
        int i = names(grid).indexOf(name);
        grid.performItemClick(null, i, i);
    }

    static List<String> names(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // String.valueOf lets any item type be matched by its text.
            out.add(String.valueOf(grid.getAdapter().getItem(i)));
        }
        return out;
    }

    @Test
    public void chartsTodaysReadingsAndTheForecastWithTheLevel() {
        beifenbingActivity a = mildew("56959", "景洪");
        LineChart chart = (LineChart) a.findViewById(R.id.baifenbingLineChart);
        // The title only reaches "station:verdict" form, here "景洪:适宜流行", once the data is in, so
        // both conditions are awaited.
        waitFor("chart", () -> chart.data != null && title(a).contains(":"));
        assertEquals("景洪:适宜流行", title(a));
        LineData data = chart.data;
        // Dataset 0 has the ten readings for today, starting at 20.5. Dataset 3 holds seven
        // forecast points. The x labels are the hours first, starting " 06" at index 0, and then
        // the seven day labels at indices 10 to 16.
        assertEquals("最小实况温度", data.dataSets.get(0).label);
        assertEquals(10, data.dataSets.get(0).entries.size());
        assertEquals(20.5f, data.dataSets.get(0).entries.get(0).getVal(), 0.01);
        assertEquals(7, data.dataSets.get(3).entries.size());
        assertEquals(" 06", data.xVals.get(0));
        assertEquals(weekDaysAsSorted(), data.xVals.subList(10, 17));
        List<Float> lines = new ArrayList<>();
        for (LimitLine l : chart.getAxisLeft().limitLines) {
            lines.add(l.limit);
        }
        // Four limit lines at 32, 25, 15 and 8 are expected, in the order they were added to the
        // left axis.
        assertEquals(List.of(32f, 25f, 15f, 8f), lines);
    }

    @Test
    public void theTileOpensItsDefaultStationWithData() {
        // The menu tile opens the screen on station 56969 and it must load chart data.
        YuBaoServiceproductsActivity menu = YuBaoServiceproductsTest.menu();
        menu.findViewById(R.id.kaoyan_yuanchengdingsunimg).performClick();
        beifenbingActivity a = next(menu, beifenbingActivity.class);
        assertEquals("56969", a.getIntent().getStringExtra("zhenvalue"));
        waitFor("chart", () -> ((LineChart) a.findViewById(R.id.baifenbingLineChart)).data != null);
    }

    @Test
    public void aStationWithoutReadingsSaysSoAndDrawsNothing() {
        // Removes every reading of 56969. The screen then toasts and leaves the chart without
        // data.
        Store.table("skweather").removeIf(h -> h.get("site").getAsString().equals("56969"));
        beifenbingActivity a = mildew("56969", "勐腊");
        waitForToast("这个城市暂时没有上传数据");
        assertNull(((LineChart) a.findViewById(R.id.baifenbingLineChart)).data);
    }

    @Test
    public void anotherStationIsPickedByTownThenStation() {
        beifenbingActivity a = mildew("56959", "景洪");
        // sousuochanggui is called with a null view to open the town picker. Menghai then leads to
        // a station grid holding 勐海.
        a.sousuochanggui(null);
        baifenbing_CompanyAndCitySelect_Activity towns = next(a, baifenbing_CompanyAndCitySelect_Activity.class);
        tapCell(towns, "勐海县");
        baifenbing_CompanyAndCity_ZiMainActivity stations = next(towns, baifenbing_CompanyAndCity_ZiMainActivity.class);
        tapCell(stations, "勐海");
        // Waits until the station grid has started an activity before reading it.
        waitFor("mildew screen", () -> shadowOf(stations).peekNextStartedActivity() != null);
        beifenbingActivity b = next(stations, beifenbingActivity.class);
        assertEquals("56954", b.getIntent().getStringExtra("zhenvalue"));
        // The chosen code and name are kept in select_city as baifenvalue and baifentitme as well
        // as being passed in the intent.
        assertEquals("56954", app().getSharedPreferences("select_city", 0).getString("baifenvalue", ""));
        assertEquals("勐海", app().getSharedPreferences("select_city", 0).getString("baifentitme", ""));
    }

    @Test
    public void anHourWithoutATemperatureLeavesNoGapBetweenPointsAndLabels() {
        // Removes wd from 56959's 07:00 reading, so dataset 0 has 9 entries instead of 10. The
        // second entry must point at the " 08" label, so no label is left for the missing hour.
        // The first forecast point must still sit on the first day label.
        for (com.google.gson.JsonObject h : Store.table("skweather")) {
            if (h.get("site").getAsString().equals("56959") && h.get("time").getAsString().endsWith(" 07:00:00")) {
                h.remove("wd");
            }
        }
        beifenbingActivity a = mildew("56959", "景洪");
        LineChart chart = (LineChart) a.findViewById(R.id.baifenbingLineChart);
        waitFor("chart", () -> chart.data != null);
        LineData data = chart.data;
        assertEquals(9, data.dataSets.get(0).entries.size());
        assertEquals(" 08", data.xVals.get(data.dataSets.get(0).entries.get(1).getXIndex()));
        assertEquals(weekDaysAsSorted().get(0), data.xVals.get(data.dataSets.get(3).entries.get(0).getXIndex()));
    }
}
