/*
 * Drives the plantation screens through Robolectric against the rows in Store: the user's own
 * plantation editor, the ranking of other users' plantations with likes and paging, and the
 * plantation detail. Each test opens an activity with open(), then uses waitFor or waitForToast to
 * poll until the app's background replies reach the views. It then checks the views and also
 * re-reads the Store rows that the app's saves changed. JUnit runs the base class's @Before first,
 * which resets Store, and then userOne, so every test starts as user 1 with the seeded rows.
 */
package com.example.xiangjiaofuwu.myzhongzhiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.example.qixiangfuwu.uploadzaiqing.DisasterReportsTest;
import com.example.xiangjiaofuwu.gongqiu.SupplyDemandTest;
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xiangjiaofuwu.myzhongzhiyuan.activity.Activity_AddGuoyuan;
import com.example.xiangjiaofuwu.myzhongzhiyuan.activity.Xiangxi_MainActivity;
import com.example.xiangjiaofuwu.myzhongzhiyuan.activity.other_MainActivity;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import qxfw.Store;

public class PlantationsTest extends AppTest {

    /**
     * Setting userinfoId "1" in the login_usernames preferences makes the screens act for user 1.
     * The upload test needs the mounted storage state and the provider registered under the
     * MediaStore authority "media", so that the output URI handed to the camera resolves to a file
     * it can write.
     */
    @Before
    public void userOne() {
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(DisasterReportsTest.Media.class, "media");
    }

    /**
     * Casting to TextView also covers EditText, so edited fields read back the same way; any other
     * view type throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static BaiduMap map(Activity a, int id) {
        return ((MapView) a.findViewById(id)).getMap();
    }

    /**
     * Called again after each save instead of being kept, so every check reads the row as it
     * stands at that moment.
     */
    private static JsonObject manor(String id) {
        return Store.find("manors", "id", id);
    }

    @Test
    public void myPlantationShowsAndEdits() {
        Activity_AddGuoyuan mine = open(Activity_AddGuoyuan.class, null);
        GridView photos = mine.findViewById(R.id.meijingtupiantt);
        // Two photos in the grid is the sign that the first plantation has loaded; until then the
        // fields may still be empty.
        waitFor("my plantations", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 2);
        Spinner spinner = mine.findViewById(R.id.xialak);
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("嘎洒一队", spinner.getAdapter().getItem(1));
        assertEquals("曼沙种植园", text(mine, R.id.shiyonggongju_zhongzhiyuanxiala));
        assertEquals("120", text(mine, R.id.shiyonggongju_mushuxiala));
        assertEquals("开割树3000株", text(mine, R.id.jieshaoneirong));
        BaiduMap map = map(mine, R.id.bmapViewxiala);
        assertEquals(1, map.getOverlays().size());
        // The editor draws the outline as a single polygon with four corners and centres the map
        // on it, at latitude 22.01 within 1e-4.
        assertEquals(4, ((PolygonOptions) map.getOverlays().get(0).getOptions()).points.size());
        assertEquals(22.01, map.getMapStatus().target.latitude, 1e-4);

        mine.findViewById(R.id.bianjixiala).performClick();
        ((EditText) mine.findViewById(R.id.shiyonggongju_zhongzhiyuanxiala)).setText("曼沙一队");
        ((EditText) mine.findViewById(R.id.shiyonggongju_mushuxiala)).setText("130");
        mine.findViewById(R.id.baocunxiala).performClick();
        waitForToast("修改成功");
        assertEquals("曼沙一队", manor("1").get("manorName").getAsString());
        assertEquals("130", manor("1").get("mushu").getAsString());
        assertEquals("开割树3000株", manor("1").get("content").getAsString());

        mine.findViewById(R.id.bianji).performClick();
        EditText intro = mine.findViewById(R.id.jieshaoneirong);
        intro.setText("");
        // 200 characters fill the limit exactly, so the counter shows 0 remaining; the next append
        // is refused with a toast and the length stays at 200.
        intro.append("胶".repeat(200));
        assertEquals("剩余字数:0", text(mine, R.id.xianzhi));
        intro.append("园");
        assertEquals("你输入的字数已经超过了限制！", toast());
        assertEquals(200, intro.length());
        intro.setText("新的简介");
        mine.findViewById(R.id.baocun).performClick();
        waitFor("the new introduction", () -> "新的简介".equals(manor("1").get("content").getAsString()));
        assertEquals("曼沙一队", manor("1").get("manorName").getAsString());

        // Switching to the second plantation reloads the fields, the photos (one instead of two)
        // and the map. The map still has one overlay, so the old outline is replaced rather than
        // added to, and the centre moves to latitude 21.95.
        spinner.setSelection(1);
        waitFor("the other plantation", () -> "嘎洒一队".equals(text(mine, R.id.shiyonggongju_zhongzhiyuanxiala)));
        waitFor("its photos", () -> photos.getAdapter().getCount() == 1);
        assertEquals(1, map.getOverlays().size());
        assertEquals(21.95, map.getMapStatus().target.latitude, 1e-4);
    }

    @Test
    public void uploadsAPhotoForReviewAndDeletesSelectedOnes() throws Exception {
        Activity_AddGuoyuan mine = open(Activity_AddGuoyuan.class, null);
        GridView photos = mine.findViewById(R.id.meijingtupiantt);
        waitFor("my photos", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 2);

        // The camera button opens a popup window, and its photo button starts the image capture
        // for a result. No camera runs, so the test writes a seeded PNG to the file behind
        // EXTRA_OUTPUT itself before returning RESULT_OK.
        mine.findViewById(R.id.xiangji).performClick();
        shadowOf((Application) app()).getLatestPopupWindow().getContentView().findViewById(R.id.takePhotoBtn).performClick();
        Intent camera = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(SupplyDemandTest.mediaPath(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        Files.write(photo.toPath(), Files.readAllBytes(new File("stubs/server/data/files/qxfw/images/manorImg/m1a.png").toPath()));
        shadowOf(mine).receiveResult(camera, Activity.RESULT_OK, null);
        waitForToast("上传成功，后台审核中，暂不显示...");
        // The upload becomes manor_imgs row 6, linked to manor 1 with state "0", and its file is
        // saved under the manorImg folder.
        JsonObject uploaded = Store.find("manor_imgs", "id", "6");
        assertEquals("1", uploaded.get("manorId").getAsString());
        assertEquals("0", uploaded.get("state").getAsString());
        assertTrue(Store.file("qxfw/images/manorImg/" + uploaded.get("addr").getAsString()) != null);

        // A long press on the first photo starts selection mode, and a plain click on the second
        // photo adds it. The counter shows two selected, and deleting them removes rows 1 and 2.
        // The grid then counts 0, so the new state-"0" upload is not listed.
        photos.getOnItemLongClickListener().onItemLongClick(photos, photos.getChildAt(0), 0, 0);
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        assertEquals("选中2张图片", text(mine, R.id.pic_seclet_num));
        mine.findViewById(R.id.pic_delete).performClick();
        waitForToast("删除成功");
        assertEquals(0, photos.getAdapter().getCount());
        assertEquals(null, Store.find("manor_imgs", "id", "1"));
        assertEquals(null, Store.find("manor_imgs", "id", "2"));
    }

    @Test
    public void othersPlantationsByLikesLikeOnceAndDetail() {
        other_MainActivity others = open(other_MainActivity.class, null);
        // The third top slot fills last, so waiting on it means all three top cards are set.
        waitFor("the top three", () -> text(others, R.id.zizi_tree).length() > 0);
        assertEquals("勐腊三分场", text(others, R.id.zizi_one));
        assertEquals("lisi", text(others, R.id.textView1));
        assertEquals("3", text(others, R.id.dianzanshu_one));
        assertEquals("曼沙种植园", text(others, R.id.zizi_two));
        assertEquals("2", text(others, R.id.dianzanshu_two));
        assertEquals("勐捧五队", text(others, R.id.zizi_tree));
        // The first card's like icon already shows the "ok" drawable, while the second card's
        // shows "no" until the test taps it.
        assertEquals(R.drawable.dianzan_ok, shadowOf(((ImageView) others.findViewById(R.id.dianzantu_one)).getDrawable()).getCreatedFromResId());
        GridView rest = others.findViewById(R.id.myGridView);
        waitFor("the rest", () -> rest.getAdapter().getCount() == 2);

        ImageView like = others.findViewById(R.id.dianzantu_two);
        assertEquals(R.drawable.dianzan_no, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        waitFor("one more like", () -> "3".equals(text(others, R.id.dianzanshu_two)));
        assertEquals(R.drawable.dianzan_ok, shadowOf(like.getDrawable()).getCreatedFromResId());
        // A second like on the same plantation is refused with a toast, and the count stays at 3.
        like.performClick();
        waitForToast("已经赞过了!");
        assertEquals("3", text(others, R.id.dianzanshu_two));

        // The zhong1 card opens the detail of 曼沙种植园, the plantation ranked second.
        others.findViewById(R.id.zhong1).performClick();
        Xiangxi_MainActivity detail = next(others, Xiangxi_MainActivity.class);
        waitFor("the plantation", () -> "曼沙种植园介绍:".equals(text(detail, R.id.xiangxi_guoyuanjieShao)));
        assertEquals("开割树3000株", text(detail, R.id.xiangxi_jieshaoneirong));
        BaiduMap map = map(detail, R.id.bmapView);
        // The detail draws the outline as a four-point polyline, unlike the polygon in the editor,
        // and centres on longitude 100.80.
        assertEquals(4, ((PolylineOptions) map.getOverlays().get(0).getOptions()).points.size());
        assertEquals(100.80, map.getMapStatus().target.longitude, 1e-4);
        GridView photos = detail.findViewById(R.id.xiangxi_meijingtupian);
        waitFor("its photos", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 2);
    }

    @Test
    public void aTapThatDriftsAPixelStillOpensThePlantation() {
        other_MainActivity others = open(other_MainActivity.class, null);
        waitFor("the top three", () -> text(others, R.id.zizi_tree).length() > 0);
        int[] at = new int[2];
        View card = others.findViewById(R.id.zhong1);
        card.getLocationInWindow(at);
        // Down, move and up all go through the decor view at the card's centre, with a 2-pixel
        // drift over 100 ms. advance(100) runs the click the view posts, so that next() can find
        // the started detail.
        float x = at[0] + card.getWidth() / 2f, y = at[1] + card.getHeight() / 2f;
        View window = others.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + 2, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + 2, 0));
        advance(100);
        next(others, Xiangxi_MainActivity.class);
    }

    @Test
    public void oneRankedPlantationGoesToTheGrid() {
        // Removing every manor except id 3 leaves one plantation. It goes to the grid, and the
        // first top slot stays empty.
        Store.table("manors").removeIf(m -> !"3".equals(m.get("id").getAsString()));
        other_MainActivity others = open(other_MainActivity.class, null);
        GridView rest = others.findViewById(R.id.myGridView);
        waitFor("the one plantation", () -> rest.getAdapter().getCount() == 1);
        assertEquals("", text(others, R.id.zizi_one));
    }

    @Test
    public void theNextPageOfPlantationsFollowsTheFirstWithoutRepeats() {
        for (int i = 0; i < 9; i++) {
            // deepCopy gives each added row its own object, so changing the id and name of one
            // copy leaves the seed row and the other copies alone.
            JsonObject m = Store.table("manors").get(0).deepCopy();
            m.addProperty("id", 100 + i);
            m.addProperty("manorName", "胶园" + i);
            Store.table("manors").add(m);
        }
        other_MainActivity others = open(other_MainActivity.class, null);
        GridView rest = others.findViewById(R.id.myGridView);
        // 9 copies plus the 5 seeded plantations make 14; 3 go to the top cards, which leaves 11
        // for the grid. The first page shows 8 of them.
        waitFor("page one", () -> rest.getAdapter().getCount() == 8);
        others.onFooterRefresh(null);
        // waitForTasks also waits for tasks that the page's result starts. After the second page
        // the grid must hold 11 entries with 11 distinct names, so no entry repeats across the two
        // pages.
        waitForTasks();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < rest.getAdapter().getCount(); i++) {
            names.add(((ManorImg) rest.getAdapter().getItem(i)).getManorName());
        }
        assertEquals(11, rest.getAdapter().getCount());
        assertEquals(11, names.size());
    }

    @Test
    public void aPlantationWithoutAnOutlineOpens() {
        // An empty xyz value on manor 1 must still let the detail open and show the introduction
        // heading.
        manor("1").addProperty("xyz", "");
        Xiangxi_MainActivity detail = open(Xiangxi_MainActivity.class, new Intent().putExtra("id", "1"));
        waitFor("the plantation", () -> "曼沙种植园介绍:".equals(text(detail, R.id.xiangxi_guoyuanjieShao)));
    }
}
