/*
 * Shows one question taken from the launching Intent's extras (title, place, text, picture list)
 * and lists its answers from the server. On each onStart, when the device is online, a background
 * AsyncTask posts the question id to answerController.do?findAnswers. If Tech_Service.getE returns
 * "1", the task swaps in the new answer list and refreshes AnswerAdapter. The answer button clears
 * the shared picked-picture list and opens IhuiDaMainActivity with the question's extras and the
 * logged-in user's id. onDestroy cancels a load that is still running.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.utils.GlideUtils;
import com.example.utils.MyNetClient;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_exchange;
import com.example.xiangjiaofuwu.jiaoliu.serviser.Tech_Service;
import com.example.xiangjiaofuwu.jiaoliu.utils.BimpTwo;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 问题详情：问题的标题、内容、地点和图片，以及它的回答；“我来回答”打开 IhuiDaMainActivity
 */
public class ExchangeReviewActivity extends BaseActivity {
	/**
	 * All of these are filled from Intent extras in onCreate, and each one is null when the caller
	 * left that extra out.
	 */
	private String title, dizhi, userId, info, tu, wentiId;
	private ArrayList<ManorImg> imagesS;
	/**
	 * After a successful load this list is replaced as a whole, not appended to. AnswerAdapter
	 * reads this field directly, so it only shows the new list after notifyDataSetChanged.
	 */
	private List<Tech_exchange> answers = new ArrayList<Tech_exchange>();
	private ListView huida;
	private AnswerAdapter adapter = new AnswerAdapter();
	AsyncTask<String, Long, String> task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_review);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		dizhi = intent.getStringExtra("dizhi");
		userId = intent.getStringExtra("userId");
		info = intent.getStringExtra("info");
		tu = intent.getStringExtra("tu");
		wentiId = intent.getStringExtra("wentiId");
		// The extra must be an ArrayList of ManorImg for this cast to work. When the extra is
		// absent, the picture grid gets no adapter.
		imagesS = (ArrayList<ManorImg>) intent.getSerializableExtra("imagesS");
		((TextView) findViewById(R.id.review_title)).setText(title);
		((TextView) findViewById(R.id.review_info)).setText(info);
		((TextView) findViewById(R.id.review_dizhi)).setText(dizhi);
		if (imagesS != null) {
			GridView tupian = (GridView) findViewById(R.id.review_tupian);
			tupian.setAdapter(new VeryChuanImageAdapter(this, tupian, imagesS));
		}
		huida = (ListView) findViewById(R.id.review_huida);
		huida.setAdapter(adapter);
		findViewById(R.id.review_fanhui).setOnClickListener(this);
		findViewById(R.id.review_answer).setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loading here rather than in onCreate fetches the answers again whenever the screen comes
		// back into view, for example after the user returns from answering.
		if (Utils.isOnline(this)) {
			loadAnswers();
		} else {
			Utils.showOnlinError(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.review_fanhui) {
			finish();
		} else if (v.getId() == R.id.review_answer) {
			// Pictures left in the shared selection are dropped so that the answer screen starts
			// empty.
			BimpTwo.IuiDaSelectBitmap.clear();
			Intent intent = new Intent(this, IhuiDaMainActivity.class);
			intent.putExtra("userId", userId);
			// These keys differ from the ones above only in case. IhuiDaMainActivity reads
			// "wentiID", and reads "userID" as the answering user from the login preferences,
			// while "userId" passes the question's own userId extra along.
			intent.putExtra("wentiID", wentiId);
			intent.putExtra("userID", getSharedPreferences("login_usernames", MODE_PRIVATE).getString("userinfoId", ""));
			intent.putExtra("dizhi", dizhi);
			intent.putExtra("info", info);
			intent.putExtra("tu", tu);
			intent.putExtra("title", title);
			intent.putExtra("imagesS", imagesS);
			startActivity(intent);
		}
	}

	private void loadAnswers() {
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... params) {
				List<NameValuePair> form = new ArrayList<NameValuePair>();
				form.add(new BasicNameValuePair("questionId", wentiId));
				return MyNetClient.getInstance().doPost("answerController.do?findAnswers", form);
			}

			@Override
			protected void onPostExecute(String result) {
				// Any other value from getE leaves the current list on screen.
				if ("1".equals(Tech_Service.getE(result))) {
					answers = Tech_Service.findAllexchangeS(result);
					adapter.notifyDataSetChanged();
				}
			}
		};
		task.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask skips onPostExecute, so a late reply never touches this destroyed
		// screen.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	class AnswerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return answers.size();
		}

		@Override
		public Object getItem(int position) {
			return answers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated once and then reused through convertView. Every view below is
				// set again on each call, so a recycled row shows nothing from its previous
				// answer.
				convertView = getLayoutInflater().inflate(R.layout.listview_tech_exchange, parent, false);
			}
			Tech_exchange answer = answers.get(position);
			((TextView) convertView.findViewById(R.id.wenti_name1)).setText(answer.getAnswerUserId());
			((TextView) convertView.findViewById(R.id.wenti_content)).setText(answer.getAnswerInfo());
			((TextView) convertView.findViewById(R.id.wenti_dizhi)).setText(answer.getAnswerDate());
			ImageView head = (ImageView) convertView.findViewById(R.id.wenti_head);
			String img = answer.getAnswerImg();
			if (Utils.Nonull(img)) {
				// Only the first name becomes the head picture, and duotu shows when there are
				// more. For example, "a.jpg'b.jpg" shows a.jpg with duotu visible.
				String[] names = img.split("'");
				head.setVisibility(View.VISIBLE);
				GlideUtils.with(ExchangeReviewActivity.this, SharedPreferencesUtils.UPlOADPERASAONIMGBASEPATH + names[0], head);
				convertView.findViewById(R.id.duotu).setVisibility(names.length > 1 ? View.VISIBLE : View.GONE);
			} else {
				head.setVisibility(View.GONE);
				convertView.findViewById(R.id.duotu).setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
