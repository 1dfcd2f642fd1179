/*
 * Checks that YiLinDiLV puts each leaf-fall point on the map as a yellow marker in a fixed order,
 * with zoom 10 and a centre latitude of 21.95.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.yilindi.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.example.xjw.AppTest;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class YiLinDiLVTest extends AppTest {

    @Test
    public void leafFallPointsAreYellowMarkers() {
        YiLinDiLV a = open(YiLinDiLV.class, new Intent(app(), YiLinDiLV.class));
        BaiduMap map = ((MapView) a.findViewById(R.id.mapBaiduMap)).getMap();
        // Markers are added after the screen opens, so the test waits for the first overlay.
        waitFor("markers", () -> !map.getOverlays().isEmpty());
        List<String> titles = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            // Each overlay is cast without a check, so a non-marker overlay fails the test with
            // ClassCastException.
            titles.add(((Marker) o).getTitle());
            assertEquals(R.drawable.yellowdian, ((MarkerOptions) o.getOptions()).icon.resourceId);
        }
        // The titles are compared in the order the overlays were added.
        assertEquals(List.of("景洪市嘎洒镇曼弄枫", "勐海县勐遮镇曼恩", "勐腊县勐捧镇曼庄"), titles);
        assertEquals(10f, map.getMapStatus().zoom, 0);
        // The 1e-6 tolerance allows for floating-point rounding of the centre latitude.
        assertEquals(21.95, map.getMapStatus().target.latitude, 1e-6);
    }
}
