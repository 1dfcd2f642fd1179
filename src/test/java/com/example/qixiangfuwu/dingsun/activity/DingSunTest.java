/*
 * Robolectric tests of the remote loss-assessment claim screens for user "1": the list with its
 * status badges, keyword search with highlighted matches, the claim detail with its image grid,
 * filing a new claim, and a search after a failed first load. Rows are read from the list adapter
 * with header and footer views left out, so the indexes used here are data-row indexes. Searches
 * and loads are asynchronous, so each check first waits for the expected row count.
 */
package com.example.qixiangfuwu.dingsun.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xjw.AppTest;
import com.example.xjw.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

public class DingSunTest extends AppTest {

    @Before
    public void logIn() {
        // commit() writes at once, so user "1" is stored before any screen reads the login
        // preferences.
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").commit();
    }

    private static YuanChengDingSunMainActivity openClaims() {
        return open(YuanChengDingSunMainActivity.class, null);
    }

    private static int rows(ListView list) {
        // A missing adapter counts as no rows; otherwise headers and footers are subtracted, e.g.
        // 5 adapter items with one header and one footer give 3 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The text of a view of data row i. */
    private static CharSequence cell(ListView list, int i, int id) {
        // The header count is added to reach data row i, and no convertView is passed, so a fresh
        // row is built from the adapter's data.
        View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(id)).getText();
    }

    private static void search(YuanChengDingSunMainActivity claims, ListView list, String text, int expected) {
        ((EditText) claims.findViewById(R.id.et_content)).setText(text);
        // The search runs on the tap; the wait below ends once the list holds exactly the expected
        // number of rows.
        claims.findViewById(R.id.sousuo).performClick();
        waitFor(expected + " claims", () -> rows(list) == expected);
    }

    @Test
    public void claimsListWithBadgesSearchInTitlesAndDetailWithImages() {
        YuanChengDingSunMainActivity claims = openClaims();
        ListView list = (ListView) claims.findViewById(R.id.dingsunGroupList);
        // User 1 has three claims, one for each badge checked below.
        waitFor("the user's claims", () -> rows(list) == 3);
        assertEquals("已处理", cell(list, 0, R.id.dingsun_shouli).toString());
        assertEquals("受理", cell(list, 1, R.id.dingsun_shouli).toString());
        assertEquals("不受理", cell(list, 2, R.id.dingsun_shouli).toString());
        assertEquals("申请时间:2024-05-20", cell(list, 0, R.id.dingsun_shijian).toString());

        // Searching "胶" leaves 2 of the 3 claims; in the second, the matched character in the
        // title is wrapped in a red ForegroundColorSpan that covers only the searched text.
        search(claims, list, "胶", 2);
        Spanned title = (Spanned) cell(list, 1, R.id.dingsun_neirong);
        assertEquals("标题:台风过境胶园倒伏", title.toString());
        ForegroundColorSpan red = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals("胶", title.subSequence(title.getSpanStart(red), title.getSpanEnd(red)).toString());

        // The click position includes the headers and points at the first data row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        DingSun_Xiangxi detail = next(claims, DingSun_Xiangxi.class);
        waitFor("the claim", () -> "BD2024001".contentEquals(((TextView) detail.findViewById(R.id.baodanhao)).getText()));
        assertEquals("已处理", ((TextView) detail.findViewById(R.id.zhuangtai)).getText().toString());
        assertEquals("景洪市嘎洒镇曼景罕村", ((TextView) detail.findViewById(R.id.address)).getText().toString());
        GridView images = (GridView) detail.findViewById(R.id.wangge_tupian);
        assertEquals(2, images.getAdapter().getCount());
        // Tapping the second image starts the viewer with position 1 and the claim's full list of
        // 2 images.
        images.getAdapter().getView(1, null, images).findViewById(R.id.fruit_img_zm_very).performClick();
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, big.getIntExtra("position", -1));
        ArrayList<?> shown = (ArrayList<?>) big.getSerializableExtra("images");
        assertEquals(2, shown.size());
    }

    @Test
    public void newClaimIsStoredAndListedAsNotHandled() {
        YuanChengDingSunMainActivity claims = openClaims();
        ListView list = (ListView) claims.findViewById(R.id.dingsunGroupList);
        waitFor("the user's claims", () -> rows(list) == 3);
        claims.findViewById(R.id.xinjianshenqing).performClick();
        DingSun_ShenQingActivity form = next(claims, DingSun_ShenQingActivity.class);
        ((EditText) form.findViewById(R.id.shenqing_baodanhao)).setText("BD2026009");
        ((EditText) form.findViewById(R.id.shenqing_leixing)).setText("雹灾");
        ((EditText) form.findViewById(R.id.shenqing_time)).setText("2026-06-02");
        ((EditText) form.findViewById(R.id.shenqing_miaoshu)).setText("冰雹打伤胶树");
        // The submit sends the four entered fields; the form is waited on until it finishes.
        form.findViewById(R.id.shenqing_tijiao).performClick();
        waitFor("the claim sent", form::isFinishing);
        assertEquals("申请已提交", toast());

        // An empty search matches every claim, so it serves here as a reload: 3 seeded claims plus
        // the new one give 4.
        search(claims, list, "", 4);
        assertEquals("标题:冰雹打伤胶树", cell(list, 0, R.id.dingsun_neirong).toString());
        assertEquals("未处理", cell(list, 0, R.id.dingsun_shouli).toString());
        assertEquals("灾害类型:雹灾", cell(list, 0, R.id.zaihaileixing).toString());
    }

    @Test
    public void afterAFailedFirstLoadASearchStillShowsTheClaims() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved first so it can be restored after the failed load.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the first load fails and only the network toast shows; restoring
        // the network lets a later empty search fetch all 3 claims.
        shadowOf(cm).setActiveNetworkInfo(null);
        YuanChengDingSunMainActivity claims = openClaims();
        assertEquals("网络出现异常，请及时检查", toast());
        shadowOf(cm).setActiveNetworkInfo(online);
        ListView list = (ListView) claims.findViewById(R.id.dingsunGroupList);
        search(claims, list, "", 3);
    }
}
