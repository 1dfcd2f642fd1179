/*
 * Checks GejiaoyubaoainActivity, which gives a station's verdict on opening ("kai") or stopping
 * ("ting") tapping for today, selected by the "type", "zhenvalue" and "zhandian" extras. season()
 * opens the screen with those extras, and verdict() waits until the verdict text has been filled.
 * One test deletes a station's skweather rows to reach the no-data toast. Another walks the town
 * picker, then the station picker, and checks that the new pick is written to both preference
 * files.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.onandoff.activity;

import static com.example.qixiangfuwu.xiangjiaoqixiangyubao.baifenbing.activity.BaifenbingTest.tapCell;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.github.mikephil.charting.charts.BarChart;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import qxfw.Store;

public class GejiaoyubaoTest extends AppTest {

    /**
     * zhenvalue carries the station code and zhandian its name.
     */
    static GejiaoyubaoainActivity season(String type, String site, String name) {
        return open(GejiaoyubaoainActivity.class, new Intent(app(), GejiaoyubaoainActivity.class)
                .putExtra("type", type).putExtra("zhenvalue", site).putExtra("zhandian", name));
    }

    /**
     * The verdict is empty until the data has loaded, so the method polls until it has text.
     */
    static String verdict(GejiaoyubaoainActivity a) {
        TextView v = (TextView) a.findViewById(R.id.yubao_ShiFouGejiao);
        waitFor("verdict", () -> v.getText().length() > 0);
        return v.getText().toString();
    }

    /**
     * Formatted once when the class loads, in the pattern the verdict sentences use, e.g.
     * 2024年07月06日.
     */
    static final String TODAY = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());

    @Test
    public void fiveWarmMorningsOpenTheSeasonAndDoNotCloseIt() {
        GejiaoyubaoainActivity kai = season("kai", "56954", "勐海");
        assertEquals("该站点于" + TODAY + "达到开割条件", verdict(kai));
        assertEquals("开割期预报", ((TextView) kai.findViewById(R.id.yubao_biaoti)).getText().toString());
        // The bar chart's first data set holds five bars.
        assertEquals(5, ((BarChart) kai.findViewById(R.id.zhuxingtu)).data.dataSets.get(0).entries.size());
        // The same station at 56954 reaches the opening condition today and does not reach the
        // stopping one.
        assertEquals("该站点于" + TODAY + "未达到停割条件", verdict(season("ting", "56954", "勐海")));
    }

    @Test
    public void missingMorningsCloseTheSeason() {
        assertEquals("该站点于" + TODAY + "未达到开割条件", verdict(season("kai", "56959", "景洪")));
        assertEquals("该站点于" + TODAY + "达到停割条件", verdict(season("ting", "56959", "景洪")));
        // Removes every skweather row for 56969 before the screen opens, so 勐腊 has no readings and
        // the screen shows a toast instead of a verdict.
        Store.table("skweather").removeIf(h -> h.get("site").getAsString().equals("56969"));
        season("kai", "56969", "勐腊");
        waitForToast("这个城市暂时没有上传数据");
    }

    @Test
    public void anotherStationIsPickedByTownThenStation() {
        GejiaoyubaoainActivity a = season("ting", "56959", "景洪");
        // Opens the town picker; the view argument is passed as null.
        a.sousuochanggui(null);
        OnandOf_Home_CompanyAndCitySelect_Activity towns = next(a, OnandOf_Home_CompanyAndCitySelect_Activity.class);
        tapCell(towns, "勐海县");
        OnAndOff_Home_CompanyAndCity_ZiMainActivity stations = next(towns, OnAndOff_Home_CompanyAndCity_ZiMainActivity.class);
        tapCell(stations, "勐海");
        // The station list starts the season screen only after a delay, so the test waits for a
        // started intent before calling next().
        waitFor("season screen", () -> shadowOf(stations).peekNextStartedActivity() != null);
        GejiaoyubaoainActivity b = next(stations, GejiaoyubaoainActivity.class);
        assertEquals("该站点于" + TODAY + "未达到停割条件", verdict(b));
        // The new pick is stored under the same keys the menu test reads for its stop-season tile.
        assertEquals("56954", app().getSharedPreferences("select_city", 0).getString("tinggeqicity", ""));
        assertEquals("勐海", app().getSharedPreferences("select_city_value", 0).getString("tinggeqicityname", ""));
    }
}
