/*
 * Writes a bitmap as a JPEG into the app cache directory and returns that file's path.
 */
package com.example.user.gerenxinxi.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把头像保存为 JPEG 文件，供上传
 */
public class UpdateImg {

	// 返回保存的文件路径
	public static String saveFile(Context context, String fileName, Bitmap bitmap) {
		// An existing file with the same name is replaced, and the path is returned whether or not
		// the write succeeded.
		File file = new File(context.getCacheDir(), fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getPath();
	}
}
