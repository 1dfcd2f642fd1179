/*
 * Checks Activity_GeJiaoZhiShu, which sorts the stations of a town into four levels shown as count
 * buttons, map markers with a colour per level, a station list and a detail panel. Each test
 * starts from loaded(), which waits until the count buttons show their numbers. It then presses
 * level buttons, taps markers, searches by name through ZuijiagejiaoTest.search, or picks another
 * town with BaifenbingTest.tapCell, and reads the result from the views and the map's overlays.
 * The picked town is kept in shared preferences and read by the screen that opens next.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.gejiaozhishu.activity;

import static com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.activity.ZuijiagejiaoTest.search;
import static com.example.qixiangfuwu.xiangjiaoqixiangyubao.baifenbing.activity.BaifenbingTest.tapCell;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.example.xjw.AppTest;
import com.example.xjw.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import qxfw.Store;

public class GeJiaoZhiShuTest extends AppTest {

    /**
     * Helper used with many view ids; the cast fails if the id is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Every marker helper below reads overlays from this map, so the layout must contain
     * mapBaiduMap.
     */
    static BaiduMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.mapBaiduMap)).getMap();
    }

    /** The markers on the map: title to icon. */
    static Map<String, Integer> markers(Activity a) {
        // The insertion order is kept, but the assertions compare against Map.of, so only the
        // title-to-icon pairs matter; a repeated title keeps the icon of its last marker.
        Map<String, Integer> out = new LinkedHashMap<>();
        for (Overlay o : map(a).getOverlays()) {
            if (o instanceof Marker) {
                out.put(((Marker) o).getTitle(), ((com.baidu.mapapi.map.MarkerOptions) o.getOptions()).icon.resourceId);
            }
        }
        return out;
    }

    /**
     * Returns the first marker with an equal title; if there is none it throws AssertionError, so
     * the failure names the missing marker.
     */
    static Marker marker(Activity a, String title) {
        for (Overlay o : map(a).getOverlays()) {
            if (o instanceof Marker && title.equals(((Marker) o).getTitle())) {
                return (Marker) o;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    /**
     * A level button gets its count in parentheses only after the data is shown, so the "(" serves
     * as the sign that loading is done.
     */
    static Activity_GeJiaoZhiShu loaded() {
        Activity_GeJiaoZhiShu a = open(Activity_GeJiaoZhiShu.class, new Intent(app(), Activity_GeJiaoZhiShu.class));
        waitFor("tapping index", () -> text(a, R.id.bt_normal).contains("("));
        return a;
    }

    @Test
    public void stationsOfTheTownInFourLevels() {
        Activity_GeJiaoZhiShu a = loaded();
        assertEquals("适宜(2)", text(a, R.id.bt_normal));
        assertEquals("基本适宜(1)", text(a, R.id.bt_butainormal));
        assertEquals("不适宜(1)", text(a, R.id.bt_abnormal));
        assertEquals("最不适宜(0)", text(a, R.id.bt_henkeneng));
        // Icons follow the levels: ludian for the two 适宜 stations (橄榄坝, 景三七), yellowdian for the
        // 基本适宜 station 景洪, and by elimination chengdian for the 不适宜 station 东风.
        assertEquals(Map.of("橄榄坝", R.drawable.ludian, "景洪", R.drawable.yellowdian, "东风", R.drawable.chengdian, "景三七", R.drawable.ludian), markers(a));
        // The panel starts on 橄榄坝, a 适宜 station, which matches the list opening on the 适宜 level.
        assertEquals("橄榄坝", text(a, R.id.tv_cityName_right));
        assertEquals("无雨，不会发生雨冲胶。", text(a, R.id.tv_duiyingtianqi));
        // Two list entries match 适宜(2), so the initial view shows only that level.
        assertEquals(2, ((ListView) a.findViewById(R.id.city_list)).getAdapter().getCount());
        assertEquals(10f, map(a).getMapStatus().zoom, 0);
    }

    @Test
    public void aLevelShowsItsStationsAndTheirMarkersAnswerTaps() {
        Activity_GeJiaoZhiShu a = loaded();
        // A level button retitles the top bar and narrows both the markers and the list to that
        // level.
        a.findViewById(R.id.bt_butainormal).performClick();
        assertEquals("基本适宜", text(a, R.id.tvTopCityName));
        assertEquals(Map.of("景洪", R.drawable.yellowdian), markers(a));
        assertEquals(1, ((ListView) a.findViewById(R.id.city_list)).getAdapter().getCount());
        // Returning to 适宜 puts its first station back in the panel without any wait.
        a.findViewById(R.id.bt_normal).performClick();
        assertEquals("橄榄坝", text(a, R.id.tv_cityName_right));

        a.findViewById(R.id.bt_butainormal).performClick();
        // The panel updates after the marker tap, so the test waits on the city name before
        // reading the other fields.
        map(a).tapMarker(marker(a, "景洪"));
        waitFor("景洪's panel", () -> text(a, R.id.tv_cityName_right).equals("景洪"));
        assertEquals("是", text(a, R.id.tv_shi_right));
        assertEquals("否", text(a, R.id.tv_ni_right));
        assertEquals("2", text(a, R.id.tv_zhishu_right));
    }

    @Test
    public void searchByTownName() {
        Activity_GeJiaoZhiShu a = loaded();
        // Opens the search dialog, which search() then fills in.
        a.searchCity(null);
        search("东风");
        assertEquals("东风", text(a, R.id.tv_cityName_right));
        assertEquals("中-大雨至大雨，有发生雨冲胶的可能性,道路湿滑泥泞。", text(a, R.id.tv_duiyingtianqi));
        // A found station is zoomed to 12, closer than the town view's 10.
        assertEquals(12f, map(a).getMapStatus().zoom, 0);
        a.searchCity(null);
        search("大理");
        // A name with no match leaves this toast.
        assertEquals("暂未找到与您输入的名称相符的城市", toast());
    }

    @Test
    public void anotherTownIsPickedAndShown() {
        Activity_GeJiaoZhiShu a = loaded();
        // Opens the town picker as the next activity.
        a.findViewById(R.id.tv_gejiaozhishu_gengduo).performClick();
        GeJiaoZhiShu_CompanyAndCitySelect_Activity towns = next(a, GeJiaoZhiShu_CompanyAndCitySelect_Activity.class);
        tapCell(towns, "勐海县");
        // The pick is saved as the town name plus "-county" before the screen reopens; the new
        // screen reads it from there.
        assertEquals("勐海县-county", app().getSharedPreferences("select_gejiaocity", 0).getString("select_gejiaozhishucitystrzhen", ""));
        Activity_GeJiaoZhiShu b = next(towns, Activity_GeJiaoZhiShu.class);
        waitFor("勐海县's stations", () -> text(b, R.id.bt_normal).contains("("));
        // After reopening, only 勐县's single station 勐海 is on the map.
        assertEquals(Map.of("勐海", R.drawable.ludian), markers(b));
    }

    @Test
    public void aLevelPressedWhileLoading() {
        Activity_GeJiaoZhiShu a;
        // the stand-in answers only once the button has been pressed
        synchronized (Store.class) {
            a = open(Activity_GeJiaoZhiShu.class, new Intent(app(), Activity_GeJiaoZhiShu.class));
            // The press happens while the Store.class monitor is held.
            a.findViewById(R.id.bt_normal).performClick();
        }
        Activity_GeJiaoZhiShu b = a;
        // Waiting runs after the synchronized block, so the monitor has been released.
        waitFor("tapping index", () -> text(b, R.id.bt_normal).contains("("));
        assertEquals("适宜(2)", text(a, R.id.bt_normal));
    }
}
