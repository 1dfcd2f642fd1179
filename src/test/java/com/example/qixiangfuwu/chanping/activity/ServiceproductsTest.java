package com.example.qixiangfuwu.chanping.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qixiangfuwu.xiangjiaoqixiangyubao.main.activity.YuBaoServiceproductsActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.main.activity.YuBaoServiceproductsTest;
import com.example.xjw.AppTest;
import com.example.xjw.R;

import org.junit.Test;

public class ServiceproductsTest extends AppTest {

    private static void waitForProduct(Serviceproducts_ProductsindetailActivity detail, String title, String time) {
        waitFor(title, () -> title.contentEquals(((TextView) detail.findViewById(R.id.chanping_title)).getText()));
        assertEquals(time, ((TextView) detail.findViewById(R.id.chanping_time)).getText().toString());
    }

    @Test
    public void kindsListOpensTheNewestProductOfAKind() {
        YuBaoServiceproductsActivity menu = YuBaoServiceproductsTest.menu();
        menu.findViewById(R.id.qixiangchanpin1).performClick();
        ServiceproductsActivity kinds = next(menu, ServiceproductsActivity.class);
        ListView list = (ListView) kinds.findViewById(R.id.chanping_list);
        waitFor("the kinds", () -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("橡胶气象专报（2期）", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Serviceproducts_ProductsindetailActivity detail = next(kinds, Serviceproducts_ProductsindetailActivity.class);
        waitForProduct(detail, "2024年第5期橡胶气象专报", "2024-05-31  1/2");
    }

    @Test
    public void homePageRowOpensItsProductWithAnIntId() {
        Intent row = new Intent(app(), Serviceproducts_ProductsindetailActivity.class);
        row.putExtra("id", 1);
        row.putExtra("img", "zb2024-4.png");
        row.putExtra("tu", "zb2024-4.png");
        row.putExtra("isLook", "1");
        Serviceproducts_ProductsindetailActivity detail = open(Serviceproducts_ProductsindetailActivity.class, row);
        waitForProduct(detail, "2024年第4期橡胶气象专报", "2024-04-30  2/2");
    }
}
