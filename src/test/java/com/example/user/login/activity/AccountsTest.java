/*
 * Tests login, registration, password recovery and the update check on the login screen against
 * the Store tables. Because the app acts on replies after a delay, the waiting helpers move the
 * clock in 200 ms steps until the next screen or toast appears. SMS codes are never hard-coded:
 * requestCode waits for the gateway to record a code for a phone and reads it back from the sms
 * table, and both registration and reset go through it.
 */
package com.example.user.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.base.main.Base_Main_Activity;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import qxfw.Store;

public class AccountsTest extends AppTest {

    /** The login screen, once its version check has answered. */
    private DengLu_MainActivity loginScreen() {
        DengLu_MainActivity login = open(DengLu_MainActivity.class, new Intent(app(), DengLu_MainActivity.class));
        // The screen's version check runs as task1; waiting for it to finish settles whether an
        // update dialog appears before any test clicks.
        waitFor("version check", () -> login.task1.getStatus() == AsyncTask.Status.FINISHED);
        return login;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Moves the clock until the screen starts another (the app handles replies after a delay). */
    private static void waitForNext(Activity screen) {
        // Each poll moves the clock 200 ms, so a reply handled after a delay still fires while the
        // wait loops.
        waitFor("next screen", () -> {
            advance(200);
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
    }

    private static void waitForToastAdvancing(String text) {
        waitFor("toast " + text, () -> {
            advance(200);
            return text.equals(toast());
        });
    }

    /**
     * Opens a fresh login screen without waiting for its version check, fills both fields and
     * submits.
     */
    private static DengLu_MainActivity logIn(String name, String pwd) {
        DengLu_MainActivity login = open(DengLu_MainActivity.class, new Intent(app(), DengLu_MainActivity.class));
        type(login, R.id.txy_login_username, name);
        type(login, R.id.txy_login_password, pwd);
        login.findViewById(R.id.pb_btn).performClick();
        return login;
    }

    /** Asks the SMS gateway for a code to this phone and returns the code it delivered. */
    private static String requestCode(Activity screen, int phoneField, String phone) {
        type(screen, phoneField, phone);
        screen.findViewById(R.id.getMess).performClick();
        // The code is read back from the sms table rather than predicted, so the tests work
        // whatever code the gateway produced.
        waitFor("SMS to " + phone, () -> Store.find("sms", "phone", phone) != null);
        return Store.find("sms", "phone", phone).get("code").getAsString();
    }

    @Test
    public void registeredUserLogsInAndReachesTheMainScreen() {
        DengLu_MainActivity login = logIn("zhangsan", "123456");
        waitForNext(login);
        assertEquals("登录成功", toast());
        // A successful login writes the user id, a permission type, the phone, the name and the
        // password, each into its own preference file.
        assertEquals("1", app().getSharedPreferences("login_usernames", 0).getString("userinfoId", ""));
        assertEquals("1", app().getSharedPreferences("quanxiantable", 0).getString("userinfo_type_d", ""));
        assertEquals("13812345678", app().getSharedPreferences("Phone", 0).getString("phone_num", ""));
        assertEquals("zhangsan", app().getSharedPreferences("userming", 0).getString("userming", ""));
        assertEquals("123456", app().getSharedPreferences("mima", 0).getString("mima", ""));
        next(login, Base_Main_Activity.class);
    }

    @Test
    public void wrongPasswordOrMissingNameIsRefused() {
        DengLu_MainActivity login = logIn("zhangsan", "wrong");
        waitForToastAdvancing("登录失败，帐号或密码错误");
        // A refused login starts no screen; an empty name is caught before any request, so its
        // toast is read at once.
        assertNull(shadowOf(login).peekNextStartedActivity());
        type(login, R.id.txy_login_username, "");
        login.findViewById(R.id.pb_btn).performClick();
        assertEquals("请输入用户名", toast());
    }

    @Test
    public void userNotYetApprovedIsTold() {
        logIn("wangwu", "111111");
        waitForToastAdvancing("账号未审核");
    }

    private ZhuCe_MainActivity registrationScreen() {
        DengLu_MainActivity login = loginScreen();
        login.findViewById(R.id.txy_reg_turn).performClick();
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is switched on before the registration screen is created, so that
        // screen finds it enabled.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return next(login, ZhuCe_MainActivity.class);
    }

    private void fillRegistration(ZhuCe_MainActivity zhuce, String name) {
        type(zhuce, R.id.txy_register_username, name);
        type(zhuce, R.id.txy_register_password, "abc123");
    }

    @Test
    public void registerWithTheSmsCodeThenLogInAutomatically() {
        ZhuCe_MainActivity zhuce = registrationScreen();
        fillRegistration(zhuce, "zhaoliu");
        String code = requestCode(zhuce, R.id.txy_register_phone, "13911112222");
        type(zhuce, R.id.yanzhengma, code);
        zhuce.findViewById(R.id.txy_register_submit).performClick();
        waitForNext(zhuce);
        assertEquals("登录成功", toast());
        // The progress dialog shown while registering must already be dismissed when the main
        // screen starts.
        assertFalse("the HUD is gone", ShadowDialog.getLatestDialog().isShowing());
        JsonObject stored = Store.find("users", "name", "zhaoliu");
        // The new record keeps the phone that received the code and the password that was typed.
        assertEquals("13911112222", stored.get("tel").getAsString());
        assertEquals("abc123", stored.get("pwd").getAsString());
        next(zhuce, Base_Main_Activity.class);
    }

    @Test
    public void registrationListsTheStations() {
        Spinner stations = registrationScreen().findViewById(R.id.zhandian_spinner);
        // The spinner holds one entry per row of the stations table once loading finishes.
        waitFor("stations", () -> stations.getAdapter() != null && stations.getCount() == Store.table("stations").size());
        assertEquals("景洪", stations.getItemAtPosition(0));
    }

    @Test
    public void registrationRefusesAWrongCodeAndATakenName() {
        ZhuCe_MainActivity zhuce = registrationScreen();
        fillRegistration(zhuce, "zhangsan");
        String code = requestCode(zhuce, R.id.txy_register_phone, "13911112222");
        // Chooses a code that differs from the delivered one whatever it was: 654321 if the
        // delivered code was 123456, otherwise 123456.
        type(zhuce, R.id.yanzhengma, code.equals("123456") ? "654321" : "123456");
        zhuce.findViewById(R.id.txy_register_submit).performClick();
        // A wrong code is refused without any wait, while the correct code then goes on to be
        // refused because the name is taken.
        assertEquals("验证码不正确", toast());
        type(zhuce, R.id.yanzhengma, code);
        zhuce.findViewById(R.id.txy_register_submit).performClick();
        waitForToastAdvancing("注册失败,用户已存在!");
        // The user count stays at its three seeded rows.
        assertEquals(3, Store.table("users").size());
    }

    /**
     * The forgotten-password screen takes the phone in its first field, requests a code for it
     * and, given the right code, opens the reset screen.
     */
    private XiuGaiMiMa_MainActivity resetScreen() {
        DengLu_MainActivity login = loginScreen();
        login.findViewById(R.id.txy_forgetpasword).performClick();
        WangJiMiMa_MainActivity forgot = next(login, WangJiMiMa_MainActivity.class);
        String code = requestCode(forgot, R.id.txy_forgetpwd_nameText, "13812345678");
        type(forgot, R.id.txy_forgetpwd_phoneediteText, code);
        forgot.findViewById(R.id.txy_forgetpwd_submit).performClick();
        return next(forgot, XiuGaiMiMa_MainActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        XiuGaiMiMa_MainActivity reset = resetScreen();
        type(reset, R.id.txys_changepwd_Text, "newpass1");
        type(reset, R.id.txys_changepwd_editeText, "newpass1");
        reset.findViewById(R.id.txys_changepwd_submit).performClick();
        waitFor("back to login", () -> shadowOf(reset).peekNextStartedActivity() != null);
        next(reset, DengLu_MainActivity.class);
        // After the login screen has been taken, no second start is left in the queue.
        assertNull("one login screen, not two", shadowOf(reset).getNextStartedActivity());

        // Once the reset is stored, the old password is refused.
        logIn("zhangsan", "123456");
        waitForToastAdvancing("登录失败，帐号或密码错误");
        DengLu_MainActivity login = logIn("zhangsan", "newpass1");
        waitForNext(login);
        assertEquals("登录成功", toast());
    }

    @Test
    public void resetRefusesTwoDifferentPasswords() {
        XiuGaiMiMa_MainActivity reset = resetScreen();
        type(reset, R.id.txys_changepwd_Text, "newpass1");
        type(reset, R.id.txys_changepwd_editeText, "newpass2");
        reset.findViewById(R.id.txys_changepwd_submit).performClick();
        assertEquals("两次密码输入不一致", toast());
        assertEquals("123456", Store.find("users", "name", "zhangsan").get("pwd").getAsString());
    }

    @Test
    public void withNoPublishedVersionRegistrationStillOpens() {
        // With the versions table empty, the check still finishes and the registration link keeps
        // working.
        Store.table("versions").clear();
        DengLu_MainActivity login = loginScreen();
        login.findViewById(R.id.txy_reg_turn).performClick();
        next(login, ZhuCe_MainActivity.class);
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpdateAndItsPackage() throws Exception {
        // With version 2 on the server, the login screen shows the update dialog and the
        // registration link has no click listener while the dialog is up.
        JsonObject v2 = new JsonObject();
        v2.addProperty("versions", 2);
        v2.addProperty("text", "修复问题");
        Store.table("versions").add(v2);
        DengLu_MainActivity login = loginScreen();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(login.findViewById(R.id.txy_reg_turn).hasOnClickListeners());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the update starts a view intent on the package address constant, and the test
        // then fetches that address to check that a package is served there.
        waitFor("the package's address", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(SharedPreferencesUtils.UPLOADAPKURL, install.getDataString());
        // what the host's downloader does with the address: fetch the package
        try (InputStream in = new URL(install.getDataString()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }
}
