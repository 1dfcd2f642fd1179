/*
 * Has no layout of its own: on first creation it starts the system image picker. In
 * onActivityResult it turns the picked Uri into a file path, decodes a downscaled bitmap and
 * appends it to fabu_Bimp.tempSelectBitmap. Whatever the result, it then reopens the form and
 * finishes.
 */
package com.example.xiangjiaofuwu.gongqiu.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.example.base.BaseActivity;
import com.example.xiangjiaofuwu.gongqiu.utils.fabu_Bimp;
import com.example.xiangjiaofuwu.jiaoliu.entity.Txy_verychuan_imageItem;

/**
 * The album of the supply/demand form: the gallery picks a photo, which joins the form's photos (six at most);
 * then the form, which finished itself, opens again.
 */
public class Fabu_VeryChuan_MainActivity extends BaseActivity {
	private static final int PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is skipped on re-creation, so the picker is not launched a second time.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a list that already holds six photos, adds nothing.
		if (resultCode == RESULT_OK && data != null && data.getData() != null && fabu_Bimp.tempSelectBitmap.size() < 6) {
			Uri uri = data.getData();
			// The Uri path is kept as a fallback when the media query returns no row.
			String path = uri.getPath();
			Cursor cursor = getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The bitmap is decoded at 1/8 width and height, e.g. a 4000x3000 photo becomes
			// 500x375, which keeps memory low.
			options.inSampleSize = 8;
			Txy_verychuan_imageItem item = new Txy_verychuan_imageItem();
			item.setImagePath(path);
			item.setBitmap(BitmapFactory.decodeFile(path, options));
			fabu_Bimp.tempSelectBitmap.add(item);
		}
		startActivity(new Intent(this, SupplydemandActivity_fabu.class));
		finish();
	}

	@Override
	public void onClick(View v) {
	}
}
