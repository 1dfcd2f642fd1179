/*
 * Lets the user pick four query criteria from drop-down lists and shows the text the server
 * returns for them. onCreate binds the views and starts a request for the option lists. When that
 * request returns, a prompt entry is put at index 0 of each list and spinners 1 to 3 are built;
 * each selection in spinner 2 refills spinner 4. The query button checks that no spinner is still
 * on its prompt, fills the header and runs a second request, whose first record's text goes into
 * details. Every selection change hides the result panel, and the single task field lets onDestroy
 * cancel the latest request.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.xiangjiaofuwu.binghai.entity.Selfhelp;
import com.example.xiangjiaofuwu.binghai.utils.JsonMananger;
import com.example.xiangjiaofuwu.jiaoliu.serviser.SelfhelpService;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自助查询
 */
public class SelfhelpActivity extends Activity {

	private Spinner spinner_1;
	private Spinner spinner_2;
	private Spinner spinner_3;
	private Spinner spinner_4;
	private ArrayAdapter<String> adapter_1;
	private ArrayAdapter<String> adapter_2;
	private ArrayAdapter<String> adapter_3;
	private ArrayAdapter<String> adapter_4;
	private ArrayList<HashMap<String, Object>> data;
	private RelativeLayout selectshow;
	private TextView varieties;
	private TextView nameofharm;
	private TextView binghai;
	private TextView details;
	private Button selectselfhelp;
	/**
	 * Written by the click handler and then read on testAsync's background thread to build the
	 * query URL.
	 */
	String spinner_1_selected;
	String spinner_2_selected;
	String spinner_3_selected;
	String spinner_4_selected;
	List<String> shuju1;
	List<String> shuju2;
	List<String> shuju3;
	List<String> shuju4;
	/**
	 * Stays null until the option-list request succeeds; spinner 2's listener later reads the
	 * disease and pest lists from it.
	 */
	TestBean bTestBean;
	List<Selfhelp> shuju;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selfhelp);
		//判断网络
		wangluowenti();
		selectselfhelp = (Button) findViewById(R.id.selectselfhelp);
		selectselfhelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//记录选择的是哪些
				if (adapter_1 == null || adapter_2 == null || adapter_3 == null || adapter_4 == null) {
					return;
				}
				spinner_1_selected = (String) adapter_1.getItem(spinner_1.getSelectedItemPosition());
				spinner_2_selected = (String) adapter_2.getItem(spinner_2.getSelectedItemPosition());
				spinner_3_selected = (String) adapter_3.getItem(spinner_3.getSelectedItemPosition());
				spinner_4_selected = (String) adapter_4.getItem(spinner_4.getSelectedItemPosition());
				//判断下拉是否都为空
				if (spinner_1_selected.equals("请选择橡胶树品种")
						&& spinner_2_selected.equals("请选择危害类别")
						&& spinner_3_selected.equals("请选择危害部位")
						&& spinner_4_selected.equals("请选择危害名称")) {
					Toast.makeText(SelfhelpActivity.this, "请选择要查询的内容", Toast.LENGTH_SHORT).show();
				} else if (spinner_1_selected.equals("请选择橡胶树品种")) {
					Toast.makeText(SelfhelpActivity.this, "信息不完整", Toast.LENGTH_SHORT).show();
				}else if (spinner_2_selected.equals("请选择危害类别")) {
					Toast.makeText(SelfhelpActivity.this, "信息不完整", Toast.LENGTH_SHORT).show();
				}else if (spinner_3_selected.equals("请选择危害部位")) {
					Toast.makeText(SelfhelpActivity.this, "信息不完整", Toast.LENGTH_SHORT).show();
				}else if (spinner_4_selected.equals("请选择危害名称")) {
					Toast.makeText(SelfhelpActivity.this, "信息不完整", Toast.LENGTH_SHORT).show();
				} else {
					selectshow.setVisibility(View.VISIBLE);
					varieties.setText(spinner_1_selected);
					binghai.setText("["+spinner_2_selected+"]");
					// nameofharm shows the spinner 3 (position) value; the spinner 4 value is only
					// sent in the request.
					nameofharm.setText(spinner_3_selected);
					details.setVisibility(View.VISIBLE);
					testAsync();
				}
			}
		});

		// The views must be bound before testAsyncTest runs, because its callback calls init1 to
		// init3, which use spinner_1 to spinner_3 and selectshow.
		initview();

		testAsyncTest();
	}

	/**
	 *
	 * 初始化全局控件
	 *
	 */
	private void initview() {
		spinner_1 = (Spinner) findViewById(R.id.spinner_varieties);
		spinner_2 = (Spinner) findViewById(R.id.spinner_category);
		spinner_3 = (Spinner) findViewById(R.id.spinner_position);
		spinner_4 = (Spinner) findViewById(R.id.spinner_selfhelpname);
		selectshow = (RelativeLayout) findViewById(R.id.selectshow);
		varieties = (TextView) findViewById(R.id.varieties);
		nameofharm = (TextView) findViewById(R.id.nameofharm);
		binghai = (TextView) findViewById(R.id.binghai);
		details = (TextView) findViewById(R.id.details);
	}

	/**
	 * 网络判断
	 */
	public void wangluowenti() {
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
		String ff = ww.isOpenNetWork();
		if (ff == null) {
			wangluo();
		}
	}

	/**
	 * 网络
	 */
	public void wangluo() {
		Toast.makeText(SelfhelpActivity.this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the request held in task at this moment is cancelled.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	/**
	 * Shared by both requests; each call to testAsync replaces the reference.
	 */
	AsyncTask<String, Long, String> task;

	private void testAsyncTest() {
		// The HUD is dismissed in onPostExecute whatever the result.
		SimpleHUD.showLoadingMessage(SelfhelpActivity.this, "正在加载...", true);

		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... strings) {
				String url = "DiseasesController.do?findAllTypeName";
				return MyNetClient.getInstance().doGet(url);

			}

			@Override
			protected void onPostExecute(String resultO) {
				SimpleHUD.dismiss();
				// On a null response no adapters are built, so the query button stays inert.
				if (resultO != null) {

					// Only the first parsed bean is used. The prompts are inserted directly into
					// its lists, and shuju1 to shuju3 refer to those same lists, so a type list
					// [A, B] becomes [请选择橡胶树品种, A, B].
					List<TestBean> bTestBeans = JsonMananger.jsonToList(resultO, TestBean.class);
					bTestBean = bTestBeans.get(0);
					bTestBean.getType().add(0,"请选择橡胶树品种");
					bTestBean.getDamageType().add(0,"请选择危害类别");
					// The disease and pest lists get the same prompt, so spinner 4 starts with it
					// whichever category is picked.
					bTestBean.getBing().add(0,"请选择危害名称");
					bTestBean.getChong().add(0,"请选择危害名称");
					bTestBean.getDamagePostion().add(0,"请选择危害部位");
					shuju1 = bTestBean.getType();
					shuju2 = bTestBean.getDamageType();
					shuju3 = bTestBean.getDamagePostion();
					init1();
					init2();
					init3();
				}
			}
		};
		task.execute();
	}

	private void testAsync() {
		SimpleHUD.showLoadingMessage(SelfhelpActivity.this, "查询中...", true);
 		task = new AsyncTask<String, Long, String>() {


			@Override
			protected String doInBackground(String... strings) {
				// The four selected texts are joined into the query string exactly as they appear.
				String url = "DiseasesController.do?getDiseasesMsg&type=" + spinner_1_selected + "&damageType=" + spinner_2_selected
						+ "&damagePostion=" + spinner_3_selected + "&damageName=" + spinner_4_selected;
				return MyNetClient.getInstance().doGet(url);


			}

			@Override
			protected void onPostExecute(String resultO) {
				SimpleHUD.dismiss();
				if (resultO != null) {

					// Only the first record's result text is shown, indented with leading spaces.
					shuju = SelfhelpService.findAllSelfhelps(resultO);

					// An empty result clears any earlier text before the toast.
					if (shuju.isEmpty()) {
						details.setText("");
						Toast.makeText(SelfhelpActivity.this, "没有查询到相关信息", Toast.LENGTH_SHORT).show();
					} else {
						details.setText("       "+shuju.get(0).getResult());
					}
				}
			}
		};
		task.execute();
	}

	/**
	 * 第一个下拉
	 */
	private void init1() {
		adapter_1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				shuju1);

		// 设置下拉框的数据适配器
		adapter_1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_1.setAdapter(adapter_1);

		spinner_1
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {
						// Changing any criterion hides the previous result so it is not shown next
						// to new selections.
						selectshow.setVisibility(View.INVISIBLE);

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	/**
	 * 第二个下拉
	 */
	private void init2() {
		adapter_2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				shuju2);

		// 设置下拉框的数据适配器
		adapter_2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_2.setAdapter(adapter_2);

		spinner_2
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {
						selectshow.setVisibility(View.INVISIBLE);
						// The source for spinner 4 is chosen by exact category text: "病害" gives
						// the disease list, "虫害" the pest list, and any other value, including the
						// prompt, calls setSwtich and then uses getSwtich.
						if (((String)adapter_2.getItem(position)).equals("病害")) {
							init4(bTestBean.getBing());
						}else if (((String)adapter_2.getItem(position)).equals("虫害")) {
							init4(bTestBean.getChong());
						}else {
							bTestBean.setSwtich();
							init4(bTestBean.getSwtich());
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * 第三个下拉
	 */
	private void init3() {
		adapter_3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				shuju3);

		// 设置下拉框的数据适配器
		adapter_3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_3.setAdapter(adapter_3);

		spinner_3
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {
						selectshow.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	/**
	 * spinner4
	 */
	private void init4(List<String> shuju4) {
		// The first call creates the adapter around the given list. Later calls refill that same
		// adapter and notify spinner 4.
		if (adapter_4 == null) {
			adapter_4 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item,
					shuju4);

			// 设置下拉框的数据适配器
			adapter_4
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_4.setAdapter(adapter_4);
		}else {
			adapter_4.clear();
			adapter_4.addAll(shuju4);
			adapter_4.notifyDataSetChanged();
		}

		// Setting the listener again replaces the one set on the previous call.
		spinner_4
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {
						selectshow.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	/**
	 *
	 *返回
	 *
	 * @param view
	 */
	public void selfhelpShow(View view) {
		finish();
	}

}
