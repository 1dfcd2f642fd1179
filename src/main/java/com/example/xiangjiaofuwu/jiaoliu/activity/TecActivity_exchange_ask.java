/*
 * Builds a new question from the title, content and place fields plus up to six pictures chosen
 * with the system image picker. Each chosen picture is copied into the app cache, its path is
 * added to paths, and a thumbnail is appended to tupian. On submit, a background AsyncTask posts
 * those files and the fields to questionController.do?saveQuestion as one multipart request.
 * IhuiDaMainActivity reuses the static upload method to post answers.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.base.BaseActivity;
import com.example.utils.GlideUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.jiaoliu.serviser.Tech_Service;
import com.example.xjw.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 提问：标题、内容、地点，外加最多6张相册图片
 */
public class TecActivity_exchange_ask extends BaseActivity {
	private static final int PICK = 1;
	private EditText title, info, dizhi;
	private LinearLayout tupian;
	/**
	 * Holds the cache copies of the chosen pictures in pick order. Its size enforces the
	 * six-picture limit and goes into each cache file name.
	 */
	private ArrayList<String> paths = new ArrayList<String>();
	AsyncTask<String, Long, String> task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_ask);
		title = (EditText) findViewById(R.id.ask_title);
		info = (EditText) findViewById(R.id.ask_info);
		dizhi = (EditText) findViewById(R.id.ask_dizhi);
		tupian = (LinearLayout) findViewById(R.id.ask_tupian);
		findViewById(R.id.ask_fanhui).setOnClickListener(this);
		findViewById(R.id.ask_add).setOnClickListener(this);
		findViewById(R.id.ask_tijiao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ask_fanhui:
			finish();
			break;
		case R.id.ask_add:
			if (paths.size() >= 6) {
				Utils.showToast(this, "超出可选图片张数");
			} else {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
			}
			break;
		case R.id.ask_tijiao:
			tijiao();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result with no content Uri, adds nothing.
		if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
			String path = copy(data.getData());
			// A failed copy has already shown a toast inside copy, so nothing is added.
			if (path != null) {
				paths.add(path);
				ImageView image = new ImageView(this);
				int size = (int) (72 * getResources().getDisplayMetrics().density);
				image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				GlideUtils.with(this, path, image);
				tupian.addView(image);
			}
		}
	}

	/** The picked picture, copied into the app's cache for the upload. */
	private String copy(Uri uri) {
		// The time plus the current count keeps the names distinct. For example, the third picture
		// becomes "ask_" + millis + "_2.jpg".
		File file = new File(getCacheDir(), "ask_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			// The nested finally blocks close the output and then the input, even when a read or
			// write throws.
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return file.getPath();
		} catch (IOException e) {
			Utils.showToast(this, "图片读取失败");
			return null;
		}
	}

	private void tijiao() {
		final String t = title.getText().toString().trim();
		final String i = info.getText().toString().trim();
		final String d = dizhi.getText().toString().trim();
		// The place may be left empty; only the title and content are required.
		if (t.length() == 0 || i.length() == 0) {
			Utils.showToast(this, "请填写问题的标题和内容");
			return;
		}
		if (!Utils.isOnline(this)) {
			Utils.showOnlinError(this);
			return;
		}
		// This is an empty string when no user id is stored, and it is sent that way.
		final String uid = getSharedPreferences("login_usernames", MODE_PRIVATE).getString("userinfoId", "");
		SimpleHUD.showLoadingMessage(this, "正在提交...", true);
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... params) {
				return upload(getString(R.string.server_url) + "questionController.do?saveQuestion", paths,
						"questionTitle", t, "questionInfo", i, "questionAdd", d, "questionAuthorid", uid);
			}

			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				if ("1".equals(Tech_Service.getE(result))) {
					Utils.showToast(TecActivity_exchange_ask.this, "提问成功");
					finish();
				} else {
					Utils.showToast(TecActivity_exchange_ask.this, "提交失败，请稍后再试");
				}
			}
		};
		task.execute();
	}

	/** Posts the fields (name, value, ...) and the files (parts file0, file1, ...); the reply text, null on failure. */
	static String upload(String url, List<String> files, String... fields) {
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		// Fields must come in name, value pairs. With an odd count, the last fields[i + 1] reads
		// past the end of the array and throws.
		for (int i = 0; i < fields.length; i += 2) {
			body.addFormDataPart(fields[i], fields[i + 1]);
		}
		for (int i = 0; i < files.size(); i++) {
			File file = new File(files.get(i));
			body.addFormDataPart("file" + i, file.getName(),
					RequestBody.create(MediaType.parse("application/octet-stream"), file));
		}
		try {
			Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).execute();
			try {
				// A reply outside the 2xx range counts as a failure and returns null, the same as
				// a network error.
				return response.isSuccessful() ? response.body().string() : null;
			} finally {
				// Closing releases the connection whether or not the body was read.
				response.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}
}
