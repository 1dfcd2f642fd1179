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
import com.example.utils.Utils;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import qxfw.Store;

public class DiseasePagesTest extends AppTest {

    @Test
    public void hubOpensItsThreePages() {
        IllnessActivity hub = open(IllnessActivity.class, new Intent());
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
        waitFor("report", () -> text.getText().toString().contains("截至3月10日"));
    }

    static long count(BaiduMap map, Class<?> options) {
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
        waitFor("records", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(2, count(map, PolygonOptions.class));
        assertEquals(1, count(map, MarkerOptions.class));

        page.findViewById(R.id.bt_spot).performClick();
        assertEquals("点", ((TextView) page.findViewById(R.id.tvTopCityName)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, count(map, PolygonOptions.class));
        assertEquals("勐腊病情点", ((TextOptions) map.getOverlays().get(1).getOptions()).text);
        map.tapMarker((Marker) map.getOverlays().get(0));
        waitFor("spot dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && "勐腊病情点".equals(dialogTitle()));

        page.findViewById(R.id.bt_Noodles).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, count(map, PolygonOptions.class));
        map.tapMap(new LatLng(22.02, 100.80));
        waitFor("area dialog", () -> "景洪白粉病区".equals(dialogTitle()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("景洪东部胶园中度发生", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    static void row(String table, Object... keyValues) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.addProperty((String) keyValues[i], keyValues[i + 1].toString());
        }
        Store.table(table).add(row);
    }

    @Test
    public void temperatureChartShowsForecastThenLiveExtremes() {
        String today = Utils.getYearMonthDay();
        row("weekforecast", "name", "56959", "tm", today, "day", "06/03", "wdMax", 35, "wdMin", 25);
        row("weekforecast", "name", "56959", "tm", today, "day", "06/02", "wdMax", 33, "wdMin", 21);
        row("weekforecast", "name", "56969", "tm", today, "day", "06/02", "wdMax", 31, "wdMin", 19);
        row("weekforecast", "name", "56954", "tm", "2000-01-01", "day", "06/02", "wdMax", 25, "wdMin", 9);
        row("skweather", "site", "56954", "time", today + " 06:00:00", "wd", 18.5);
        row("skweather", "site", "56954", "time", today + " 14:00:00", "wd", 29.5);
        row("skweather", "site", "56954", "time", today + " 20:00:00", "wd", 24);
        Activity_Ill_Testing page = open(Activity_Ill_Testing.class, new Intent());
        LineChart chart = (LineChart) page.findViewById(R.id.lc_diwen_line);
        waitFor("forecast", () -> chart.data != null);
        LineData data = chart.data;
        assertEquals(Arrays.asList("景洪", "勐腊"), data.xVals);
        assertEquals(33f, data.dataSets.get(0).entries.get(0).getVal(), 0);
        assertEquals(19f, data.dataSets.get(1).entries.get(1).getVal(), 0);
        assertEquals(4, chart.getAxisLeft().limitLines.size());

        page.findViewById(R.id.bv_shikuang).performClick();
        waitFor("live", () -> chart.data != data);
        assertEquals(Arrays.asList("勐海"), chart.data.xVals);
        assertEquals(29.5f, chart.data.dataSets.get(0).entries.get(0).getVal(), 0);
        assertEquals(18.5f, chart.data.dataSets.get(1).entries.get(0).getVal(), 0);
        assertEquals(4, chart.getAxisLeft().limitLines.size());
    }
}
