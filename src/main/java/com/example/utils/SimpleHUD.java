/*
 * Keeps at most one progress dialog in a static field, and each show replaces the previous one.
 */
package com.example.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载提示框
 */
public class SimpleHUD {

    public static Context context;

    private static ProgressDialog dialog;

    public static void showLoadingMessage(Context ctx, String msg, boolean cancelable) {
        dismiss();
        // A finishing activity can no longer add a window, so nothing is shown.
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(ctx);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // the activity that showed it is gone
            }
            // Cleared even when dismiss threw, so the next call starts fresh.
            dialog = null;
        }
    }
}
