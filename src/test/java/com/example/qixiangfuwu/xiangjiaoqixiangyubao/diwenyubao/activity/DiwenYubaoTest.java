/*
 * Checks that Activity_DiwenYubao, opened with a "type" extra of "gaowen" or "diwen", sets its
 * heading from that extra and plots one value per station of the chosen town, with two limit lines
 * on the left axis. Each test opens the screen and waits until the chart holds data. It then
 * compares the x labels, the values of the first data set and the limit values, which the two
 * helpers collect. Pressing a town button replaces the plotted stations, and the limit lines stay
 * the same.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.diwenyubao.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DiwenYubaoTest extends AppTest {

    /**
     * Reads only data set 0, so any further sets are ignored; it needs chart.data to be set, so
     * call it only after waiting for the data.
     */
    static List<Float> values(LineChart chart) {
        List<Float> out = new ArrayList<>();
        for (Entry e : chart.data.dataSets.get(0).entries) {
            out.add(e.getVal());
        }
        return out;
    }

    /**
     * Values come back in the order the limit lines were added to the left axis.
     */
    static List<Float> limits(LineChart chart) {
        List<Float> out = new ArrayList<>();
        for (LimitLine l : chart.getAxisLeft().limitLines) {
            out.add(l.limit);
        }
        return out;
    }

    @Test
    public void highTemperaturesOfEachTownsStations() {
        Activity_DiwenYubao a = open(Activity_DiwenYubao.class, new Intent(app(), Activity_DiwenYubao.class).putExtra("type", "gaowen"));
        LineChart chart = (LineChart) a.findViewById(R.id.lc_diwen_line);
        assertEquals("高温预报", ((TextView) a.findViewById(R.id.dabiaoti)).getText().toString());
        // The chart has no data when the screen opens, so the assertions below wait until it
        // arrives.
        waitFor("景洪's stations", () -> chart.data != null);
        assertEquals(List.of("景洪", "橄榄坝", "东风", "景三七"), chart.data.xVals);
        assertEquals(List.of(32f, 33f, 30f, 33f), values(chart));
        assertEquals(List.of(40f, 35f), limits(chart));

        a.findViewById(R.id.bv_city_mengla).performClick();
        // Data is already non-null from 景洪, so a plain null check would pass at once; waiting for
        // 勐捧, a station only 勐腊 has, shows that the reload is done.
        waitFor("勐腊's stations", () -> chart.data.xVals.contains("勐捧"));
        assertEquals(List.of("勐腊", "勐捧"), chart.data.xVals);
        assertEquals(List.of(31f, 30f), values(chart));
        // Switching town changes the stations but keeps the 40 and 35 limit lines.
        assertEquals(List.of(40f, 35f), limits(chart));
    }

    @Test
    public void lowTemperaturesWithTheColdWarningLine() {
        Activity_DiwenYubao a = open(Activity_DiwenYubao.class, new Intent(app(), Activity_DiwenYubao.class).putExtra("type", "diwen"));
        assertEquals("冬春季低温监测预报", ((TextView) a.findViewById(R.id.dabiaoti)).getText().toString());
        a.findViewById(R.id.bv_city_menghai).performClick();
        LineChart chart = (LineChart) a.findViewById(R.id.lc_diwen_line);
        // Both checks are needed here: the chart may still have no data, or it may hold the
        // default town's stations before 勐海's arrive.
        waitFor("勐海's stations", () -> chart.data != null && chart.data.xVals.contains("勐海"));
        assertEquals(List.of(17f), values(chart));
        // The "diwen" type draws limit lines at 5 and 10 instead of the 40 and 35 used for
        // "gaowen".
        assertEquals(List.of(5f, 10f), limits(chart));
    }
}
