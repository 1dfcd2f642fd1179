/*
 * Checks the help, introduction and warning-setting pages reached from the me page. The warning
 * test reads which drawable resource each switch was drawn from, clicks both switches, checks the
 * stored preferences, and then reopens the page to see the flipped drawables restored from those
 * preferences.
 */
package com.example.user;

import static com.example.user.UserInfoTest.mePage;
import static com.example.user.UserInfoTest.openFromMe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.example.base.main.Base_Main_Activity;
import com.example.user.gerenxinxi.activity.WarningSettingActivity;
import com.example.user.xitong.Me_APPjieshao_MainActivity;
import com.example.user.xitong.Me_xitong_bangzhuActivity;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.AppTest;
import com.example.xjw.R;

import org.junit.Test;

public class UserCentreTest extends AppTest {

    @Test
    public void helpAndIntroOpenAndClose() {
        Base_Main_Activity main = mePage();
        Me_xitong_bangzhuActivity help = openFromMe(main, R.id.me_bangzhu, Me_xitong_bangzhuActivity.class);
        assertTrue(help.findViewById(R.id.bangzhu_ming).getBackground() != null);
        // The help page's back handler is called directly with a null view and must finish the
        // activity.
        help.bangzhu_fanhui(null);
        assertTrue(help.isFinishing());
        Me_APPjieshao_MainActivity intro = openFromMe(main, R.id.me_jieshao, Me_APPjieshao_MainActivity.class);
        // The introduction page must show the app's intro string among its texts.
        assertTrue(texts(intro).contains(intro.getString(R.string.app_intro)));
        intro.findViewById(R.id.setting_setting_activity_top_return).performClick();
        assertTrue(intro.isFinishing());
    }

    /**
     * Robolectric records the resource a drawable was created from, which lets the test read a
     * switch's on or off state as a drawable id.
     */
    private static int shown(WarningSettingActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void warningSwitchesStartAtTheirDefaultsToggleAndStay() {
        Base_Main_Activity main = mePage();
        WarningSettingActivity first = openFromMe(main, R.id.me_yujingshezhi, WarningSettingActivity.class);
        // The two switches start on the drawables rect_bth_checkbox_normal and
        // rect_btn_checkbox_normal; after one click each, the first is stored as no under Phone
        // and the second as yes under username.
        assertEquals(R.drawable.rect_bth_checkbox_normal, shown(first, R.id.warning_setting_switch));
        assertEquals(R.drawable.rect_btn_checkbox_normal, shown(first, R.id.warning_setting_switch1));
        first.findViewById(R.id.warning_setting_switch).performClick();
        first.findViewById(R.id.warning_setting_switch1).performClick();
        assertEquals("no", SharedPreferencesUtils.getSharedPreferences(app(), "Phone", "isyujing"));
        assertEquals("yes", SharedPreferencesUtils.getSharedPreferences(app(), "username", "isyuzhi"));

        // A fresh instance shows the two drawables swapped, so its state comes from the stored
        // preferences rather than from the activity opened first.
        WarningSettingActivity again = openFromMe(main, R.id.me_yujingshezhi, WarningSettingActivity.class);
        assertEquals(R.drawable.rect_btn_checkbox_normal, shown(again, R.id.warning_setting_switch));
        assertEquals(R.drawable.rect_bth_checkbox_normal, shown(again, R.id.warning_setting_switch1));
    }
}
