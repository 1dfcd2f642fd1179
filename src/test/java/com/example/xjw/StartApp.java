package com.example.xjw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as README says (not part of the test run): the stand-in server, then the launcher activity and
 * where it leads, printing each screen's texts and writing a screenshot to target/. With -Dopen=<activity class>
 * it logs in as the seeded user zhangsan and opens that activity too.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    private int shots;

    @Test
    public void start() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity screen = show(launcher);
        while (screen.getClass().getSimpleName().startsWith("Welcome")) {
            Activity from = screen;
            waitFor("the next screen", () -> {
                advance(500);
                return shadowOf(from).peekNextStartedActivity() != null;
            });
            screen = show(shadowOf(from).getNextStartedActivity());
        }
        String open = System.getProperty("open", "");
        if (open.isEmpty()) {
            return;
        }
        if (screen.findViewById(R.id.txy_login_username) != null) {
            ((EditText) screen.findViewById(R.id.txy_login_username)).setText("zhangsan");
            ((EditText) screen.findViewById(R.id.txy_login_password)).setText("123456");
            screen.findViewById(R.id.pb_btn).performClick();
            Activity login = screen;
            waitFor("login", () -> {
                advance(200);
                return shadowOf(login).peekNextStartedActivity() != null;
            });
            screen = show(shadowOf(login).getNextStartedActivity());
        }
        show(new Intent(app(), Class.forName(open)));
    }

    private Activity show(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = open(type, intent);
        for (int i = 0; i < 20; i++) {
            advance(100);
            Thread.sleep(50); // lets the screen's own loading finish before it is shown
        }
        System.out.println("== " + type.getSimpleName() + " ==");
        for (String text : texts(activity)) {
            System.out.println("  " + text);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + (++shots) + "-" + type.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
        return activity;
    }
}
