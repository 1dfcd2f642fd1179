/*
 * Exercises the personal information screens reached from the me page and supplies login and
 * navigation helpers that other tests in this package import. The static helpers log user 1 in
 * through the same preference entries a real login writes, open the main screen on its me tab, tap
 * a row to reach the activity it starts, and read record 1 from the Store so a test can compare
 * the screen with the stored record. The tests edit fields through one shared edit screen, pick a
 * gender, edit a length-limited remark, upload an avatar and change the password, checking each
 * change both on screen and in the store.
 */
package com.example.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.base.main.Base_Main_Activity;
import com.example.user.gerenxinxi.activity.Me_gerenxinxi_Activity;
import com.example.user.gerenxinxi.activity.Me_gerenxinxi_beizhubianjiActivity;
import com.example.user.gerenxinxi.activity.Me_gerenxinxi_xiugaiXinXiActivity;
import com.example.user.gerenxinxi.activity.Me_gerenxinxi_xiugai_mimaActivity;
import com.example.user.login.activity.DengLu_MainActivity;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import qxfw.Store;

public class UserInfoTest extends AppTest {

    /** Logs in zhangsan (id 1) the way the login screen stores him. */
    static void login() {
        // The user id, name and password go into three separate preference files, matching the
        // keys the login test checks after a real login.
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").commit();
        SharedPreferencesUtils.SavaSharedPreferences(app(), "userming", "userming", "zhangsan");
        SharedPreferencesUtils.SavaSharedPreferences(app(), "mima", "mima", "123456");
    }

    /** The main screen after login, showing its "me" page. */
    static Base_Main_Activity mePage() {
        login();
        Base_Main_Activity main = open(Base_Main_Activity.class, new Intent(app(), Base_Main_Activity.class));
        // Switching to the me tab puts its rows on screen, so openFromMe can click them by id.
        main.findViewById(R.id.main_tab_me).performClick();
        return main;
    }

    static <T extends Activity> T openFromMe(Activity main, int row, Class<T> type) {
        main.findViewById(row).performClick();
        return next(main, type);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Looked up by id "1", the same userinfoId that login stores.
     */
    static JsonObject user() {
        return Store.find("users", "id", "1");
    }

    private Me_gerenxinxi_Activity info(Activity main) {
        Me_gerenxinxi_Activity info = openFromMe(main, R.id.me_gerenxinxi, Me_gerenxinxi_Activity.class);
        // The name field starts empty and fills once the record has loaded, so a wait on it means
        // the data has arrived.
        waitFor("the record", () -> !"".equals(text(info, R.id.xingming)));
        return info;
    }

    private Me_gerenxinxi_xiugaiXinXiActivity edit(Me_gerenxinxi_Activity info, int row, String value, String toast) {
        info.findViewById(row).performClick();
        Me_gerenxinxi_xiugaiXinXiActivity edit = next(info, Me_gerenxinxi_xiugaiXinXiActivity.class);
        ((EditText) edit.findViewById(R.id.xiugaizhi)).setText(value);
        // Every successful edit shows the same toast, so earlier toasts are cleared to stop the
        // wait from matching the previous edit's message.
        ShadowToast.reset();
        // The submit handler is called directly with a null view.
        edit.xiugai_shuju(null);
        waitForToast(toast);
        return edit;
    }

    @Test
    public void personalInformationShowsTheRecordAndStoresEachEdit() {
        Base_Main_Activity main = mePage();
        Me_gerenxinxi_Activity info = info(main);
        assertEquals("张三", text(info, R.id.xingming));
        assertEquals("35", text(info, R.id.nianling));
        assertEquals("男", text(info, R.id.xingbie));
        assertEquals("13812345678", text(info, R.id.shouji));
        assertEquals("zhangsan@example.com", text(info, R.id.youxiang));
        assertEquals("种植橡胶十年", text(info, R.id.beizhu));

        edit(info, R.id.xinxi_xingming, "张三丰", "修改信息成功!");
        edit(info, R.id.xinxi_nianling, "36", "修改信息成功!");
        edit(info, R.id.xinxi_shouji, "13800000000", "修改信息成功!");
        edit(info, R.id.xinxi_youxiang, "zs@rubber.cn", "修改信息成功!");

        // Reopening fetches the record again, so the new values must have been stored and not
        // merely shown.
        Me_gerenxinxi_Activity again = info(main);
        assertEquals("张三丰", text(again, R.id.xingming));
        assertEquals("36", text(again, R.id.nianling));
        assertEquals("13800000000", text(again, R.id.shouji));
        assertEquals("zs@rubber.cn", text(again, R.id.youxiang));
    }

    @Test
    public void editsAgainstTheRulesAreRefused() {
        Me_gerenxinxi_Activity info = info(mePage());
        // Each refused value gets its own message: an address without a domain ending, a phone of
        // 7 digits rather than 11, and a well-formed 11-digit number that is refused as a repeat.
        edit(info, R.id.xinxi_youxiang, "zs@rubber", "邮箱格式不正确!");
        Me_gerenxinxi_xiugaiXinXiActivity phone = edit(info, R.id.xinxi_shouji, "1380000", "请输入11位手机号!");
        // The phone edit box is set to accept numbers only.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) phone.findViewById(R.id.xiugaizhi)).getInputType());
        edit(info, R.id.xinxi_shouji, "13987654321", "手机号重复!");
        // After all three refusals the stored phone and email remain unchanged.
        assertEquals("13812345678", user().get("tel").getAsString());
        assertEquals("zhangsan@example.com", user().get("email").getAsString());
    }

    @Test
    public void genderIsPickedAndStored() {
        Me_gerenxinxi_Activity info = info(mePage());
        info.findViewById(R.id.xinxi_xingbie).performClick();
        // The popup is read from the activity's private field because the test has no other handle
        // on it.
        PopupWindow picker = ReflectionHelpers.getField(info, "xingbiexuanze");
        // a tap on the picker's lower arrow, as a user moves from 男 to 女
        ReflectionHelpers.callInstanceMethod(picker.getContentView().findViewById(R.id.np1), "changeValueByOne",
                ClassParameter.from(boolean.class, true));
        picker.getContentView().findViewById(R.id.queding).performClick();
        waitForToast("信息修改成功!");
        assertEquals("女", text(info, R.id.xingbie));
        // The record stores gender as a code, with 1 for the choice reached by one step down.
        assertEquals("1", user().get("sex").getAsString());
    }

    @Test
    public void remarkIsLimitedTo150CharactersAndStored() {
        Me_gerenxinxi_Activity info = info(mePage());
        info.findViewById(R.id.beizhu).performClick();
        Me_gerenxinxi_beizhubianjiActivity remark = next(info, Me_gerenxinxi_beizhubianjiActivity.class);
        EditText box = remark.findViewById(R.id.me_beizhu_xiugaizhong);
        assertEquals("种植橡胶十年", box.getText().toString());
        // A new char array holds only zero chars, so replacing them yields 150 copies of one
        // character, exactly the limit.
        box.setText(new String(new char[150]).replace('\0', '胶'));
        box.setSelection(150);
        // Typing at the end of a full box raises the over-limit toast, and the box is left at 149
        // characters, one below the limit.
        box.getText().insert(150, "树");
        assertEquals("你输入的字数已经超过了限制！", toast());
        assertEquals(149, box.length());
        // An empty remark is refused before any save is attempted.
        box.setText("");
        remark.xiugai_beizhu(null);
        assertEquals("信息不准为空", toast());
        box.setText("割胶技术员");
        remark.xiugai_beizhu(null);
        waitForToast("修改信息成功!");
        assertEquals("割胶技术员", user().get("mark").getAsString());
    }

    @Test
    public void aCharacterTypedAtTheStartOfAFullRemarkIsRefused() {
        Me_gerenxinxi_Activity info = info(mePage());
        info.findViewById(R.id.beizhu).performClick();
        Me_gerenxinxi_beizhubianjiActivity remark = next(info, Me_gerenxinxi_beizhubianjiActivity.class);
        EditText box = remark.findViewById(R.id.me_beizhu_xiugaizhong);
        box.setText(new String(new char[150]).replace('\0', '胶'));
        box.setSelection(0);
        // Inserting at the start of a full box is refused as well, but here the box keeps all 150
        // characters.
        box.getText().insert(0, "树");
        assertEquals("你输入的字数已经超过了限制！", toast());
        assertEquals(150, box.length());
    }

    @Test
    public void avatarFromAPickedPictureIsUploadedAndShown() throws Exception {
        Me_gerenxinxi_Activity info = info(mePage());
        // Tapping the avatar opens a menu popup held in a private field, and its gallery button
        // starts a pick for a result.
        info.findViewById(R.id.me_xinxi_touxiang).performClick();
        PopupWindow menu = ReflectionHelpers.getField(info, "menuWindow");
        menu.getContentView().findViewById(R.id.pickPhotoBtn).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivering a picked image URI makes the screen start a crop request, whose result
        // carries the cropped bitmap under the extra named data.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitForToast("修改头像成功");
        // The very bitmap object delivered in the crop result ends up in the avatar view.
        assertSame(photo, ((BitmapDrawable) ((ImageView) info.findViewById(R.id.me_xinxi_touxiang)).getDrawable()).getBitmap());
        String img = user().get("img").getAsString();
        // The stored image name must resolve on the server under images/personImg/ and return
        // bytes, which shows the upload reached it.
        try (InputStream in = new URL(info.getString(R.string.server_url) + "images/personImg/" + img).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        // With record 1 removed, delivering the same crop result again ends in the format error
        // toast instead of success.
        Store.table("users").remove(user());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitForToast("抱歉，头像格式不对");
    }

    @Test
    public void passwordChangeChecksTheOldOneAndLogsOut() {
        Base_Main_Activity main = mePage();
        Me_gerenxinxi_Activity info = info(main);
        Me_gerenxinxi_xiugai_mimaActivity pwd = openFromMe(info, R.id.xinxi_mima, Me_gerenxinxi_xiugai_mimaActivity.class);
        EditText old = pwd.findViewById(R.id.jiuzhi);
        EditText neu = pwd.findViewById(R.id.xinzhi);
        old.setText("123456");
        neu.setText("abc");
        // A new password of three characters is refused at once, so toast() can read the message
        // without waiting.
        pwd.xiugai_mima(null);
        assertEquals("密码长度不符合要求", toast());
        // A wrong old password passes the length check and fails only after submission.
        old.setText("wrong1");
        neu.setText("abcdef");
        pwd.xiugai_mima(null);
        waitForToast("信息修改失败");
        old.setText("123456");
        pwd.xiugai_mima(null);
        // Success leads to the login screen, stores the new password, clears the stored user id
        // and finishes both the main and information screens.
        waitForToast("信息修改成功请重新登录");
        next(pwd, DengLu_MainActivity.class);
        assertEquals("abcdef", user().get("pwd").getAsString());
        assertEquals("", app().getSharedPreferences("login_usernames", 0).getString("userinfoId", ""));
        assertTrue(main.isFinishing() && info.isFinishing());
    }
}
