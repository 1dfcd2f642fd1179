/*
 * Shows a document from the server inside a WebView. onCreate reads the file name, title and type
 * from the launching Intent, then getDataImg asks the server for the file. onResponse takes a path
 * out of the JSON reply, and initWebView loads that path after the server_url string resource. The
 * url field is set only inside that callback, so initWebView must not run before it. The back
 * arrow and the back key both close the screen.
 */
package com.example.xiangjiaofuwu.datadistribution.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.utils.RetrofitManager;
import com.example.xiangjiaofuwu.datadistribution.service.TobaccoNet;
import com.example.xjw.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述: 图像展示
 */
public class TextTypeActivity extends BaseActivity {
   /**
    * Filled from the Intent in onCreate: fileName and type are joined to form the request
    * parameter, and url holds the path relative to the server taken from the reply.
    */
   private String fileName;
   private String type;
   private String titles;
   private String url;
   private ImageView back;
   private TextView title;
   private WebView webView;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_text_type);

      webView=findViewById(R.id.webview);
      back = (ImageView) findViewById(R.id.imageView_text);
      title=findViewById(R.id.filename_text);

      back.setOnClickListener(this);
      //接收传值 ->type
      fileName = getIntent().getStringExtra("uri");
      titles=getIntent().getStringExtra("title");
      type=getIntent().getStringExtra("type");

      title.setText(titles);
      getDataImg();
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         // 返回
         case R.id.imageView_text:
            finish();
            break;
      }
   }

   // 加载webview
   public void getDataImg() {
      TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
      // The parameter is the two extras joined with no separator; a missing extra adds the text
      // "null" to it.
      final Call<String> call = tobaccoNet.getDataDistributionImg(fileName+type);
      call.enqueue(new Callback<String>() {
         @Override
         public void onResponse(Call<String> call, Response<String> response) {
            // A missing body and a body that is the literal text null both mean there is nothing
            // to show.
            if (response.body() == null || "null".equals(response.body())) {
               Toast.makeText(TextTypeActivity.this,"暂无内容",Toast.LENGTH_SHORT).show();
            }else {
               try {
                  JSONObject object=new JSONObject(response.body());
                  // A reply such as {"tempFileName":"a/b.html"} makes the WebView load server_url
                  // followed by a/b.html. A reply without that key throws and ends in the same
                  // toast.
                  url=object.getString("tempFileName");
                  initWebView();

               } catch (JSONException e) {
                  e.printStackTrace();
                  Toast.makeText(TextTypeActivity.this,"暂无内容",Toast.LENGTH_SHORT).show();
               }
            }
         }

         @Override
         public void onFailure(Call<String> call, Throwable throwable) {
            Toast.makeText(TextTypeActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
         }
      });
   }

   public void initWebView(){
      webView.getSettings().setJavaScriptEnabled(true);
      webView.loadUrl(getString(R.string.server_url)+url);
      //设置Web视图
      webView.setWebViewClient(new HelloWebViewClient ());
   }
   private class HelloWebViewClient extends WebViewClient{
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url){
         // Returning true after loading the link here keeps followed links inside this WebView.
         view.loadUrl(url);
         return true;
      }
   }
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back closes the screen directly, so pages visited inside the WebView are not stepped back
      // through. Other keys return false without reaching the superclass handler.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         finish();
         return true;
      }
      return false;
   }
}
