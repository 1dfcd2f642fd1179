/*
 * Shows the full details of one supply or demand listing handed over in the launching intent, and
 * lets its owner delete it. onCreate reads the "type" extra and casts the "dxq" extra to the
 * matching entity. One of the two changeUI overloads then fills the text views, the picture grid
 * and the delete button. Pressing delete goes through shanchuxinxi's confirmation dialog to
 * shanchu, which sends the delete request on a background task and closes the screen when the
 * server answers with code "1". onDestroy cancels that task if it is still running.
 */
package com.example.xiangjiaofuwu.gongqiu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.utils.MyNetClient;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.gongqiu.entity.Gongqiu_chushou;
import com.example.xiangjiaofuwu.gongqiu.entity.Gongqiu_qiugou;
import com.example.xiangjiaofuwu.gongqiu.service.Qixiang_Productsindetai_service;
import com.example.xiangjiaofuwu.jiaoliu.activity.VeryChuanImageAdapter;
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xiangjiaofuwu.jiaoliu.utils.Furit_GridView;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class xiangxiMainActivity extends BaseActivity {
	private TextView time;
	private TextView title;
	private TextView leixing;
	private TextView leibie;
	private TextView youxiaoqi;
	private TextView lianxiren;
	private TextView shouji;
	private TextView danjia;
	private TextView dizhi;
	private TextView xiangxi;
	private ImageView tu;
	private Gongqiu_qiugou gongqiu_qiugou;
	private Gongqiu_chushou gongqiu_chushou;
	private String sad_id;
	private Furit_GridView head;
	private VeryChuanImageAdapter adapter2;
	private String tuming;
	private String[] pictureUrlParts;
	private ArrayList<ManorImg> mDatas;
	private Button shanchu;
	List<Gongqiu_qiugou> shuju;
	/**
	 * Id of the shown listing, set by changeUI and sent as the "id" parameter of the delete
	 * request; it stays null until changeUI runs.
	 */
	private String shanchu_id;
	/**
	 * Pending delete request, kept in a field so onDestroy can cancel it.
	 */
	AsyncTask<String, Long, String> task;
	private int kongzhi = 0;
	String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiangxi);
		init();
		// A "type" extra must be present; any value other than "qiugou" or "chushou" leaves every
		// view with its layout content.
		type = getIntent().getStringExtra("type");
		if (type.equals("qiugou")) {
			gongqiu_qiugou = (Gongqiu_qiugou) getIntent().getSerializableExtra("dxq");
			changeUI(gongqiu_qiugou);
		} else if (type.equals("chushou")) {
			gongqiu_chushou = (Gongqiu_chushou) getIntent().getSerializableExtra("dxq");
			changeUI(gongqiu_chushou);
		}
	}

	/**
	 * Must run after setContentView, since findViewById searches the inflated layout, and before
	 * changeUI, which writes to these views.
	 */
	private void init() {
		title = (TextView) findViewById(R.id.title);
		leixing = (TextView) findViewById(R.id.transactionType);
		leibie = (TextView) findViewById(R.id.productType);
		youxiaoqi = (TextView) findViewById(R.id.youXiaoQi);
		lianxiren = (TextView) findViewById(R.id.contact);
		shouji = (TextView) findViewById(R.id.phoneNumber);
		danjia = (TextView) findViewById(R.id.price);
		dizhi = (TextView) findViewById(R.id.addrs);
		xiangxi = (TextView) findViewById(R.id.content);
		time = (TextView) findViewById(R.id.time);
		head = (Furit_GridView) findViewById(R.id.wangge_tupian);
		tu = (ImageView) findViewById(R.id.tu);
		shanchu = (Button) findViewById(R.id.gongqiu_shanchu);
	}

	public void zifanhui(View v) {
		finish();
	}

	/**
	 * Fills the views from a sale listing; it matches the qiugou overload line for line, so a
	 * change to one usually needs the same change in the other.
	 */
	private void changeUI(final Gongqiu_chushou result) {
		title.setText(result.getTitle());
		leixing.setText(result.getTransactionType());
		leibie.setText(result.getProductType());
		youxiaoqi.setText(result.getYouXiaoQi());
		lianxiren.setText(result.getContact());
		shouji.setText(result.getPhoneNumber());
		danjia.setText(result.getPrice());
		dizhi.setText(result.getAddrs());
		xiangxi.setText(result.getContent());
		time.setText(result.getTime());
		shanchu_id = result.getSad_id();

		// The delete button is made visible only when the listing's rid equals the user id stored
		// under "userinfoId". With no stored id the comparison is against "", so it matches only a
		// listing whose rid is empty.
		SharedPreferences preferences = getSharedPreferences("login_usernames", 0);
		String ID = preferences.getString("userinfoId", "");
		if (result.getRid().equals(ID)) {
			shanchu.setVisibility(View.VISIBLE);
		}
		// Picture names arrive as one string separated by single quotes; the literal text "null"
		// means there are no pictures and selects the placeholder branch.
		String panduan = result.getPictureUrls();

		if (panduan != "null" && !panduan.equals("null")) {

			tuming = result.getPictureUrls();
			pictureUrlParts = tuming.split("'");
			mDatas = new ArrayList<ManorImg>();
			// Each part becomes a ManorImg whose thumbnail and large image share one URL: for
			// "a.jpg'b.jpg" the grid gets two items, server_url + "supplyanddemand/a.jpg" and
			// server_url + "supplyanddemand/b.jpg".
			for (int i = 0; i < pictureUrlParts.length; i++) {
				ManorImg tu = new ManorImg();
				tu.setAddr(getString(R.string.server_url) + "supplyanddemand/"
						+ pictureUrlParts[i]);
				tu.setBigImg(getString(R.string.server_url) + "supplyanddemand/"
						+ pictureUrlParts[i]);
				mDatas.add(tu);
			}
			adapter2 = new VeryChuanImageAdapter(xiangxiMainActivity.this, head, mDatas);

			head.setAdapter(adapter2);

		} else {
			// RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving the
			// placeholder bitmap's memory at the cost of its alpha channel.
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			// 获取资源图片
			Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.xiangqing_zanwu, opt);
			BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
			tu.setBackgroundDrawable(bd);
		}

	}

	/**
	 * Same steps as the chushou overload, applied to a purchase-request listing.
	 */
	private void changeUI(final Gongqiu_qiugou result) {
		title.setText(result.getTitle());
		leixing.setText(result.getTransactionType());
		leibie.setText(result.getProductType());
		youxiaoqi.setText(result.getYouXiaoQi());
		lianxiren.setText(result.getContact());
		shouji.setText(result.getPhoneNumber());
		danjia.setText(result.getPrice());
		dizhi.setText(result.getAddrs());
		xiangxi.setText(result.getContent());
		time.setText(result.getTime());
		shanchu_id = result.getSad_id();

		SharedPreferences preferences = getSharedPreferences("login_usernames", 0);
		String ID = preferences.getString("userinfoId", "");
		if (result.getRid().equals(ID)) {
			shanchu.setVisibility(View.VISIBLE);
		}
		String panduan = result.getPictureUrls();

		if (panduan != "null" && !panduan.equals("null")) {

			tuming = result.getPictureUrls();
			pictureUrlParts = tuming.split("'");
			mDatas = new ArrayList<ManorImg>();
			for (int i = 0; i < pictureUrlParts.length; i++) {
				ManorImg tu = new ManorImg();
				tu.setAddr(getString(R.string.server_url) + "supplyanddemand/"
						+ pictureUrlParts[i]);
				tu.setBigImg(getString(R.string.server_url) + "supplyanddemand/"
						+ pictureUrlParts[i]);
				mDatas.add(tu);
			}
			adapter2 = new VeryChuanImageAdapter(xiangxiMainActivity.this, head, mDatas);

			head.setAdapter(adapter2);

		} else {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			// 获取资源图片
			Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.xiangqing_zanwu, opt);
			BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
			tu.setBackgroundDrawable(bd);
		}

	}

	/**
	 * Click handler for the delete button; nothing is sent unless the user confirms, and the
	 * negative button only dismisses the dialog.
	 */
	public void shanchuxinxi(View v) {
		new AlertDialog.Builder(this).setTitle("确认删除").setMessage("确定要删除这数据吗").setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
			// 显示确认按钮

			@Override
			public void onClick(DialogInterface dialog, int which) {
				shanchu();

			}
		}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
			// 显示取消按钮
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭网络请求
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	private void shanchu() {
        task = new AsyncTask<String, Long, String>(){
            @Override
            protected String doInBackground(String... params) {
				// The delete is sent as a GET request with the listing id as its only parameter.
				String url = "/supplyDemand.do?delSupplyAndDemandStateOne";
                Map<String,String> map=new HashMap<String, String>();
                map.put("id",shanchu_id);
                String result = MyNetClient.getInstance().doGet(url,map);
                return result;
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // An empty body or the text "null" is reported as no data. Otherwise
                // Qixiang_Productsindetai_service.getE extracts a status, and only "1" closes the
                // screen; any other value leaves it open with no message.
                if(result.equals("")||result.equals("null")){
                    Utils.showToast(xiangxiMainActivity.this,"返回无数据!");
                }else {
                    String panduan = Qixiang_Productsindetai_service.getE(result);
                    if (panduan.equals("1")) {
                        xiangxiMainActivity.this.finish();
                    }
                }
            }
        };
        task.execute();
	}

	@Override
	public void onClick(View v) {

	}

}
