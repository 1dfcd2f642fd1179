/*
 * Builds a form for posting a buy (求购) or sell (出售) listing with up to six photos, and uploads it.
 * The draft lives in static fields of fabu_Bimp, so it survives while this screen finishes and the
 * city picker, album or gallery screens open, and init() puts it back when the form reopens.
 * Photos sit in fabu_Bimp.tempSelectBitmap: the camera adds to it through onActivityResult, and
 * GridAdapter shows it with an add tile at the end. fabutijiao checks the fields, sets tupian to
 * choose a text-only or with-images upload, and fabu runs that upload on an AsyncTask, which
 * clears the shared draft when the reply is "ok".
 */
package com.example.xiangjiaofuwu.gongqiu.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.utils.HttpAssist;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.xiangjiaofuwu.gongqiu.utils.fabu_Bimp;
import com.example.xiangjiaofuwu.jiaoliu.entity.Txy_verychuan_imageItem;
import com.example.xiangjiaofuwu.jiaoliu.utils.BimpTwo;
import com.example.xjw.R;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Date;

/**
 *	发布的接口
 */
public class SupplydemandActivity_fabu extends BaseActivity implements OnClickListener{
	private ImageView fabuqiugou,fabuchushou;
	private Button fabutijiao_submit;
	public static Bitmap bimap;

	private View parentView;
	/**
	 * Camera output file created in photo() and read back in onActivityResult; it stays null until
	 * photo() runs, and the result check guards against that.
	 */
	private File mPhotoFile; // 文件保存的名字
	private Bitmap photo;
	private String picturePath;
	private PopupWindow mPopupWindow;
	private View mpopview;
	private ImageButton shengfen;


	private String ming;

	private int xiang = 0;
	private TextView shiqu;
	private String addrs;
	private EditText biaoti;



	private EditText mingcheng;
	private EditText miaoshu;
	private EditText jiage;
	private EditText lianxiren;
	private EditText shouji;
	private String title;
	private String transactionType;
	private String productType;
	private String content;
	private String price;
	private String contact;
	private String phoneNumber;
	private String pictureUrls;
	private String time;

	private ProgressDialog mDialog;
	private int How = 0;


	private GridView noScrollgridview;
	private GridAdapter adapter;

	/**
	 * Builds the view and restores the address, then init() restores the rest of the draft and
	 * sets up the popup and grid; bool is reset because the grid refresh thread sets it to true.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bimap = BitmapFactory.decodeResource(getResources(),R.drawable.icon_addpic_unfocused);
		// This inflated layout is the content view and also the anchor when showing the popup.
		parentView = getLayoutInflater().inflate(R.layout.activity_supplydemand_fabu, null);
		setContentView(parentView);
		shiqu = (TextView) findViewById(R.id.fabu_shiqu);
		fabuqiugou = (ImageView) findViewById(R.id.fabuqiugou);
		fabuchushou = (ImageView) findViewById(R.id.fabuchushou);
		fabutijiao_submit = (Button) findViewById(R.id.fabutijiao_submit);
		biaoti = (EditText) findViewById(R.id.biaotisr);
		mingcheng = (EditText) findViewById(R.id.leibiesr);
		miaoshu = (EditText) findViewById(R.id.neirongsr);
		jiage = (EditText) findViewById(R.id.jiagesr);
		// A phone-class input type gives the price field a digit keyboard.
		jiage.setInputType(InputType.TYPE_CLASS_PHONE);
		lianxiren = (EditText) findViewById(R.id.lianxirensr);
		shouji = (EditText) findViewById(R.id.shoujisr);
		// A phone-class keyboard for the contact number, which fabutijiao requires to be exactly
		// 11 characters.
		shouji.setInputType(InputType.TYPE_CLASS_PHONE);
		// Hides the soft keyboard for each field's window, so the form opens without it.
		InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm1.hideSoftInputFromWindow(biaoti.getWindowToken(), 0);
		InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm2.hideSoftInputFromWindow(mingcheng.getWindowToken(), 0);
		InputMethodManager imm3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm3.hideSoftInputFromWindow(miaoshu.getWindowToken(), 0);
		InputMethodManager imm4 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm4.hideSoftInputFromWindow(jiage.getWindowToken(), 0);
		InputMethodManager imm5 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm5.hideSoftInputFromWindow(jiage.getWindowToken(), 0);
		shiqu.setText(fabu_Bimp.addrs);
		initOnclickButton();
		addOnclickListener();
		init();
		bool = false;
	}
	/**
	 * Restores every draft field from fabu_Bimp, selects the transaction type by calling onClick
	 * directly, builds the bottom popup for camera, album or cancel, and wires the photo grid.
	 */
	private void init() {
		biaoti.setText(fabu_Bimp.title);
		// onClick stores the literal "求购" or "出售" in fabu_Bimp.transactionType, so a draft saved
		// as sell comes back with fabuchushou selected. Any other value, such as the empty string
		// left after a successful post, falls to 求购.
		if(fabu_Bimp.transactionType == "求购"){
			onClick(fabuqiugou);
		}else if(fabu_Bimp.transactionType == "出售"){
			onClick(fabuchushou);
		}else{
			onClick(fabuqiugou);
		}
		mingcheng.setText(fabu_Bimp.productType);
		shiqu.setText(fabu_Bimp.addrs);
		miaoshu.setText(fabu_Bimp.content);
		jiage.setText(fabu_Bimp.price);
		lianxiren.setText(fabu_Bimp.contact);
		shouji.setText(fabu_Bimp.phoneNumber);

		// One popup per activity instance; it is shown only from the grid's add tile, and that
		// handler saves the draft first.
		pop = new PopupWindow(this);

		View view = getLayoutInflater().inflate(R.layout.txy_verychuan_tankuang, null);

		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// Giving the popup a background drawable, together with focusable and outside-touchable,
		// lets touches outside it dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);//拍照
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);//相册
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);//取消
		// A tap on the popup's outer area dismisses it and stops the slide-in animation that the
		// grid click started on ll_popup.
		parent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

		bt1.setOnClickListener(new OnClickListener() {//拍照
			public void onClick(View v) {
				// photo() starts the camera, and the result arrives later in onActivityResult; the
				// popup closes at once.
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// Opens the album screen and finishes. The draft was already copied to fabu_Bimp before
		// the popup appeared, so the form that opens again gets it back.
		bt2.setOnClickListener(new OnClickListener() {//相册
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SupplydemandActivity_fabu.this, Fabu_VeryChuan_MainActivity.class);
				startActivity(intent);
				pop.dismiss();
				ll_popup.clearAnimation();
				finish();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {//取消

			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

		noScrollgridview = (GridView) findViewById(R.id.fabu_tu);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		noScrollgridview.setAdapter(adapter);
		// A position equal to the photo count is the add tile. With 2 photos, positions 0 and 1
		// open the gallery and position 2 opens the popup. Both branches save the draft because
		// both can lead away from this activity.
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (position == fabu_Bimp.tempSelectBitmap.size()) {
					fabu_Bimp.title = biaoti.getText().toString();
						// transactionType was set by the onClick call in init() or by a later tap,
						// so the same literal is copied back to the shared draft.
						if(transactionType == "求购"){
							fabu_Bimp.transactionType = "求购";
						}else if(transactionType == "出售"){
							fabu_Bimp.transactionType = "出售";
						}
					fabu_Bimp.productType = mingcheng.getText().toString();
					fabu_Bimp.addrs = shiqu.getText().toString();
					fabu_Bimp.content = miaoshu.getText().toString();
					fabu_Bimp.price = jiage.getText().toString();
					fabu_Bimp.contact = lianxiren.getText().toString();
					fabu_Bimp.phoneNumber = shouji.getText().toString();

					ll_popup.startAnimation(AnimationUtils.loadAnimation(SupplydemandActivity_fabu.this,R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				} else {
					fabu_Bimp.title = biaoti.getText().toString();
					if(transactionType == "求购"){
						fabu_Bimp.transactionType = "求购";
					}else if(transactionType == "出售"){
						fabu_Bimp.transactionType = "出售";
					}
					fabu_Bimp.productType = mingcheng.getText().toString();
					fabu_Bimp.addrs = shiqu.getText().toString();
					fabu_Bimp.content = miaoshu.getText().toString();
					fabu_Bimp.price = jiage.getText().toString();
					fabu_Bimp.contact = lianxiren.getText().toString();
					fabu_Bimp.phoneNumber = shouji.getText().toString();
					// Opens the gallery with the tapped index as "ID", then finishes; the form
					// rebuilt later reloads from fabu_Bimp.
					Intent intent = new Intent(SupplydemandActivity_fabu.this,Fabu_GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("pan", "9");
					intent.putExtra("ID", position);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	/**
	 * Needs mounted external storage. It creates saveDir, names the file after the current time in
	 * milliseconds, and deletes then recreates it so the camera gets a fresh empty target. If
	 * creation fails it shows a toast and returns without starting the camera. EXTRA_OUTPUT makes
	 * the camera write the full image to that file rather than return a thumbnail.
	 */
	public void photo() {
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			new File(saveDir).mkdirs();
			mPhotoFile = new	File(saveDir, new Date().getTime()+".jpg");
			mPhotoFile.delete();
			if (!mPhotoFile.exists()){
				try {

					mPhotoFile.createNewFile();
				} catch (IOException e) {

					e.printStackTrace();
					Toast.makeText(	getApplicationContext(), "照片创建失败!", Toast.LENGTH_LONG).show();
					return;
				}
			}
			Intent	intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile)); //照相并在指定路径输出
			startActivityForResult(intent, CAMERA_RESULT);
		}else {
			Toast.makeText(getApplicationContext(), "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Loop flag for the GridAdapter.loading thread; that thread sets it to true, and onCreate
	 * resets it.
	 */
	private boolean bool;
	@SuppressLint("HandlerLeak")
	public	class GridAdapter extends	BaseAdapter {
		private LayoutInflater inflater;
		private boolean shape;



		public boolean	isShape() {
			return shape;
		}
		public void	setShape(boolean shape) {
			this.shape = shape;
		}

		public void update() {
			loading();
		}
		/**
		 * The add tile is dropped once six photos exist. For example, 3 photos give 4 tiles and 6
		 * photos give 6.
		 */
		public int	getCount() {
			if (fabu_Bimp.tempSelectBitmap.size() == 6)	return 6;
			return (fabu_Bimp.tempSelectBitmap.size() + 1);
		}
		public Object getItem(int arg0) {
			return null;
		}
		public long getItemId(int	arg0) {
			return 0;
		}
		private int selectedPosition = -1;
		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}
		public int getSelectedPosition() {
			return selectedPosition;
		}
		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		/**
		 * Reuses recycled tiles through the ViewHolder tag. The slot right after the last photo
		 * gets a freshly decoded add icon, and every other slot shows the stored bitmap.
		 */
		public View getView(int position, View convertView, ViewGroup parent)	{
			ViewHolder holder;
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.txy_verychuan_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_very);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (position == fabu_Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				if (position == 6) {
					holder.image.setVisibility(View.GONE);
				}
			} else	 {
				holder.image.setImageBitmap(fabu_Bimp.tempSelectBitmap.get(position).getBitmap());
			}
			return convertView;
		}

		/**
		 * A worker thread counts fabu_Bimp.max up to the photo count, then posts message 1 and
		 * resets max to 0. Starting at 0 with 3 photos, it makes three increments and then asks
		 * for a refresh.
		 */
		public void loading() {
			new Thread (new Runnable() {
				public void run() {
					bool = true;
					while (bool) {
						if(fabu_Bimp.max != fabu_Bimp.tempSelectBitmap.size()){
							fabu_Bimp.max += 1;
						}else {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							fabu_Bimp.max = 0;
							break;

						}
					}
				}
			}).start();
		}
		/**
		 * Built when GridAdapter is constructed in init() on the main thread, so its messages run
		 * there, where notifyDataSetChanged may touch the grid.
		 */
		Handler	handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						adapter.notifyDataSetChanged();
						break;
				}
				super.handleMessage(msg); }
		};

		public	class ViewHolder {
			public ImageView image;
		}
	}
	/**
	 * Adds a new camera photo to the draft and refreshes the grid.
	 */
	@Override
	protected void onActivityResult(
			int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BitmapFactory.Options bitmapOptions;
		Bitmap bitmap;
		String url;
		// A photo is kept only if the camera returned OK, the target file exists and
		// fabu_Bimp.tempSelectBitmap holds fewer than 6 entries.
		if (requestCode == CAMERA_RESULT
				&&	fabu_Bimp.tempSelectBitmap.size()	< 6
				&&	resultCode	==	RESULT_OK
				&&	mPhotoFile	!=	null
				&&	mPhotoFile.exists()) {
			bitmapOptions = new	BitmapFactory.Options();
			// inSampleSize 8 decodes at one eighth of the width and height, so a 4000x3000 photo
			// becomes 500x375. The item also keeps the full-size path, which is what gets
			// uploaded.
			bitmapOptions.inSampleSize	=	8;
			bitmap = BitmapFactory.decodeFile(mPhotoFile.getPath(),	bitmapOptions);
			url = mPhotoFile.getPath();
			Txy_verychuan_imageItem	takePhoto	=	new Txy_verychuan_imageItem();
			takePhoto.setImagePath(url);
			takePhoto.setBitmap(bitmap);
			fabu_Bimp.tempSelectBitmap.add(takePhoto);
			adapter.loading();
		}
	}
	private PopupWindow pop;
	private LinearLayout ll_popup;
	/**
	 * Request code passed to the camera in photo() and matched in onActivityResult.
	 */
	private int CAMERA_RESULT = 100; //拍照路径
	private int RESULT_LOAD_IMAGE = 200; //从相册选图路径

	private int tupian = 0;
	/**
	 * Computed when the activity instance is built; photo() creates the directory on demand.
	 */
	private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/temp_image";
	private void initOnclickButton(){
		fabuqiugou = (ImageView) findViewById(R.id.fabuqiugou);
		fabuchushou = (ImageView) findViewById(R.id.fabuchushou);

	}
	private void addOnclickListener(){
		fabuqiugou.setOnClickListener(this);
		fabuchushou.setOnClickListener(this);
		shiqu.setOnClickListener(this);
	}
	/**
	 * Handles the two type buttons and the address field, and init() also calls it directly. A
	 * type tap stores the choice both locally and in fabu_Bimp and swaps the drawables so only the
	 * chosen button looks active.
	 */
	public void onClick(View v) {
		if(v == fabuqiugou){
			transactionType = "求购";
			fabu_Bimp.transactionType = "求购";
			fabuchushou.setImageResource(R.drawable.fabu_chushou);
			fabuqiugou.setImageResource(R.drawable.fabu_qiugouanniu);
		}else	if(v == fabuchushou){
			transactionType = "出售";
			fabu_Bimp.transactionType = "出售";
			fabuqiugou.setImageResource(R.drawable.fabu_qiugou);
			fabuchushou.setImageResource(R.drawable.fabu_chushouanniu);
		}else	if(v == shiqu){
			// The address is chosen city, then district; the draft is kept and the district screen
			// opens the form again.
			fabu_Bimp.title = biaoti.getText().toString();
			// The transaction type isn't copied here because each button tap already wrote it to
			// fabu_Bimp.
			fabu_Bimp.productType = mingcheng.getText().toString();
			fabu_Bimp.content = miaoshu.getText().toString();
			fabu_Bimp.price = jiage.getText().toString();
			fabu_Bimp.contact = lianxiren.getText().toString();
			fabu_Bimp.phoneNumber = shouji.getText().toString();
			startActivity(new Intent(this, Shiqu_shiMainActivity.class));
			finish();
		}

	}


	//网络异常提示
	public void	wangluo(){
		// Shown by fabutijiao when isOpenNetWork returns null.
		Toast.makeText(SupplydemandActivity_fabu.this,"网络出现异常，请及时检查",
				Toast.LENGTH_SHORT).show();
	}
	//服务器提示
	public void	sile(){
		// Shown when the upload task returns its "死了" marker.
		Toast.makeText(getApplicationContext(), "网络出现异常，请稍候！", Toast.LENGTH_SHORT)
				.show();
	}
	//成功提示
	public void	chenggong(){
		// Shown after a successful post has cleared the draft and finished the screen.
		Toast.makeText(getApplicationContext(), "信息提交成功,等待审核!", Toast.LENGTH_SHORT)
				.show();
	}
	//失败提示
	public void	shibai(){
		// Shown for any reply other than "ok" or the "死了" marker.
		Toast.makeText(getApplicationContext(), "信息提交失败，请检网络！", Toast.LENGTH_SHORT)
				.show();
	}
	/**
	 * Snapshot of the image paths taken at submit time and sent by HttpAssist.fabu.
	 */
	private String[] tushi;
	AsyncTask<String,	Long,	String>	task;
	/**
	 * User id read from the "login_usernames" preferences under "userinfoId", or empty if it is
	 * missing.
	 */
	private String ID;
	/**
	 * Collects the image paths, checks the network, reads the form and validates it before calling
	 * fabu(). tupian records whether any photo exists, and the task reads it to choose its upload
	 * call.
	 */
	public void	fabutijiao(View v){
		tushi	= new	String[fabu_Bimp.tempSelectBitmap.size()];
		for(int i = 0;	i < fabu_Bimp.tempSelectBitmap.size();i ++){
			tushi[i] =	fabu_Bimp.tempSelectBitmap.get(i).getImagePath();
		}

		NetWorkAndGpsUtil	ww	=	new	NetWorkAndGpsUtil(SupplydemandActivity_fabu.this);
		String ff	=	ww.isOpenNetWork();
		if(ff!=null){
			Button	button	=	(Button)	findViewById(R.id.fabutijiao_submit);
			title =	biaoti.getText().toString();
			productType =	mingcheng.getText().toString();
			content =	miaoshu.getText().toString();
			price =	jiage.getText().toString();
			contact =	lianxiren.getText().toString();
			phoneNumber =	shouji.getText().toString();
			SharedPreferences sp	=	getSharedPreferences("login_usernames",0);
			ID	=	sp.getString("userinfoId","");
			// Title, type, product, content, contact and phone must be non-empty; price is not
			// required.
			if(!title.equals("")	&&	!transactionType.equals("")	&&	!productType.equals("")	&&!content.equals("")	&&!contact.equals("")	&&!phoneNumber.equals("")){
				// Only an 11-character phone passes; "1380013800" (10 digits) gets the toast
				// below.
				if(phoneNumber.length()	==11){
					if(tushi.length==0){
						tupian	=	0;
						fabu();
					}else{
						tupian	=	1;
						fabu();
					}
				}else{
					Toast.makeText(getApplicationContext(),	"请认真填写手机号",	Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getApplicationContext(),	"请认真填写信息",	Toast.LENGTH_SHORT).show();
			}
		}else{
			wangluo();
		}
	}
	/**
	 * Cancels an unfinished upload and dismisses the progress dialog, which belongs to this
	 * activity's window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(task	!= null && task.getStatus()	!= AsyncTask.Status.FINISHED){
			task.cancel(true);
		}
		if(mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
		}
	}
	/**
	 * onPreExecute shows the spinner on the main thread, doInBackground sends the post, and
	 * onPostExecute handles the reply. Both branches use the same endpoint. Text fields go through
	 * the single-argument URLEncoder.encode, which uses the platform default charset, while image
	 * paths are passed unencoded.
	 */
	private void	fabu(){
		task = new AsyncTask<String,Long,String>(){

			@Override
			protected	String doInBackground(String...params)	{
				String result;
				if(tupian	==	1){
					String	url	=	getString(R.string.server_url) + "supplyDemand.do?saveImgs";
					result	=	HttpAssist.fabu(url,	URLEncoder.encode(title),URLEncoder.encode(transactionType),URLEncoder.encode(productType),URLEncoder
							.encode(content),tushi,URLEncoder.encode(price),URLEncoder.encode(contact),URLEncoder.encode(phoneNumber),URLEncoder.encode(fabu_Bimp.addrs),URLEncoder.encode(ID),SupplydemandActivity_fabu.this);
					// Only the last two characters of the image-upload reply are kept, so a reply
					// ending in "ok" counts as success. The text-only reply is compared whole.
					return	result.substring(result.length()-2);
				}else if(tupian	==	0){
					String	url	=	getString(R.string.server_url) + "supplyDemand.do?saveImgs";
					result	=	HttpAssist.fabuwenzi(url,	URLEncoder.encode(title),URLEncoder.encode(transactionType),URLEncoder.encode(productType),URLEncoder
							.encode(content),URLEncoder.encode(price),URLEncoder.encode(contact),URLEncoder.encode(phoneNumber),URLEncoder.encode(fabu_Bimp.addrs),URLEncoder.encode(ID),SupplydemandActivity_fabu.this);
					return	result;
				} else{
					// Reached only if tupian is neither 0 nor 1; onPostExecute sends this marker
					// to sile().
					return	"死了";
				}

			}
			//执行后台完后调用的
			@Override
			protected	void onPostExecute(String	result)	 {
				// On "ok", every shared draft field and the photo list are reset, so the next form
				// opens empty, and then the screen closes with a success toast.
				mDialog.cancel();
				if(result.equals("ok")){
					fabu_Bimp.title = "";
					fabu_Bimp.transactionType = "";
					fabu_Bimp.productType = "";
					fabu_Bimp.content = "";
					fabu_Bimp.price = "";
					fabu_Bimp.contact = "";
					fabu_Bimp.phoneNumber = "";
					fabu_Bimp.addrs = "";
					fabu_Bimp.tempSelectBitmap.clear();
					finish();
					chenggong();
				}else if(result.equals("死了")){
					sile();
				}else{
					shibai();
				}
			}
			@Override
			protected void onPreExecute()	{
				mDialog =	new	ProgressDialog(SupplydemandActivity_fabu.this);
				mDialog.setTitle("上传提示");
				mDialog.setMessage("努力上传中，请稍后。。。");
				mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mDialog.show();
				super.onPreExecute();
			}
			@Override
			protected void onCancelled()	{
				super.onCancelled();
			}
		};
		task.execute();
	}
	/**
	 * Closes the form without clearing fabu_Bimp, so the draft is still there the next time the
	 * form opens.
	 */
	public void woyaofabushou(View v){
		finish();
	}

}
