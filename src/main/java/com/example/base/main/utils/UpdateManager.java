/*
 * Compares a server version number with the installed versionCode and, only when the server's is
 * higher, shows a dialog whose confirm button opens the download URL in a viewer.
 */
package com.example.base.main.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.example.utils.SharedPreferencesUtils;

/**
 * 版本更新：服务器版本比本机 versionCode 新时弹框提示更新
 */
public class UpdateManager {

	private Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	// 有新版本并已提示时返回 true
	public Boolean checkUpdate(int serverVersion, final String apkUrl, String text) {
		int versionCode;
		try {
			// If the package lookup fails, the method returns false and shows no prompt.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return false;
		}
		// Equal numbers do not prompt: server 12 against local 12 returns false, while 13 shows
		// the dialog.
		if (serverVersion <= versionCode) {
			return false;
		}
		new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage(text)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A null apkUrl falls back to SharedPreferencesUtils.UPLOADAPKURL when the
						// user confirms.
						String url = apkUrl != null ? apkUrl : SharedPreferencesUtils.UPLOADAPKURL;
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
		// Returns as soon as the dialog is shown, whatever the user later picks.
		return true;
	}
}
