/*
 * Checks where the welcome screen leads: the login screen, or the main screen when the stored user
 * passes the check. Each test starts from the package manager's launch intent, so it covers the
 * same entry a real launch uses. Credentials are written into three preference files before
 * launch. Tests with a stored user wait for the activity's task to finish before advancing the
 * clock 5000 ms, so the countdown ends after the check has a result.
 */
package com.example.shouye.weclome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;

import com.example.base.main.Base_Main_Activity;
import com.example.user.login.activity.DengLu_MainActivity;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.AppTest;
import com.example.xjw.R;

import org.junit.Test;

public class WelcomeTest extends AppTest {

    /** The app as the launcher starts it: the manifest's launcher activity, under KApplication. */
    private Welcome_MainActivity launch() {
        // The launch intent is resolved from the manifest's launcher entry. The assertion fails if
        // the launcher points at another activity.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(Welcome_MainActivity.class.getName(), intent.getComponent().getClassName());
        return open(Welcome_MainActivity.class, intent);
    }

    private void storeUser(String id, String name, String pwd) {
        // commit writes synchronously, so the user id is stored before the welcome screen reads
        // it.
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", id).commit();
        SharedPreferencesUtils.SavaSharedPreferences(app(), "userming", "userming", name);
        SharedPreferencesUtils.SavaSharedPreferences(app(), "mima", "mima", pwd);
    }

    @Test
    public void withoutStoredUserTheCountdownEndsOnTheLoginScreen() {
        Welcome_MainActivity welcome = launch();
        advance(5000);
        next(welcome, DengLu_MainActivity.class);
    }

    @Test
    public void skipOpensTheLoginScreenAtOnce() {
        Welcome_MainActivity welcome = launch();
        welcome.findViewById(R.id.rlayout_skip_lay).performClick();
        next(welcome, DengLu_MainActivity.class);
    }

    @Test
    public void aSecondTapOnSkipOpensNoSecondScreen() {
        Welcome_MainActivity welcome = launch();
        welcome.findViewById(R.id.rlayout_skip_lay).performClick();
        // The second tap comes before the first screen is consumed. After next takes the login
        // intent, a null next intent proves the second tap started nothing.
        welcome.findViewById(R.id.rlayout_skip_lay).performClick();
        next(welcome, DengLu_MainActivity.class);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void storedUserTheServerKnowsGoesToTheMainScreen() {
        storeUser("1", "zhangsan", "123456");
        Welcome_MainActivity welcome = launch();
        // Waiting for the task first means the 5000 ms advance happens only after the user check
        // has finished.
        waitFor("user check", () -> welcome.task.getStatus() == AsyncTask.Status.FINISHED);
        advance(5000);
        next(welcome, Base_Main_Activity.class);
    }

    @Test
    public void storedUserWithAStalePasswordGoesToTheLoginScreen() {
        // Same id and name as the accepted user, but with a different password, which must lead to
        // the login screen.
        storeUser("1", "zhangsan", "old-password");
        Welcome_MainActivity welcome = launch();
        waitFor("user check", () -> welcome.task.getStatus() == AsyncTask.Status.FINISHED);
        advance(5000);
        next(welcome, DengLu_MainActivity.class);
    }
}
