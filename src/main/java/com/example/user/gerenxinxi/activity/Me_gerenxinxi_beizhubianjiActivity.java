/*
 * Screen for editing the user's remark, which is posted to the server as the "mark" parameter.
 * onCreate fills the box from the ACache entry "me_beizhu" and loads the user id from the
 * "login_usernames" preferences. The TextWatcher keeps the text within MAX_COUNT characters and
 * shows how many remain. Saving runs three steps in order: xiugai_beizhu rejects blank or spaced
 * text, wangluowenti checks the network, and xiugai_shuju posts in an AsyncTask and closes the
 * screen once the server answers with data.
 */
package com.example.user.gerenxinxi.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.user.gerenxinxi.GeRenXinxiService.Me_UpdateUserService;
import com.example.utils.ACache;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
*
* 个人信息小页面的修改小页面
* */
public class Me_gerenxinxi_beizhubianjiActivity extends BaseActivity {
    private EditText xiugai_beizhu;
    private String URL;
    AsyncTask<String, Long, String> task;
    private String ID;
    private TextView xianzhi;
    private static final int MAX_COUNT = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_gerenxinxi_beizhubianjiactivity);
        xiugai_beizhu = (EditText) findViewById(R.id.me_beizhu_xiugaizhong);
        xianzhi = (TextView) findViewById(R.id.xianzhi);
        SharedPreferences preferences = getSharedPreferences("login_usernames", MODE_PRIVATE);
        ID = preferences.getString("userinfoId", "");
        ACache mCache = ACache.get(getApplicationContext());
        String me_baizhu = mCache.getAsString("me_beizhu");
        // The placeholder "未填写" becomes an empty box, so the user starts from nothing rather than
        // editing the placeholder text.
        if ("未填写".equals(me_baizhu)) {
            xiugai_beizhu.setText("");
        } else {
            xiugai_beizhu.setText(me_baizhu);
        }
        xiugai_beizhu.addTextChangedListener(mTextWatcher);
        xiugai_beizhu.setSelection(xiugai_beizhu.length());
        xianzhi.setText("字数限制:" + MAX_COUNT + "字以内!");
    }

    /*
    * 输入字数判断
    * */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//变化后的文本
        private int editStart; //光标开始位置
        private int editEnd; //光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged runs before afterTextChanged, so temp holds the same text that the
            // length check below tests.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Can go negative for a moment: pasting up to 152 characters shows -2 until the trim
            // below runs this watcher again.
            int zishu = MAX_COUNT - s.length();
            xianzhi.setText("剩余字数:" + zishu);
            editStart = xiugai_beizhu.getSelectionStart();
            editEnd = xiugai_beizhu.getSelectionEnd();
            if (temp.length() > MAX_COUNT) {
                Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                // Cuts from two characters (or the whole excess, if larger) before the cursor up to
                // the cursor end, e.g. a cursor at 151 removes 149..151. setText below runs this
                // watcher again with the shorter text.
                int over = s.length() - MAX_COUNT;
                int delStart = Math.max(0, editStart - Math.max(2, over));
                s.delete(delStart, Math.max(editEnd, delStart + over));
                xiugai_beizhu.setText(s);
                xiugai_beizhu.setSelection(delStart);
            }
        }
    };


    @Override
    public void onClick(View v) {
    }

    /*
    * 返回执行
    * */
    public void xiugai_fanhui(View V) {
        finish();
    }

    /*
    * 修改备注
    * */
    public void xiugai_beizhu(View v) {
        String canshu = xiugai_beizhu.getText().toString();
        // URL has to be set here, before wangluowenti, because the background task reads the field
        // when it runs.
        URL = "/RegisterInfoController.do?updateRegisterInfo";
        if (kongge(canshu)) {
            Toast.makeText(getApplicationContext(), "信息不准为空", Toast.LENGTH_SHORT).show();
        } else {
            wangluowenti();
        }
    }

    /*
* 判断输入为空或含有空格
* */
    static boolean kongge(String youxiangw) {
        // find on "^$| " is true for an empty string or for a single space anywhere, so "a b" is
        // rejected while a tab passes.
        Pattern p = Pattern.compile("^$| ");
        Matcher m = p.matcher(youxiangw);
        return m.find();
    }

    /*
* 判断网络情况
* */
    public void wangluowenti() {
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
        String ff = ww.isOpenNetWork();
        // A non-null answer from isOpenNetWork is taken as a working connection.
        if (ff != null) {
            xiugai_shuju();
        } else {
            wangluo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onPostExecute, which shows toasts and calls finish, from running after
        // the screen is gone.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

    /*
    * 修改的数据
    * */
    private void xiugai_shuju() {
        final String beizhu;
        // Read on the UI thread and captured, so doInBackground never touches the EditText.
        beizhu = xiugai_beizhu.getText().toString();
        task = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... params) {
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                list.add(new BasicNameValuePair("mark", beizhu));
                list.add(new BasicNameValuePair("id", "" + ID));
                return MyNetClient.getInstance().doPost(URL, list);
            }

            @Override
            protected void onPostExecute(String result) {
                // resultE is "" when the body is not JSON with an "e" key, and that case lands in
                // the failure branch.
                String resultE = Me_UpdateUserService.getE(result);
                // Any non-empty reply closes the screen, success or not; an empty or "null" body
                // leaves it open for another try.
                if (!(result.equals("")) && !(result.equals("null"))) {
                    if (resultE.equals("1")) {
                        Utils.showToast(getApplicationContext(), "修改信息成功!");
                    } else {
                        Utils.showToast(getApplicationContext(), "修改信息失败!");
                    }
                    finish();
                } else {
                    Utils.showToast(Me_gerenxinxi_beizhubianjiActivity.this, "返回无数据!");
                }
            }
        }.execute();
    }

    /*
* 弹出网络错误信息
* */
    public void wangluo() {
        Toast.makeText(getApplicationContext(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }
}
