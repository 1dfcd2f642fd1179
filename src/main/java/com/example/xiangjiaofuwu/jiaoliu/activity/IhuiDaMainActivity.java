/*
 * Collects an answer's text and the pictures in the shared BimpTwo.IuiDaSelectBitmap list, then
 * uploads them as one multipart form through TecActivity_exchange_ask.upload. The question id
 * comes from the "wentiID" extra and the answering user's id from "userID". The grid's last cell
 * hands this screen's Intent to VeryChuan_two_MainActivity for picking. Leaving the screen, or
 * posting successfully, empties the shared list so the next answer starts with no pictures.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.utils.GlideUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.jiaoliu.entity.Txy_verychuan_imageItem;
import com.example.xiangjiaofuwu.jiaoliu.serviser.Tech_Service;
import com.example.xiangjiaofuwu.jiaoliu.utils.BimpTwo;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答问题：文字加上在 VeryChuan_two_MainActivity 选的图片（BimpTwo.IuiDaSelectBitmap，最多6张）
 */
public class IhuiDaMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private EditText neirong;
	private GridAdapter adapter;
	AsyncTask<String, Long, String> task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ihui_da_main);
		((TextView) findViewById(R.id.ihuida_wenti)).setText(getIntent().getStringExtra("title"));
		neirong = (EditText) findViewById(R.id.ihuida_neirong);
		GridView grid = (GridView) findViewById(R.id.ihuida_grid);
		adapter = new GridAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		findViewById(R.id.ihuida_fanhui).setOnClickListener(this);
		findViewById(R.id.ihuida_tijiao).setOnClickListener(this);
	}

	/** The last cell adds pictures: the album opens with this screen's extras and brings them back here. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the add cell matches, because it sits at index size. With 2 pictures the cells are
		// 0 and 1, plus the add cell at 2. With 6 pictures the grid has no index 6, so nothing
		// opens.
		if (position == BimpTwo.IuiDaSelectBitmap.size()) {
			Intent intent = getIntent();
			intent.setClass(this, VeryChuan_two_MainActivity.class);
			startActivity(intent);
			// Finishing here means the screen that comes back is a new instance, so text typed so
			// far is not carried over.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ihuida_fanhui) {
			fanhui();
		} else if (v.getId() == R.id.ihuida_tijiao) {
			tijiao();
		}
	}

	/** Leaving without answering drops the picked pictures. */
	private void fanhui() {
		BimpTwo.IuiDaSelectBitmap.clear();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fanhui();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void tijiao() {
		// The text is trimmed, so an answer of only spaces counts as empty and is refused.
		final String text = neirong.getText().toString().trim();
		if (text.length() == 0) {
			Utils.showToast(this, "请输入回答内容");
			return;
		}
		if (!Utils.isOnline(this)) {
			Utils.showOnlinError(this);
			return;
		}
		// The paths are copied before the task starts, so the upload works from a fixed snapshot
		// of the shared list.
		final List<String> paths = new ArrayList<String>();
		for (Txy_verychuan_imageItem item : BimpTwo.IuiDaSelectBitmap) {
			paths.add(item.getImagePath());
		}
		final String wentiID = getIntent().getStringExtra("wentiID");
		final String userID = getIntent().getStringExtra("userID");
		SimpleHUD.showLoadingMessage(this, "正在提交...", true);
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... params) {
				return TecActivity_exchange_ask.upload(getString(R.string.server_url) + "answerController.do?saveAnswer",
						paths, "questionId", wentiID, "answerUserId", userID, "answerInfo", text);
			}

			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				// On failure the picked pictures and the text stay in place, so the user can
				// submit again.
				if ("1".equals(Tech_Service.getE(result))) {
					Utils.showToast(IhuiDaMainActivity.this, "回答成功");
					BimpTwo.IuiDaSelectBitmap.clear();
					finish();
				} else {
					Utils.showToast(IhuiDaMainActivity.this, "提交失败，请稍后再试");
				}
			}
		};
		task.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	/** The picked pictures, then (below six) a cell to add more. */
	public class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// There is one add cell after the pictures, capped at six cells in total. For example,
			// 3 pictures give 4 cells, 5 give 6, and 6 give 6 with no add cell.
			return Math.min(BimpTwo.IuiDaSelectBitmap.size() + 1, 6);
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				holder.image = new ImageView(IhuiDaMainActivity.this);
				// This is 72dp in pixels; for example, 144 px at density 2.0.
				int size = (int) (72 * getResources().getDisplayMetrics().density);
				holder.image.setLayoutParams(new GridView.LayoutParams(size, size));
				holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				convertView = holder.image;
				// setTag with a key needs a resource id, and the grid's id serves as that key
				// here.
				convertView.setTag(R.id.ihuida_grid, holder);
			} else {
				holder = (ViewHolder) convertView.getTag(R.id.ihuida_grid);
			}
			if (position == BimpTwo.IuiDaSelectBitmap.size()) {
				holder.image.setImageResource(android.R.drawable.ic_input_add);
			} else {
				GlideUtils.with(IhuiDaMainActivity.this, BimpTwo.IuiDaSelectBitmap.get(position).getImagePath(), holder.image);
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}
	}
}
