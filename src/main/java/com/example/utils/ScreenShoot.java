/*
 * Shows a popup menu with one screenshot item; choosing it renders every child of the scroll view
 * onto a white bitmap, saves it as a PNG, and toasts the saved path or a failure.
 */
package com.example.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The "more" menu of the detail screens: a screenshot of the whole scrolled content, saved as a PNG file. */
public class ScreenShoot {

	public static void showPopupMenuJieTuScrool(final Activity activity, View anchor, final ScrollView content,
			final String tag) {
		PopupMenu menu = new PopupMenu(activity, anchor);
		menu.getMenu().add("截图");
		menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				File file = save(activity, content, tag);
				Utils.showToast(activity, file == null ? "截图失败" : "截图已保存到" + file.getPath());
				return true;
			}
		});
		menu.show();
	}

	private static File save(Activity activity, ScrollView content, String tag) {
		// Summing child heights captures content scrolled out of view: a 1080-pixel-wide view with
		// a 2400-pixel child needs a 1080×2400 ARGB_8888 bitmap of about 10 MB.
		int height = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			height += content.getChildAt(i).getHeight();
		}
		// A view not yet laid out has zero size; returning null makes the menu show the failure
		// toast.
		if (content.getWidth() <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		for (int i = 0; i < content.getChildCount(); i++) {
			content.getChildAt(i).draw(canvas);
		}
		// App-specific external pictures folder, or internal files when that is unavailable; the
		// millisecond stamp keeps names apart for the same tag.
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = activity.getFilesDir();
		}
		dir.mkdirs();
		File file = new File(dir, tag + "_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			return file;
		} catch (IOException e) {
			return null;
		} finally {
			// Recycled whether or not saving worked, after compress has finished with it.
			bitmap.recycle();
		}
	}
}
