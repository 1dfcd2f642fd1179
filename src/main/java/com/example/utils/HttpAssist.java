/*
 * Builds multipart form requests and sends them synchronously through one shared OkHttpClient,
 * blocking the calling thread. Public methods put text fields in with form, attach files with
 * addFile where they have any, and hand the body to post, which returns null on an IOException or
 * a non-2xx reply.
 */
package com.example.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Multipart uploads (photos with their form fields); each returns the server's reply text, or null on failure. */
public class HttpAssist {
	private static final MediaType OCTET = MediaType.parse("application/octet-stream");
	/**
	 * One client for all calls lets OkHttp reuse its connection pool and threads.
	 */
	private static final OkHttpClient CLIENT = new OkHttpClient();

	private static String post(String url, MultipartBody.Builder body) {
		try {
			Response response = CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).execute();
			try {
				// Only 2xx replies return their text; any other status gives null, and the
				// response is closed either way.
				return response.isSuccessful() ? response.body().string() : null;
			} finally {
				response.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Arguments come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
	 * the last name, and a null value is sent as an empty field.
	 */
	private static MultipartBody.Builder form(String... namesAndValues) {
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (int i = 0; i < namesAndValues.length; i += 2) {
			body.addFormDataPart(namesAndValues[i], namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
		}
		return body;
	}

	private static void addFile(MultipartBody.Builder body, String name, String path) {
		File file = new File(path);
		// Each file goes in as application/octet-stream under its own file name.
		body.addFormDataPart(name, file.getName(), RequestBody.create(OCTET, file));
	}

	/** A disaster report file, with the same "defaultInfo" line as UpLoadUtils.SendFile. */
	public static String SendFile(String url, String filePath, String type, String phone, Context context,
			String typeText) {
		// Example: "video" gives 视频预警; any type other than "image" or "video", null included,
		// falls through to 音频预警.
		String flag = "image".equals(type) ? "图片预警" : "video".equals(type) ? "视频预警" : "音频预警";
		// Eight comma-joined fields in order: the fixed label, the current time from Utils.getDay,
		// the stored district, the flag, longitude, latitude, phone and typeText.
		String defaultInfo = "信息反馈," + Utils.getDay() + "," + pref(context, SharedPreferencesUtils.DISTRICT)
				+ "," + flag + "," + pref(context, SharedPreferencesUtils.LONGITUDE) + ","
				+ pref(context, SharedPreferencesUtils.LATITUDE) + "," + phone + "," + typeText;
		MultipartBody.Builder body = form("defaultInfo", defaultInfo);
		addFile(body, "files", filePath);
		return post(url, body);
	}

	private static String pref(Context context, String key) {
		return SharedPreferencesUtils.getSharedPreferences(context, SharedPreferencesUtils.ADDRESS_LOCATION, key);
	}

	/** A plantation photo; extra is always "" and not sent. */
	public static String SendFile1(String url, String imgPath, String userId, String manorId, String extra,
			Context context) {
		MultipartBody.Builder body = form("userId", userId, "manorId", manorId);
		addFile(body, "file", imgPath);
		return post(url, body);
	}

	/** The user's new avatar; the server answers "ok" on success. */
	public static String me_updateHead(String url, String imagePath, String id, Context context) {
		MultipartBody.Builder body = form("id", id);
		addFile(body, "file", imagePath);
		return post(url, body);
	}

	/** A supply/demand post with photos; text values arrive URL-encoded. */
	public static String fabu(String url, String title, String transactionType, String productType, String content,
			String[] imagePaths, String price, String contact, String phoneNumber, String addrs, String rid,
			Context context) {
		MultipartBody.Builder body = form("title", title, "transactionType", transactionType, "productType",
				productType, "content", content, "price", price, "contact", contact, "phoneNumber", phoneNumber,
				"addrs", addrs, "rid", rid);
		// Null entries in imagePaths are skipped; each photo is sent as its own part under the
		// same name "files".
		for (String path : imagePaths) {
			if (path != null) {
				addFile(body, "files", path);
			}
		}
		return post(url, body);
	}

	/** A supply/demand post without photos. */
	public static String fabuwenzi(String url, String title, String transactionType, String productType,
			String content, String price, String contact, String phoneNumber, String addrs, String rid,
			Context context) {
		// Same fields as fabu, sent as a multipart form with no file parts.
		return post(url, form("title", title, "transactionType", transactionType, "productType", productType,
				"content", content, "price", price, "contact", contact, "phoneNumber", phoneNumber, "addrs", addrs,
				"rid", rid));
	}
}
