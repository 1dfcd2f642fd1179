/*
 * Checks the certificate screens for the logged-in user: the list XiangjiaoQixiangZhengming, its
 * keyword search, the detail ProveXiangQingActivity and the application form
 * NewApplicationActivity. A @Before step stores userinfoId "1". certificates() opens the list and
 * waits for its two rows. row() builds a data row's view, skipping the header. The form test fakes
 * a GPS fix and a geocoder address, fills and submits the form, then checks the stored "proves"
 * record and the reloaded list.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.qixiangzhengming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.example.xjw.AppTest;
import com.example.xjw.R;

import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import qxfw.Store;

public class ZhengmingTest extends AppTest {

    @Before
    public void logIn() {
        // The stored application's userId is later checked against this "1".
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").commit();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listviews);
    }

    /** The data rows shown (the list has a header row first). */
    static int rows(Activity a) {
        ListView l = list(a);
        // A missing adapter counts as zero rows so waitFor can poll before the list is filled;
        // header and footer views are subtracted from the count.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static View row(Activity a, int i) {
        // Adds 1 to skip the single header row, so row(a, 0) is the first data row; it assumes
        // that one header and no other.
        return list(a).getAdapter().getView(i + 1, null, list(a));
    }

    static XiangjiaoQixiangZhengming certificates() {
        XiangjiaoQixiangZhengming a = open(XiangjiaoQixiangZhengming.class, new android.content.Intent(app(), XiangjiaoQixiangZhengming.class));
        // The fixture data gives this user two certificates.
        waitFor("rows", () -> rows(a) == 2);
        return a;
    }

    @Test
    public void theUsersCertificatesWithTheirStatusNewestFirst() {
        XiangjiaoQixiangZhengming a = certificates();
        // Row 0 is the rejected certificate, which the newest-first order puts above the approved
        // one dated 2024年07月06日.
        assertEquals("标题:1月低温致幼树冻伤", text(row(a, 0), R.id.wplistcell_title));
        assertEquals("审核未通过", text(row(a, 0), R.id.wplistcell_state));
        // The image is hidden for the rejected row and shown for the approved one.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.wplistcell_img).getVisibility());
        assertEquals("2024年07月06日", text(row(a, 1), R.id.wplistcell_time));
        assertEquals("审核通过", text(row(a, 1), R.id.wplistcell_state));
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.wplistcell_img).getVisibility());
    }

    @Test
    public void searchKeepsMatchesAndMarksThemRed() {
        XiangjiaoQixiangZhengming a = certificates();
        ((TextView) a.findViewById(R.id.etSearch)).setText("大风");
        // Runs the search for the typed keyword; the view argument is passed as null.
        a.tv_search(null);
        waitFor("one match", () -> rows(a) == 1);
        Spanned title = (Spanned) ((TextView) row(a, 0).findViewById(R.id.wplistcell_title)).getText();
        // Exactly one red span is expected, and it covers just the keyword.
        ForegroundColorSpan[] red = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals(Color.RED, red[0].getForegroundColor());
        assertEquals("大风", title.subSequence(title.getSpanStart(red[0]), title.getSpanEnd(red[0])).toString());
    }

    @Test
    public void aRowOpensItsDetail() {
        XiangjiaoQixiangZhengming a = certificates();
        // Position 2 is data row 1 plus the header row at position 0.
        list(a).performItemClick(row(a, 1), 2, 0);
        ProveXiangQingActivity d = next(a, ProveXiangQingActivity.class);
        // The detail fills in after opening, so the name field is the readiness check.
        waitFor("detail", () -> text(d.getWindow().getDecorView(), R.id.name).equals("张三"));
        View v = d.getWindow().getDecorView();
        assertEquals("2024年07月06日", text(v, R.id.shijian));
        assertEquals("西双版纳景洪市", text(v, R.id.dizhi));
        assertEquals("532801199001011235", text(v, R.id.shengfenzheng));
        assertEquals("审核通过", text(v, R.id.zhuangtia));
    }

    @Test
    public void anApplicationIsCheckedStoredAndListed() {
        // A last-known GPS fix and a geocoder address are set before the form opens, so the form
        // can fill the place fields.
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.01);
        fix.setLongitude(100.80);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address here = new Address(Locale.CHINA);
        here.setLocality("西双版纳");
        here.setSubLocality("景洪市");
        shadowOf(LocationClient.getGeocoder(app())).setFromLocation(List.of(here));

        XiangjiaoQixiangZhengming a = certificates();
        a.findViewById(R.id.newApplication).performClick();
        NewApplicationActivity form = next(a, NewApplicationActivity.class);
        View v = form.getWindow().getDecorView();
        // The form shows the geocoded sub-locality 景洪市 once the location has been resolved.
        waitFor("place", () -> text(v, R.id.dizhi2).equals("景洪市"));
        ((TextView) v.findViewById(R.id.title)).setText("雷击证明");
        ((TextView) v.findViewById(R.id.name)).setText("张三");
        ((TextView) v.findViewById(R.id.content)).setText("雷击致胶树枯死");
        ((TextView) v.findViewById(R.id.shengfenzheng)).setText("532801199001011234");
        // The error text appears as soon as the ID ending 1234 is entered, and submitting is
        // refused with a toast.
        assertEquals("请输入正确的身份证格式", text(v, R.id.tv_shenfeng_error));
        v.findViewById(R.id.nasubmit).performClick();
        assertEquals("身份证格式不正确", toast());

        ((TextView) v.findViewById(R.id.shengfenzheng)).setText("532801199001011235");
        // The ID ending 1235 hides the error, but the submit still fails because no date has been
        // chosen yet.
        assertEquals(View.GONE, v.findViewById(R.id.tv_shenfeng_error).getVisibility());
        v.findViewById(R.id.nasubmit).performClick();
        assertEquals("请认真填写信息", toast());

        v.findViewById(R.id.inputDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 6 means July and the field shows 2024-07-20.
        picker.updateDate(2024, 6, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("date", () -> text(v, R.id.inputDate).equals("2024-07-20"));
        v.findViewById(R.id.nasubmit).performClick();
        // A valid submission closes the form.
        waitFor("form closes", form::isFinishing);
        assertEquals("等待处理", toast());
        // The record is looked up in the "proves" table by its title.
        com.google.gson.JsonObject stored = Store.find("proves", "proveTitle", "雷击证明");
        assertNotNull(stored);
        assertEquals("1", stored.get("userId").getAsString());
        // The county comes from the geocoded sub-locality, and the userId comes from the login
        // stored in @Before.
        assertEquals("景洪市", stored.get("county").getAsString());

        // Hands the form's return to the list screen, which then reloads.
        shadowOf(a).receiveResult(form.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor("list with the application", () -> rows(a) == 3);
        // The new application is listed first, with status 未处理.
        assertEquals("标题:雷击致胶树枯死", text(row(a, 0), R.id.wplistcell_title));
        assertEquals("未处理", text(row(a, 0), R.id.wplistcell_state));
    }
}
