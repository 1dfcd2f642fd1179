/*
 * Tests the rubber disease module: the hub and its three pages, the mildew situation text, the
 * disease map, and the temperature chart. The map page draws records as polygons (areas) or
 * markers (spots), lists them, and has filter buttons and tap dialogs. count tallies map overlays
 * by their options class, and dialogTitle reads the TvTitle view of the most recent AlertDialog.
 * The chart test compares forecast data with live data after switching modes.
 */
package com.example.xiangjiaofuwu.illness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import qxfw.Store;

public class DiseasePagesTest extends AppTest {

    @Test
    public void hubOpensItsThreePages() {
        IllnessActivity hub = open(IllnessActivity.class, new Intent());
        // Each of the three hub buttons must start its own page class.
        hub.findViewById(R.id.leader_usercount).performClick();
        next(hub, SituationActivity.class);
        hub.findViewById(R.id.leader_fuwuchanpincount).performClick();
        next(hub, activity_ill_Record.class);
        hub.findViewById(R.id.leader_disrepcount).performClick();
        next(hub, Activity_Ill_Testing.class);
    }

    @Test
    public void mildewSituationShowsTheLatestReport() {
        SituationActivity page = open(SituationActivity.class, new Intent());
        TextView text = (TextView) page.findViewById(R.id.tv_content);
        // Passes once the loaded report text appears in tv_content.
        waitFor("report", () -> text.getText().toString().contains("截至3月10日"));
    }

    static long count(BaiduMap map, Class<?> options) {
        // Overlays are told apart by their options type, so text labels are counted neither as
        // polygons nor as markers.
        return map.getOverlays().stream().filter(o -> options.isInstance(o.getOptions())).count();
    }

    static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(R.id.TvTitle)).getText().toString();
    }

    @Test
    public void diseaseMapDrawsEachRecordOnceAndFilters() {
        activity_ill_Record page = open(activity_ill_Record.class, new Intent());
        BaiduMap map = ((MapView) page.findViewById(R.id.mapBaiduMap)).getMap();
        ListView list = (ListView) page.findViewById(R.id.city_list);
        // The store holds three records: two areas drawn as one polygon each, and one spot drawn
        // as a single marker.
        waitFor("records", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(2, count(map, PolygonOptions.class));
        assertEquals(1, count(map, MarkerOptions.class));

        // bt_spot filters to spots: the heading changes, the list keeps one record, the polygons
        // are removed and overlay 1 is the spot's text label.
        page.findViewById(R.id.bt_spot).performClick();
        assertEquals("点", ((TextView) page.findViewById(R.id.tvTopCityName)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, count(map, PolygonOptions.class));
        assertEquals("勐腊病情点", ((TextOptions) map.getOverlays().get(1).getOptions()).text);
        // Tapping the spot's marker opens a dialog titled with the spot's name.
        map.tapMarker((Marker) map.getOverlays().get(0));
        waitFor("spot dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && "勐腊病情点".equals(dialogTitle()));

        // bt_Noodles filters to areas: two list rows and both polygons return.
        page.findViewById(R.id.bt_Noodles).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, count(map, PolygonOptions.class));
        // This point is expected to fall inside the area record titled 景洪白粉病区, so its dialog shows
        // that title and content.
        map.tapMap(new LatLng(22.02, 100.80));
        waitFor("area dialog", () -> "景洪白粉病区".equals(dialogTitle()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("景洪东部胶园中度发生", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aRecordNotYetPlacedStaysInTheListOffTheMap() {
        JsonObject unplaced = new JsonObject();
        unplaced.addProperty("id", "4");
        unplaced.addProperty("type", "1");
        unplaced.addProperty("title", "勐捧待勘区");
        unplaced.addProperty("time", "2024-03-11");
        unplaced.addProperty("html", "待勘测");
        // An empty point array gives the record no position on the map.
        unplaced.addProperty("point", "[]");
        // Inserted at index 0, so the record lands at list position 0 ahead of the seeded three.
        Store.table("mildewmap").add(0, unplaced);
        activity_ill_Record page = open(activity_ill_Record.class, new Intent());
        BaiduMap map = ((MapView) page.findViewById(R.id.mapBaiduMap)).getMap();
        ListView list = (ListView) page.findViewById(R.id.city_list);
        waitFor("records", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // The record is listed, making 4 rows, but adds no polygon.
        assertEquals(2, count(map, PolygonOptions.class));

        // After the unplaced row is clicked, the map holds three text labels.
        list.performItemClick(null, 0, 0);
        assertEquals(3, count(map, TextOptions.class));
        // bt_alldata brings back both polygons and the one marker.
        page.findViewById(R.id.bt_alldata).performClick();
        assertEquals(2, count(map, PolygonOptions.class));
        assertEquals(1, count(map, MarkerOptions.class));
    }

    @Test
    public void temperatureChartShowsTodaysForecastThenLiveExtremes() {
        Activity_Ill_Testing page = open(Activity_Ill_Testing.class, new Intent());
        LineChart chart = (LineChart) page.findViewById(R.id.lc_diwen_line);
        // chart.data is read directly; it stays null until the forecast arrives, and its xVals are
        // the station names in order.
        waitFor("forecast", () -> chart.data != null);
        LineData data = chart.data;
        List<String> stations = Arrays.asList("景洪", "勐腊", "勐海", "橄榄坝", "勐捧", "东风", "景三七");
        assertEquals(stations, data.xVals);
        // Values are compared with zero tolerance: the first data set holds 32 at the first
        // station and the second holds 21 at the second.
        assertEquals(32f, data.dataSets.get(0).entries.get(0).getVal(), 0);
        assertEquals(21f, data.dataSets.get(1).entries.get(1).getVal(), 0);
        // The left axis keeps four limit lines in both forecast and live modes.
        assertEquals(4, chart.getAxisLeft().limitLines.size());

        // bv_shikuang switches to live data, and the wait compares object identity, so it passes
        // only once a new LineData has replaced the forecast.
        page.findViewById(R.id.bv_shikuang).performClick();
        waitFor("live", () -> chart.data != data);
        assertEquals(stations, chart.data.xVals);
        assertEquals(28.5f, chart.data.dataSets.get(0).entries.get(0).getVal(), 0);
        assertEquals(20.5f, chart.data.dataSets.get(1).entries.get(0).getVal(), 0);
        assertEquals(4, chart.getAxisLeft().limitLines.size());
    }
}
