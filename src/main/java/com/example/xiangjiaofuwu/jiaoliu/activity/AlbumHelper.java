/*
 * Reads every image row from the external media store, newest first, and groups the file paths
 * into ImageBucket objects keyed by album name. Callers share one instance from getHelper. init
 * must give it a Context before getImagesBucketList runs, because the query goes through that
 * context's content resolver.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.example.xiangjiaofuwu.jiaoliu.entity.Txy_verychuan_imageItem;
import com.example.xiangjiaofuwu.jiaoliu.utils.ImageBucket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The device's pictures from the media store, grouped by album (bucket). */
public class AlbumHelper {
	private static AlbumHelper instance;
	private Context context;

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/** The albums, newest pictures first; read from the media store on every call, so refresh changes nothing. */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		// Insertion order is kept and rows arrive newest first, so albums come out in the order of
		// their newest picture: rows in albums A, B, A give bucket A with 2 pictures, then B with
		// 1.
		Map<String, ImageBucket> byName = new LinkedHashMap<String, ImageBucket>();
		String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Index 1 is the album name and index 0 the file path, matching the order of the
				// columns array.
				String name = cursor.getString(1);
				ImageBucket bucket = byName.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<Txy_verychuan_imageItem>();
					byName.put(name, bucket);
				}
				Txy_verychuan_imageItem item = new Txy_verychuan_imageItem();
				item.setImagePath(cursor.getString(0));
				bucket.imageList.add(item);
				bucket.count++;
			}
			cursor.close();
		}
		return new ArrayList<ImageBucket>(byName.values());
	}
}
