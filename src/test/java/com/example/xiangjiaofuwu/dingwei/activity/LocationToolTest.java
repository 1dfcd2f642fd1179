/*
 * Tests the plantation boundary tool, Activity_Dingwei_Main. openTool starts the tool in "new" or
 * "update" mode and taps the given points onto the Baidu map. Each test then saves and checks the
 * "manors" store record, whose boundary is kept as JSON text in "xyz" with the points under
 * "list".
 */
package com.example.xiangjiaofuwu.dingwei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import qxfw.Store;

public class LocationToolTest extends AppTest {

    @Before
    public void logIn() {
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").commit();
    }

    /**
     * latLng is a flat list of latitude, longitude pairs, so it is expected to have an even
     * length.
     */
    static Activity_Dingwei_Main openTool(String type, String manorId, double... latLng) {
        Activity_Dingwei_Main tool = open(Activity_Dingwei_Main.class,
                new Intent().putExtra("type", type).putExtra("manorInfoId", manorId));
        BaiduMap map = ((MapView) tool.findViewById(R.id.dingwei_map)).getMap();
        for (int i = 0; i < latLng.length; i += 2) {
            map.tapMap(new LatLng(latLng[i], latLng[i + 1]));
        }
        // Each tap adds one overlay, and once there are three points (six numbers) a polygon is
        // added too: 3 points give 4 overlays and 4 points give 5.
        waitFor("points", () -> map.getOverlays().size() == latLng.length / 2 + (latLng.length >= 6 ? 1 : 0));
        return tool;
    }

    static int boundaryPoints(JsonObject manor) {
        // "xyz" holds a JSON string rather than an object, so its text is parsed a second time to
        // reach the point array.
        return JsonParser.parseString(manor.get("xyz").getAsString()).getAsJsonObject().getAsJsonArray("list").size();
    }

    @Test
    public void marksPointsAndSavesANewPlantation() {
        Activity_Dingwei_Main tool = openTool("new", null, 22.01, 100.80, 22.01, 100.82, 22.03, 100.82);
        BaiduMap map = ((MapView) tool.findViewById(R.id.dingwei_map)).getMap();
        // Overlays 0 to 2 are the three tapped points, and index 3 is the polygon joining them.
        assertTrue(map.getOverlays().get(3).getOptions() instanceof PolygonOptions);
        tool.findViewById(R.id.dingwei_baocun).performClick();
        // In "new" mode, saving opens a dialog for name, description, area and yield; clicking the
        // first child of buttonLayout submits it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("曼广种植园");
        ((EditText) dialog.findViewById(R.id.jianjie)).setText("新开垦");
        ((EditText) dialog.findViewById(R.id.mushu)).setText("40");
        ((EditText) dialog.findViewById(R.id.chanliang)).setText("3");
        ((LinearLayout) dialog.findViewById(R.id.buttonLayout)).getChildAt(0).performClick();
        waitForToast("保存成功");
        assertTrue(tool.isFinishing());
        JsonObject manor = Store.find("manors", "manorName", "曼广种植园");
        assertEquals("1", manor.get("userId").getAsString());
        assertEquals("40", manor.get("mushu").getAsString());
        assertEquals(3, boundaryPoints(manor));
    }

    @Test
    public void updatesTheBoundaryOfAnExistingPlantation() {
        // In "update" mode for manor "1", saving needs no dialog: the boundary grows to 4 points
        // while the stored name stays the same.
        Activity_Dingwei_Main tool = openTool("update", "1", 22.01, 100.80, 22.01, 100.82, 22.03, 100.82, 22.03, 100.80);
        tool.findViewById(R.id.dingwei_baocun).performClick();
        waitForToast("保存成功");
        JsonObject manor = Store.find("manors", "id", "1");
        assertEquals(4, boundaryPoints(manor));
        assertEquals("曼沙种植园", manor.get("manorName").getAsString());
    }
}
