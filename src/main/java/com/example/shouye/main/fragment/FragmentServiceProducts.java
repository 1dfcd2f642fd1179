/*
 * Shows up to three of the newest reports ("专报") from the server on a home-page card, and opens a
 * detail screen when a row is tapped. onCreateView binds the views and click listeners, then
 * getInformation reads the saved login id and getTopTwoZhuanBao posts it on a background
 * AsyncTask. onPostExecute parses the JSON with Gson into the shared zhuanbao field, fills titles
 * and times, and hides rows that have no data. onClick reads that same field, so row taps do
 * nothing until a response has arrived. The underlined "more" link opens the full report list
 * activity.
 */
package com.example.shouye.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qixiangfuwu.chanping.activity.ServiceproductsActivity;
import com.example.qixiangfuwu.chanping.activity.Serviceproducts_ProductsindetailActivity;
import com.example.shouye.main.entity.TopZhuanbao;
import com.example.utils.MyNetClient;
import com.example.utils.Utils;
import com.example.utils.ui.ViewPagerFragment;
import com.example.xjw.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//新型农业专报
public class FragmentServiceProducts extends ViewPagerFragment implements
		android.view.View.OnClickListener {

	private TextView zhuanbaoTwo_Title;
	private TextView zhuanbaoOne_Title;
	private TextView zhuanbaoThree_title;

	private TextView time1;
	private TextView time2;
	private TextView time3;

	/**
	 * Saved login id sent as "rid"; it is the empty string when no id has been stored.
	 */
	private String userID;

	private TextView productMore;
	/**
	 * Stays null until a non-empty response is parsed; onClick reads it to find the item for the
	 * tapped row.
	 */
	private TopZhuanbao zhuanbao;
	private RelativeLayout zhuanbaolayout1;
	private RelativeLayout zhuanbaolayout2;
	private RelativeLayout zhuanbaolayout3;
	private RelativeLayout zhuanbaolayout4;

	@Override
	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		View view =LayoutInflater.from(getActivity()).inflate(R.layout.fragment_serviceproduct, container, false);

		zhuanbaoTwo_Title = (TextView) view.findViewById(R.id.zhuanbaoTwo_Title);

		zhuanbaoOne_Title = (TextView) view.findViewById(R.id.zhuanbaoOne_Title);

		zhuanbaoThree_title = (TextView) view.findViewById(R.id.zhuanbaothree_Title);
//新型农业专报更多按钮
		productMore=(TextView) view.findViewById(R.id.news_more);
		// Underlines the "more" text so it reads as a link.
		productMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		zhuanbaolayout1=(RelativeLayout) view.findViewById(R.id.zhuanbaolayout1);
		zhuanbaolayout2=(RelativeLayout) view.findViewById(R.id.zhuanbaolayout2);
		zhuanbaolayout3=(RelativeLayout) view.findViewById(R.id.zhuanbaolayout3);
		zhuanbaolayout4=(RelativeLayout) view.findViewById(R.id.zhuanbaolayout4);

		// All four rows share this fragment as their listener; onClick tells them apart by view
		// id.
		zhuanbaolayout1.setOnClickListener(this);
		zhuanbaolayout2.setOnClickListener(this);
		zhuanbaolayout3.setOnClickListener(this);
		zhuanbaolayout4.setOnClickListener(this);

		productMore.setOnClickListener(this);

		time1 = (TextView) view.findViewById(R.id.zhuanbaoOne_Time);
		time2 = (TextView) view.findViewById(R.id.zhuanbaoTwo_Time);
		time3 = (TextView) view.findViewById(R.id.zhuanbaoThree_Time);

		// Called after every view is bound, because the request callback writes straight into
		// these fields.
		getInformation();

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//跳转到新型农业专报详情page页上
		case R.id.zhuanbaolayout1:
			// This check covers both a response that has not arrived yet and an empty list.
			if (zhuanbao != null && zhuanbao.getO().size() >= 1) {
				startZhuanBaoItem(zhuanbao.getO().get(0));
			}
			break;
		// The second row opens the item at index 1 once a response has been stored.
		case R.id.zhuanbaolayout2:
			if (zhuanbao != null) {
				startZhuanBaoItem(zhuanbao.getO().get(1));
			}
			break;
		case R.id.zhuanbaolayout3:
			if (zhuanbao != null) {
				startZhuanBaoItem(zhuanbao.getO().get(2));
			}
			break;
			//跳转到专报列表页上
		case R.id.news_more:
			// After starting the list screen, control falls into default, which only breaks.
			Intent intent1=new Intent(getActivity(), ServiceproductsActivity.class);
			startActivity(intent1);
		default:
			break;
		}
	}

	private void getInformation() {

		// Read from the app-wide "login_usernames" preferences; a missing key gives "".
		userID = getActivity()
				.getApplicationContext()
				.getSharedPreferences(
						"login_usernames",
						Context.MODE_PRIVATE)
				.getString("userinfoId", "");

		getTopTwoZhuanBao();
	}


	private void getTopTwoZhuanBao() {
		// When offline no request is made, so the layout keeps its default texts and zhuanbao
		// stays null.
		if (Utils.isOnline(getActivity())) {
			AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
				@Override
				protected String doInBackground(String... parms) {

					// num is set to 3, which matches the three title rows filled below.
					String url1 = "/docNewProductAction.do?findNewTopTow";
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("rid", userID));
					params.add(new BasicNameValuePair("num", "3"));
					// The blocking POST runs here, off the main thread, and its body string goes
					// to onPostExecute.
					String result1 = MyNetClient.getInstance().doPost(url1, params);
					return result1;
				}

				@Override
				protected void onPostExecute(String result) {
					// A null or empty body leaves every view unchanged.
					if (result != null) {
						if (!"".equals(result)) {
							Gson gson = new Gson();
							zhuanbao = gson.fromJson(result,
									TopZhuanbao.class);
							// Only e == 1 fills rows; any other value shows the "no latest
							// reports" message instead.
							int e = zhuanbao.getE();
							if (e == 1) {
								if (zhuanbao.getO().size() == 1) {
									// The title is the document name up to its first dot, so
									// "report.pdf" becomes "report". The regex "\\." escapes the
									// dot, and a name without a dot is shown whole.
									zhuanbaoOne_Title
											.setText(zhuanbao
											        .getO()
													.get(0)
													.getDoc_name()
													.split("\\.")[0]);

									time1.setText(zhuanbao
											.getO().get(0)
											.getPro_vreTime());


									// With one item, rows 2 and 3 are hidden.
									zhuanbaolayout2.setVisibility(View.GONE);
									zhuanbaolayout3.setVisibility(View.GONE);


								} else if(zhuanbao.getO().size() == 2){
									zhuanbaoOne_Title
											.setText(zhuanbao
													.getO().get(0)
													.getDoc_name()
													.split("\\.")[0]);
									zhuanbaoTwo_Title
											.setText(zhuanbao
													.getO().get(1)
													.getDoc_name()
													.split("\\.")[0]);

									time1.setText(zhuanbao

											.getO().get(0)
											.getPro_vreTime());

									time2.setText(zhuanbao
											.getO().get(1)
											.getPro_vreTime());
									// With two items, only row 3 is hidden.
									zhuanbaolayout3.setVisibility(View.GONE);

								}else if(zhuanbao.getO().size() == 3){
									zhuanbaoOne_Title
											.setText(zhuanbao
													.getO().get(0)
													.getDoc_name()
													.split("\\.")[0]);
									zhuanbaoTwo_Title
											.setText(zhuanbao
													.getO().get(1)
													.getDoc_name()
													.split("\\.")[0]);
									zhuanbaoThree_title
											.setText(zhuanbao
													.getO().get(2)
													.getDoc_name()
													.split("\\.")[0]);


									time1.setText(zhuanbao
											.getO().get(0)
											.getPro_vreTime());

									time2.setText(zhuanbao
											.getO().get(1)
											.getPro_vreTime());

									time3.setText(zhuanbao
											.getO().get(2)
											.getPro_vreTime());

								}else if (zhuanbao.getO().size() == 0) {
									// With an empty list, the first title carries the message and
									// rows 2 to 4 are hidden.
									zhuanbaoOne_Title.setText("当前没有最新专报");
									zhuanbaolayout2.setVisibility(View.GONE);
									zhuanbaolayout3.setVisibility(View.GONE);
									zhuanbaolayout4.setVisibility(View.GONE);
								}
							} else {
								zhuanbaoOne_Title.setText("当前没有最新专报");
								zhuanbaolayout2.setVisibility(View.GONE);
								zhuanbaolayout3.setVisibility(View.GONE);
								zhuanbaolayout4.setVisibility(View.GONE);

							}
						}
					}
				}
			};
			task.execute();
		}
	}
	/**
	 * The parameter shadows the field of the same name, so here zhuanbao is the single tapped
	 * item. The detail screen gets its id, the image name under both "img" and "tu", and isLook
	 * "1".
	 */
	private void startZhuanBaoItem(TopZhuanbao.OBean zhuanbao) {
		Intent intent = new Intent();
		 intent.putExtra("id", zhuanbao.getPt_id());
		 intent.putExtra("img", zhuanbao.getImgName());
		 intent.putExtra("tu", zhuanbao.getImgName());
		 intent.putExtra("isLook", "1");
		 intent.setClass(getActivity(), Serviceproducts_ProductsindetailActivity.class);
		 startActivity(intent);
	}

}
