/*
 * Lets a logged-in user look up, create and edit their own buying-station record (name, price,
 * phone, open flag) and page through the grade entries tied to it. onCreate binds the views, then
 * AsyncSubmitEvaluate asks the server whether the user has a station. If the server answers "1",
 * it stores csId, loads details with testAsynvDetailed(LOAD_Ok) and labels the button "保存". If it
 * answers "0", it switches to add mode and prefills the phone number. isExitBuyVisiView then acts
 * as a small state machine keyed on the button text, with isOne skipping the submit on the
 * automatic call after a lookup. Refresh and load-more reset or advance pricePage and append into
 * the shared date entity, and mHandler finishes the list UI.
 */
package com.example.shouye.jiagezoushi.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.shouye.jiagezoushi.entity.AllDateEntity;
import com.example.shouye.jiagezoushi.entity.grade;
import com.example.shouye.jiagezoushi.service.JiaGeZouShi_Service;
import com.example.utils.MyNetClient;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.utils.refreshlistview.listview.RefreshListView;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBuyYuan extends BaseActivity implements RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener {
	private ImageView coffee_returnback,img_top_guanfang;
	private TextView tv_pingjia_title, tv_sport_isopen, leader_dis_title1;
	private EditText tv_sport_name, tv_sport_price, tv_sport_tel;
	private RefreshListView lv_price;
	private RadioButton rd_Yes, rd_No;
	private PriceAdapter priceAdapter;
	private Button button_submit;

	private RelativeLayout pingfen_lay;
	private String phone;
	/**
	 * These codes serve both as mHandler message types and as the mode argument to
	 * testAsynvDetailed, which selects how a fetched page is merged.
	 */
	private static final int REFRESH_COMPLETE = 0;
	private static final int LOAD_COMPLETE = 1;
	private static final int LOAD_Ok = 2;
	/**
	 * The adapter is attached to the list only on the first LOAD_Ok message; later loads just
	 * notify it.
	 */
	private boolean isFirst = true;
	/**
	 * Page size sent to the server; pricePage is 1-based, raised by onLoadMore and lowered again
	 * when a load-more brings nothing back.
	 */
	private int rows = 3;
	private int pricePage = 1;
	private String csId;
	private String userId;
	/**
	 * task holds the station lookup and task1 the insert; onDestroy cancels only these two,
	 * because the tasks made in testAsynvDetailed and updateBuyYuan are locals.
	 */
	AsyncTask<String, Long, String> task;
	AsyncTask<String, Long, String> task1;
	/**
	 * Created during activity construction, so messages sent from onPostExecute are handled on the
	 * thread that built the activity.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_COMPLETE: {
				lv_price.setOnRefreshComplete();
				priceAdapter.notifyDataSetChanged();
				lv_price.setSelection(0);
				break;
			}
			case LOAD_COMPLETE: {
				lv_price.setOnLoadMoreComplete();
				priceAdapter.notifyDataSetChanged();
				break;
			}
			case LOAD_Ok: {
				if (isFirst) {
					lv_price.setAdapter(priceAdapter);
					priceAdapter.notifyDataSetChanged();
					isFirst = false;
				}
				break;
			}
			}
		};
	};
	/**
	 * Shared accumulator: getGlist grows page by page and backs PriceAdapter, while getSlist holds
	 * the station header copied in on LOAD_Ok.
	 */
	AllDateEntity date = new AllDateEntity();
	private final String ADDTEXT = "添加收购园";
	/**
	 * While true, the next isExitBuyVisiView call only sets up the UI instead of submitting; it is
	 * set after a successful insert so the follow-up lookup does not submit again.
	 */
	private boolean isOne = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybuy);
		init();
		addOnclick();
		AsyncSubmitEvaluate();

	}

	/**
	 * Posts page pricePage of rows grades for csId. Mode i decides the merge: LOAD_Ok also copies
	 * the header and fills the top fields, REFRESH_COMPLETE appends into the list onRefresh just
	 * cleared, and LOAD_COMPLETE appends a further page. Offline, it returns without a request or
	 * a message.
	 */
	private void testAsynvDetailed(final int i) {
		if (Utils.isOnline(MyBuyYuan.this)) {
			SimpleHUD.showLoadingMessage(MyBuyYuan.this, "正在加载...", true);
			AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
				@Override
				protected String doInBackground(String... arg0) {
					String url = "/collectionSpotsAction.do?findGradeInfo";
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("page", pricePage + ""));
					params.add(new BasicNameValuePair("rows", rows + ""));
					params.add(new BasicNameValuePair("csId", csId));

					String host = MyNetClient.getInstance().doPost(url, params);
					return host;
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					SimpleHUD.dismiss();
					if (Utils.Nonull(result)) {
						if (JiaGeZouShi_Service.getE(result).equals("1")) {
							AllDateEntity chaxunList = JiaGeZouShi_Service.getDetailedByResult(result);
							// The official badge is shown or hidden again on every successful
							// response, whatever the mode.
							if (chaxunList .getSlist().getIsofficial().equals("1")) {
								img_top_guanfang.setVisibility(View.VISIBLE);
							}else{
								img_top_guanfang.setVisibility(View.GONE);
							}
							
							if (i == LOAD_Ok) {
								date.getGlist().addAll(chaxunList.getGlist());
								date.setSlist(chaxunList.getSlist());

								mHandler.sendEmptyMessage(LOAD_Ok);
								setTopText();

							} else if (i == REFRESH_COMPLETE) {
								date.getGlist().addAll(chaxunList.getGlist());

								mHandler.sendEmptyMessage(REFRESH_COMPLETE);
							} else if (i == LOAD_COMPLETE) {
								// An empty page undoes the onLoadMore increment, e.g. pricePage 2
								// becomes 3, nothing comes back, and it returns to 2 so the next
								// load-more asks for page 3 again.
								if (chaxunList.getGlist().size() == 0) {
									pricePage--;
								}
								date.getGlist().addAll(chaxunList.getGlist());
								mHandler.sendEmptyMessage(LOAD_COMPLETE);
							}
						} else {
							// Any answer other than "1" closes both list indicators, whatever the
							// mode.
							priceAdapter.notifyDataSetChanged();
							lv_price.setOnLoadMoreComplete();
							lv_price.setOnRefreshComplete();
						}
					} else {
						// A null or empty response also undoes the load-more page increment.
						if (i == LOAD_COMPLETE) {
							pricePage--;
						}
						lv_price.setOnLoadMoreComplete();
						lv_price.setOnRefreshComplete();
					}
				}
			};
			task.execute();
		}

	}

	/**
	 * Called only on LOAD_Ok; an isOpen of "1" checks Yes and any other value checks No.
	 */
	private void setTopText() {
		tv_sport_name.setText(date.getSlist().getName());
		tv_sport_price.setText(date.getSlist().getPrice());
		tv_sport_tel.setText(date.getSlist().getTel());

		if (date.getSlist().getIsOpen().equals("1")) {
			rd_Yes.setChecked(true);
		} else {
			rd_No.setChecked(true);
		}

	}

	private void addOnclick() {
		coffee_returnback.setOnClickListener(this);
	}

	private void init() {
		// An empty default userId is still sent as rid when no login was stored.
		SharedPreferences pf = getSharedPreferences("login_usernames", MODE_PRIVATE);
		userId = pf.getString("userinfoId", "");
		// Used only to prefill the phone field when the user has no station yet.
		phone = SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "Phone", "phone_num");

		img_top_guanfang = (ImageView) findViewById(R.id.img_top_guanfang);
		tv_pingjia_title = (TextView) findViewById(R.id.tv_pingjia_title);
		priceAdapter = new PriceAdapter();
		coffee_returnback = (ImageView) findViewById(R.id.coffee_returnback);
		tv_sport_name = (EditText) findViewById(R.id.tv_sport_name);
		tv_sport_price = (EditText) findViewById(R.id.tv_sport_price);
		tv_sport_tel = (EditText) findViewById(R.id.tv_sport_tel);
		tv_sport_isopen = (TextView) findViewById(R.id.tv_sport_isopen);
		lv_price = (RefreshListView) findViewById(R.id.lv_price);
		rd_Yes = (RadioButton) findViewById(R.id.rd_Yes);
		rd_No = (RadioButton) findViewById(R.id.rd_No);
		leader_dis_title1 = (TextView) findViewById(R.id.leader_dis_title1);
		button_submit = (Button) findViewById(R.id.button_submit);
		pingfen_lay = (RelativeLayout) findViewById(R.id.pingfen_lay);
		lv_price.setOnRefreshListener(this);
		lv_price.setOnLoadMoreListener(this);

		// Both the back image and the submit button are routed through onClick.
		button_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coffee_returnback:
			finish();
			break;
		case R.id.button_submit:
			isExitBuyVisiView();
			break;

		default:
			break;
		}

	}

	/**
	 * Reads date.getGlist() directly, so every change to that list must be followed by
	 * notifyDataSetChanged, which mHandler and onRefresh do.
	 */
	class PriceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return date.getGlist().size();
		}

		@Override
		public Object getItem(int position) {
			return date.getGlist().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder = null;
			grade item = date.getGlist().get(position);
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_xjdetailed_list_main, null);
				viewholder.tv_new_time = (TextView) convertView.findViewById(R.id.tv_new_time);
				viewholder.ratingBar1 = (RatingBar) convertView.findViewById(R.id.ratingBar1);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			viewholder.tv_new_time.setText(item.getPrice());
			// The grade string is parsed and halved for the stars, e.g. "7" gives 3.5; a
			// non-numeric grade makes Float.parseFloat throw.
			viewholder.ratingBar1.setRating(Float.parseFloat(item.getGrade()) / 2);
			return convertView;
		}

		public class ViewHolder {
			private TextView tv_new_time;
			private RatingBar ratingBar1;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
		if (task1 != null && task1.getStatus() != AsyncTask.Status.FINISHED) {
			task1.cancel(true);
		}
	}

	/**
	 * Looks up the station owned by userId; offline, it shows the network error and leaves the
	 * form as laid out.
	 */
	private void AsyncSubmitEvaluate() {
		if (Utils.isOnline(MyBuyYuan.this)) {
			SimpleHUD.showLoadingMessage(MyBuyYuan.this, "正在加载...", true);
			task = new AsyncTask<String, Long, String>() {
				@Override
				protected String doInBackground(String... arg0) {
					String url = "/collectionSpotsAction.do?findUserIsCollectionSpots";
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("rid", userId));

					String host = MyNetClient.getInstance().doPost(url, params);
					return host;
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					SimpleHUD.dismiss();
					if (Utils.Nonull(result)) {
						if (JiaGeZouShi_Service.getE(result).equals("1")) {
							JSONObject json;
							try {
								json = new JSONObject(result);
								JSONArray str = json.getJSONArray("o");
								// csId is the id of the first element of "o"; a JSON error is only
								// logged, and the detail load below still runs with csId
								// unchanged.
								csId = str.getJSONObject(0).getInt("id") + "";

							} catch (JSONException e) {
								e.printStackTrace();
							}
							testAsynvDetailed(LOAD_Ok);
							// The details request is still in flight here, so the
							// isExitBuyVisiView call below sees "保存" and locks the form before
							// setTopText fills it.
							button_submit.setText("保存");

						} else if (JiaGeZouShi_Service.getE(result).equals("0")) {
							button_submit.setText(ADDTEXT);
							tv_sport_tel.setText(phone);
							img_top_guanfang.setVisibility(View.GONE);
						}
						// Runs for both "1" and "0" answers, which is the automatic call that
						// isOne lets pass without submitting.
						isExitBuyVisiView();
					}

				}
			};
			task.execute();
		} else {
			Utils.showOnlinError(MyBuyYuan.this);
		}
	}

	/**
	 * Trace with no station: lookup sets ADDTEXT, and this call checks No, clears isOne and
	 * unlocks the fields. The next click inserts; on success the button becomes "编辑", isOne is set
	 * again and the lookup reruns, turning "保存" into "编辑" with the fields locked and no update
	 * sent. "编辑" then unlocks and shows "保存", and the next "保存" sends the update and locks again.
	 */
	private void isExitBuyVisiView() {
		String buttonText = button_submit.getText().toString();
		if (buttonText.equals(ADDTEXT)) {
			if (isOne) {
				rd_No.setChecked(true);
				isOne = false;
			} else {
				insertBuyYuan();
			}
			setTueOrFalse(true);
		} else if (buttonText.equals("编辑")) {
			setTueOrFalse(true);
			button_submit.setText("保存");
		} else if (buttonText.equals("保存")) {
			if (isOne) {
				isOne = false;
			} else {
				updateBuyYuan();
			}
			button_submit.setText("编辑");
			setTueOrFalse(false);
		}
	}

	private void insertBuyYuan() {
		// Checks run in order and only the first failure is shown; the phone must be exactly 11
		// characters long, and its content is not checked.
		if (tv_sport_name.getText().toString().equals("")) {
			Utils.showToast(MyBuyYuan.this, "收购站名称不能为空!");
		} else if (tv_sport_price.getText().toString().equals("")) {
			Utils.showToast(MyBuyYuan.this, "橡胶价格不能为空!");
		} else if (tv_sport_tel.getText().toString().equals("")) {
			Utils.showToast(MyBuyYuan.this, "手机号不能为空!");
		} else if (tv_sport_tel.getText().toString().length() != 11) {
			Utils.showToast(MyBuyYuan.this, "请输入11位手机号!");
		} else {
			if (Utils.isOnline(MyBuyYuan.this)) {
				SimpleHUD.showLoadingMessage(MyBuyYuan.this, "正在加载...", true);
				task1 = new AsyncTask<String, Long, String>() {
					@Override
					protected String doInBackground(String... arg0) {
						// isOpen is "1" only when Yes is checked, otherwise "0".
						String isOpen = "0";
						if (rd_Yes.isChecked()) {
							isOpen = "1";
						}
						String url = "/collectionSpotsAction.do?saveByGeren";
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("rid", userId));
						params.add(new BasicNameValuePair("price", tv_sport_price.getText().toString()));
						params.add(new BasicNameValuePair("isOpen", isOpen));
						params.add(new BasicNameValuePair("name", tv_sport_name.getText().toString()));
						params.add(new BasicNameValuePair("tel", tv_sport_tel.getText().toString()));

						String host = MyNetClient.getInstance().doPost(url, params);
						return host;
					}

					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						SimpleHUD.dismiss();
						if (Utils.Nonull(result)) {
							if (JiaGeZouShi_Service.getE(result).equals("1")) {
								Utils.showToast(MyBuyYuan.this, "添加成功!");
								button_submit.setText("编辑");
								// Rearms isOne and reruns the lookup, which picks up the new csId
								// and loads its details.
								isOne = true;
								AsyncSubmitEvaluate();
							} else {
								Utils.showOnlinError(MyBuyYuan.this);
							}
						}
					}
				};
				task1.execute();
			} else {
				Utils.showOnlinError(MyBuyYuan.this);
			}
		}
	}

	/**
	 * Same checks as insertBuyYuan, but the request sends the station id csId and omits tel.
	 */
	private void updateBuyYuan() {
		if (tv_sport_name.getText().toString().equals("")) {
			Utils.showToast(MyBuyYuan.this, "收购站名称不能为空!");
		} else if (tv_sport_price.getText().toString().equals("")) {
			Utils.showToast(MyBuyYuan.this, "橡胶价格不能为空!");
		} else if (tv_sport_tel.getText().toString().equals("")) {
			Utils.showToast(MyBuyYuan.this, "手机号不能为空!");
		} else if (tv_sport_tel.getText().toString().length() != 11) {
			Utils.showToast(MyBuyYuan.this, "请输入11位手机号!");
		} else {
			if (Utils.isOnline(MyBuyYuan.this)) {
				SimpleHUD.showLoadingMessage(MyBuyYuan.this, "正在加载...", true);
				AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
					@Override
					protected String doInBackground(String... arg0) {
						String isOpen = "0";
						if (rd_Yes.isChecked()) {
							isOpen = "1";
						}
						String url = "/collectionSpotsAction.do?updatePriceAndOpen";
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("rid", userId));
						params.add(new BasicNameValuePair("id", csId));
						params.add(new BasicNameValuePair("price", tv_sport_price.getText().toString()));
						params.add(new BasicNameValuePair("isOpen", isOpen));
						params.add(new BasicNameValuePair("name", tv_sport_name.getText().toString()));

						String host = MyNetClient.getInstance().doPost(url, params);
						return host;
					}

					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						SimpleHUD.dismiss();
						if (Utils.Nonull(result)) {
							if (JiaGeZouShi_Service.getE(result).equals("1")) {
								Utils.showToast(MyBuyYuan.this, "修改成功!");
							} else {
								Utils.showOnlinError(MyBuyYuan.this);
							}
						}
					}
				};
				task.execute();
			} else {
				Utils.showOnlinError(MyBuyYuan.this);
			}
		}
	}

	/**
	 * true unlocks the four inputs and hides tv_pingjia_title; false locks them and shows it.
	 */
	private void setTueOrFalse(Boolean b) {
		tv_sport_name.setEnabled(b);
		tv_sport_price.setEnabled(b);
		tv_sport_tel.setEnabled(b);
		rd_Yes.setEnabled(b);
		rd_No.setEnabled(b);
		if (b) {
			tv_pingjia_title.setVisibility(View.GONE);
		} else {
			tv_pingjia_title.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request; testAsynvDetailed lowers it again on an empty or
		// null reply.
		pricePage++;
		testAsynvDetailed(LOAD_COMPLETE);
	}

	@Override
	public void onRefresh() {
		// Clears the shared list and notifies at once, so the adapter never reports the old count
		// while page 1 reloads.
		pricePage = 1;
		date.getGlist().clear();
		priceAdapter.notifyDataSetChanged();
		testAsynvDetailed(REFRESH_COMPLETE);
	}

}
