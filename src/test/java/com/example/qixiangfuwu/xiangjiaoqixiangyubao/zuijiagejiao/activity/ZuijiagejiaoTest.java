/*
 * Checks Zuijiagejiao_Activity, which finds each station's best tapping window from its hourly
 * skweather readings and marks stations normal or abnormal. Abnormal stations have no window.
 * loaded() waits for the count buttons, and tap() opens a station's panel through its marker. The
 * public search() helper, also used by GeJiaoZhiShuTest, fills the search dialog. Some tests
 * change the Store data before opening the screen, and some press buttons while holding the
 * Store.class monitor to act before loading has finished.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.activity;

import static com.example.qixiangfuwu.xiangjiaoqixiangyubao.baifenbing.activity.BaifenbingTest.tapCell;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.example.xjw.AppTest;
import com.example.xjw.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import qxfw.Store;

public class ZuijiagejiaoTest extends AppTest {

    /**
     * The cast fails if the id is not a TextView.
     */
    static String text(Zuijiagejiao_Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static BaiduMap map(Zuijiagejiao_Activity a) {
        return ((MapView) a.findViewById(R.id.mapBaiduMap)).getMap();
    }

    /** The markers on the map: site to icon. */
    static Map<String, Integer> markers(Zuijiagejiao_Activity a) {
        // Keys are station site codes rather than names, and a repeated title keeps the icon of
        // its last marker.
        Map<String, Integer> out = new LinkedHashMap<>();
        for (Overlay o : map(a).getOverlays()) {
            if (o instanceof Marker) {
                out.put(((Marker) o).getTitle(), ((MarkerOptions) o.getOptions()).icon.resourceId);
            }
        }
        return out;
    }

    /**
     * Taps every marker whose title equals the site code, then waits until the panel's city field
     * has text.
     */
    static void tap(Zuijiagejiao_Activity a, String site) {
        for (Overlay o : map(a).getOverlays()) {
            if (o instanceof Marker && site.equals(((Marker) o).getTitle())) {
                map(a).tapMarker((Marker) o);
            }
        }
        waitFor("panel of " + site, () -> !text(a, R.id.tv_city).isEmpty());
    }

    /** Types into the search dialog the screen opened and presses 确定. */
    public static void search(String name) {
        // Takes the most recently shown dialog, so it must run right after searchCity has opened
        // it.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.name)).setText(name);
        LinearLayout buttons = (LinearLayout) d.findViewById(R.id.buttonLayout);
        // Every child of buttonLayout is cast to Button, and each one whose text is 确定 is clicked.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if ("确定".equals(((Button) buttons.getChildAt(i)).getText().toString())) {
                buttons.getChildAt(i).performClick();
            }
        }
    }

    static Zuijiagejiao_Activity loaded() {
        Zuijiagejiao_Activity a = open(Zuijiagejiao_Activity.class, new Intent(app(), Zuijiagejiao_Activity.class));
        // The "(" in the count button appears only after the windows have been computed.
        waitFor("tapping windows", () -> text(a, R.id.bt_zhengchang).contains("("));
        return a;
    }

    @Test
    public void eachStationsBestTappingWindowFromItsHourlyReadings() {
        Zuijiagejiao_Activity a = loaded();
        // Three normal and one abnormal station give four markers and four list entries.
        assertEquals("正常(3)", text(a, R.id.bt_zhengchang));
        assertEquals("异常(1)", text(a, R.id.bt_yichang));
        // Only the abnormal station Y5601 is red; the rest are ludian.
        assertEquals(Map.of("56959", R.drawable.ludian, "Y5601", R.drawable.reddian, "Y5603", R.drawable.ludian, "T7401", R.drawable.ludian), markers(a));
        assertEquals(4, ((ListView) a.findViewById(R.id.city_list)).getAdapter().getCount());

        tap(a, "56959");
        assertEquals("景洪", text(a, R.id.tv_city));
        // 景洪 (site 56959) gets the window from 06时 to 09时.
        assertEquals("最佳排胶时间：06时 - 09时", text(a, R.id.tv_duiyingtianqi));
        tap(a, "Y5601");
        assertEquals("橄榄坝", text(a, R.id.tv_city));
        // The abnormal 橄榄坝 has no window, and the message is drawn in the red colour resource.
        assertEquals("没有合适的排胶时段!", text(a, R.id.tv_duiyingtianqi));
        assertEquals(a.getResources().getColor(R.color.red), ((TextView) a.findViewById(R.id.tv_duiyingtianqi)).getCurrentTextColor());
    }

    @Test
    public void normalAndAbnormalStationsApart() {
        Zuijiagejiao_Activity a = loaded();
        // Pressing 异常 retitles the top bar and keeps only Y5601 on the map and in the list.
        a.findViewById(R.id.bt_yichang).performClick();
        assertEquals("异常", text(a, R.id.tvTopCityName));
        assertEquals(Map.of("Y5601", R.drawable.reddian), markers(a));
        assertEquals(1, ((ListView) a.findViewById(R.id.city_list)).getAdapter().getCount());
        a.findViewById(R.id.bt_zhengchang).performClick();
        assertEquals("正常", text(a, R.id.tvTopCityName));
        // Switching back to 正常 puts the first normal station, 景洪, back in the panel.
        assertEquals("景洪", text(a, R.id.tv_city));
        assertEquals("最佳排胶时间：06时 - 09时", text(a, R.id.tv_duiyingtianqi));
        assertEquals(3, ((ListView) a.findViewById(R.id.city_list)).getAdapter().getCount());
    }

    @Test
    public void searchByStationName() {
        Zuijiagejiao_Activity a = loaded();
        a.searchCity(null);
        search("东风");
        assertEquals("东风", text(a, R.id.tv_city));
        // 东风's window is 06时 to 07时, shorter than 景洪's.
        assertEquals("最佳排胶时间：06时 - 07时", text(a, R.id.tv_duiyingtianqi));
        a.searchCity(null);
        search("大理");
        assertEquals("暂未找到与您输入的名称相符的城市", toast());
    }

    @Test
    public void anotherCompanyIsPickedAndShown() {
        Zuijiagejiao_Activity a = loaded();
        a.findViewById(R.id.gejiao_gengduo).performClick();
        Zuijiagejiao_CompanyAndCitySelect_Activity picker = next(a, Zuijiagejiao_CompanyAndCitySelect_Activity.class);
        // The picker's town grid loads first, so the test waits for its adapter before switching
        // to the company tab.
        waitFor("towns", () -> ((GridView) picker.findViewById(R.id.txy_zhencity_list)).getAdapter() != null);
        picker.findViewById(R.id.bt_company).performClick();
        tapCell(picker, "东风农场");
        // Company picks are saved with a "-company" suffix under select_gejiaocitystr.
        assertEquals("东风农场-company", app().getSharedPreferences("select_gejiaocity", 0).getString("select_gejiaocitystr", ""));
        Zuijiagejiao_Activity b = next(picker, Zuijiagejiao_Activity.class);
        waitFor("东风农场's station", () -> text(b, R.id.bt_zhengchang).contains("("));
        assertEquals(Map.of("Y5603", R.drawable.ludian), markers(b));
    }

    @Test
    public void aWindowAfterAnUnsuitableHourIsFound() {
        // Copies 景洪's 06:00 reading to 05:00 with wd 17.0 and adds it before the screen opens;
        // break stops after the first match, so only one copy is added.
        for (JsonObject h : Store.table("skweather")) {
            if (h.get("site").getAsString().equals("56959") && h.get("time").getAsString().endsWith(" 06:00:00")) {
                JsonObject early = h.deepCopy();
                early.addProperty("time", h.get("time").getAsString().replace(" 06:", " 05:"));
                early.addProperty("wd", "17.0");
                Store.table("skweather").add(early);
                break;
            }
        }
        Zuijiagejiao_Activity a = loaded();
        // The added hour leaves 56959 marked as normal.
        assertEquals(R.drawable.ludian, (int) markers(a).get("56959"));
        tap(a, "56959");
        // The window still starts at 06时, so the added 05:00 hour is not joined to it.
        assertEquals("最佳排胶时间：06时 - 09时", text(a, R.id.tv_duiyingtianqi));
    }

    @Test
    public void filterButtonsPressedWhileLoading() {
        Zuijiagejiao_Activity a;
        // the stand-in answers only once the buttons have been pressed
        synchronized (Store.class) {
            a = open(Zuijiagejiao_Activity.class, new Intent(app(), Zuijiagejiao_Activity.class));
            // Both filter buttons are pressed while the Store.class monitor is held.
            a.findViewById(R.id.bt_AllData).performClick();
            a.findViewById(R.id.bt_zhengchang).performClick();
        }
        Zuijiagejiao_Activity b = a;
        waitFor("tapping windows", () -> text(b, R.id.bt_zhengchang).contains("("));
        // The list holds all four stations, not the three normal ones, even though 正常 was pressed
        // last.
        assertEquals(4, ((ListView) a.findViewById(R.id.city_list)).getAdapter().getCount());
    }

    @Test
    public void theCompanyTabChosenWhileLoadingIsTheOneTapped() {
        Zuijiagejiao_CompanyAndCitySelect_Activity picker;
        synchronized (Store.class) {
            picker = open(Zuijiagejiao_CompanyAndCitySelect_Activity.class, new Intent(app(), Zuijiagejiao_CompanyAndCitySelect_Activity.class));
            // The company tab is chosen while the Store.class monitor is held.
            picker.findViewById(R.id.bt_company).performClick();
        }
        tapCell(picker, "东风农场");
        // After the lock is released and a cell is tapped, the pick still carries the "-company"
        // suffix of the tab chosen during loading.
        assertEquals("东风农场-company", app().getSharedPreferences("select_gejiaocity", 0).getString("select_gejiaocitystr", ""));
    }
}
