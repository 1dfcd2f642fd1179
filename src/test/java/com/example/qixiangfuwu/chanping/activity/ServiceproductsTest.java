/*
 * Robolectric tests of the weather-product screens. The kinds list is reached from the
 * weather-service menu; a click on a kind opens the detail screen, which is checked by its title
 * and time texts once the product has loaded. AppTest's open, next and waitFor drive the screens
 * and poll until the asynchronous loads finish, and the expected titles, dates and page counts
 * come from the seeded product data.
 */
package com.example.qixiangfuwu.chanping.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qixiangfuwu.xiangjiaoqixiangyubao.main.activity.YuBaoServiceproductsActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.main.activity.YuBaoServiceproductsTest;
import com.example.xjw.AppTest;
import com.example.xjw.R;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ServiceproductsTest extends AppTest {

    /**
     * The wait comes first because the title is filled only after the product loads; the time is
     * then read once, and it carries the page position, such as "1/2", after two spaces.
     */
    private static void waitForProduct(Serviceproducts_ProductsindetailActivity detail, String title, String time) {
        waitFor(title, () -> title.contentEquals(((TextView) detail.findViewById(R.id.chanping_title)).getText()));
        assertEquals(time, ((TextView) detail.findViewById(R.id.chanping_time)).getText().toString());
    }

    /** The kinds list, opened from the weather-service menu's 气象产品 tile. */
    private static ListView kinds() {
        // The menu comes from the menu test's helper, so this list opens the same way the app
        // reaches it.
        YuBaoServiceproductsActivity menu = YuBaoServiceproductsTest.menu();
        menu.findViewById(R.id.qixiangchanpin1).performClick();
        ListView list = (ListView) next(menu, ServiceproductsActivity.class).findViewById(R.id.chanping_list);
        // The adapter is set only once the kinds have arrived, so its presence marks the list as
        // loaded.
        waitFor("the kinds", () -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void kindsListOpensTheNewestProductOfAKind() {
        ListView list = kinds();
        // Three kinds are listed, each label carrying its issue count in brackets; item 0 has 2
        // issues.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("橡胶气象专报（2期）", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        // The list's context is the kinds screen, which is the activity that started the detail.
        Serviceproducts_ProductsindetailActivity detail = next((Activity) list.getContext(), Serviceproducts_ProductsindetailActivity.class);
        // The kind opens on its newest issue, the 5th of 2024, shown as page 1 of 2.
        waitForProduct(detail, "2024年第5期橡胶气象专报", "2024-05-31  1/2");
    }

    @Test
    public void disasterWarningsShowTheirIssueAndItsImage() throws Exception {
        ListView list = kinds();
        assertEquals("灾害性天气预警（1期）", list.getAdapter().getItem(2));
        // Kind 2 has one issue, so its detail shows page 1/1.
        list.performItemClick(null, 2, 2);
        Serviceproducts_ProductsindetailActivity detail = next((Activity) list.getContext(), Serviceproducts_ProductsindetailActivity.class);
        waitForProduct(detail, "2024年第1期灾害性天气预警", "2024-05-20  1/1");
        ViewGroup pager = (ViewGroup) detail.findViewById(R.id.chanping_viewer);
        // The first page of the viewer holds its image request in its tag; its "model" field, read
        // by reflection, is the address the page loads.
        String url = (String) ReflectionHelpers.getField(pager.getChildAt(0).getTag(), "model");
        assertEquals(app().getString(R.string.server_url) + "pdfProduct/zh2024-1.png", url);
        try (InputStream in = new URL(url).openStream()) {
            // 0x89 is the first byte of the PNG signature, so reading it shows the server returned
            // a PNG for that address.
            assertEquals(0x89, in.read());
        }
    }

    @Test
    public void homePageRowOpensItsProductWithAnIntId() {
        // As a home-page row opens it, the id arrives as an int extra rather than from the kinds
        // list; the detail must still find issue 4, shown as page 2 of 2.
        Intent row = new Intent(app(), Serviceproducts_ProductsindetailActivity.class);
        row.putExtra("id", 1);
        row.putExtra("img", "zb2024-4.png");
        row.putExtra("tu", "zb2024-4.png");
        row.putExtra("isLook", "1");
        Serviceproducts_ProductsindetailActivity detail = open(Serviceproducts_ProductsindetailActivity.class, row);
        waitForProduct(detail, "2024年第4期橡胶气象专报", "2024-04-30  2/2");
    }
}
