/*
 * Tests the training material screen, which is reached from the main screen's me_ziliao button.
 * The tests cover listing items with unread titles in red, opening each item by its type (a text
 * notice, a paged document, a text file in a WebView, a video handed out by intent), marking
 * everything read, and the toast shown to a user with no items. open() logs in the given user and
 * stores the list view in the field list, which titles, row and tap all read, so each test must
 * call open first, directly or through items().
 */
package com.example.xiangjiaofuwu.datadistribution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.base.main.Base_Main_Activity;
import com.example.xjw.AppTest;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;

public class DataDistributionTest extends AppTest {

    /**
     * Set by open and read by every other helper, so it always refers to the most recently opened
     * screen.
     */
    private ListView list;

    private DataDistributionMainActivity open(String userId) {
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", userId).commit();
        Base_Main_Activity main = open(Base_Main_Activity.class, null);
        main.findViewById(R.id.me_ziliao).performClick();
        DataDistributionMainActivity data = next(main, DataDistributionMainActivity.class);
        list = (ListView) data.findViewById(R.id.list_data);
        return data;
    }

    private DataDistributionMainActivity items() {
        DataDistributionMainActivity data = open("1");
        waitFor("the items", () -> list.getAdapter() != null);
        // This fixed order also sets the positions the tests tap: 0 is the text notice, 1 the
        // .docx, 2 the .txt and 4 the .mp4.
        assertEquals(Arrays.asList("防寒通知-", "割胶技术规程.docx", "白粉病防治.txt", "胶园培训.xls", "胶园培训.mp4"), row(t -> t.getText().toString()));
        return data;
    }

    /** Each row's title view. */
    private List<TextView> titles() {
        List<TextView> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A new row view is built from the adapter on each call, so colours reflect the
            // adapter's current data rather than views already on screen.
            out.add((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.data_title));
        }
        return out;
    }

    private List<Object> row(Function<TextView, Object> what) {
        return titles().stream().map(what).collect(Collectors.toList());
    }

    private void tap(int position) {
        // Passes the freshly built view, with the position doubling as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void unreadItemsAreRedAndATextItemOpensAndBecomesRead() {
        DataDistributionMainActivity data = items();
        // For user 1, only the third item (index 2) starts out read.
        assertEquals(Arrays.asList(Color.RED, Color.RED, Color.BLACK, Color.RED, Color.RED), row(TextView::getCurrentTextColor));
        tap(0);
        OtherTypeActivity other = next(data, OtherTypeActivity.class);
        assertEquals("防寒通知-", ((TextView) other.findViewById(R.id.other_text)).getText().toString());
        assertEquals("寒潮将至，请做好胶园防寒。", ((TextView) other.findViewById(R.id.content_other)).getText().toString());
        // Only the tapped row turns black; the next row must stay red.
        waitFor("the item read", () -> titles().get(0).getCurrentTextColor() == Color.BLACK);
        assertEquals(Color.RED, titles().get(1).getCurrentTextColor());
    }

    @Test
    public void filesOpenByTypeAsPagesTextOrVideo() {
        DataDistributionMainActivity data = items();
        tap(1);
        FlieActivity doc = next(data, FlieActivity.class);
        TextView counter = (TextView) doc.findViewById(R.id.titlebar_title);
        // The .docx opens as a pager, and the title bar counter "1 / 2" means page 1 of the
        // pager's 2 pages.
        waitFor("the pages", () -> "1 / 2".contentEquals(counter.getText()));
        assertEquals(2, ((ViewPager) doc.findViewById(R.id.vp)).getAdapter().getCount());
        // imageView_file closes the document screen.
        doc.findViewById(R.id.imageView_file).performClick();
        assertTrue(doc.isFinishing());
        tap(2);
        TextTypeActivity text = next(data, TextTypeActivity.class);
        WebView web = (WebView) text.findViewById(R.id.webview);
        String url = app().getString(R.string.server_url);
        // The .txt loads into the WebView at server_url + "sucai/" + the file name.
        waitFor("the text file", () -> (url + "sucai/baifenbing.txt").equals(shadowOf(web).getLastLoadedUrl()));
        tap(4);
        Intent video = shadowOf(data).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(url + "sucai/peixun.mp4", video.getDataString());
        assertEquals("video/*", video.getType());
    }

    @Test
    public void allReadTurnsEveryRowBlack() {
        DataDistributionMainActivity data = items();
        data.findViewById(R.id.data_allread).performClick();
        waitFor("all read", () -> !row(TextView::getCurrentTextColor).contains(Color.RED));
    }

    @Test
    public void aUserWithoutItemsIsToldSo() {
        // User "3" has no items, so only the toast is expected.
        open("3");
        waitForToast("暂无培训资料");
    }
}
