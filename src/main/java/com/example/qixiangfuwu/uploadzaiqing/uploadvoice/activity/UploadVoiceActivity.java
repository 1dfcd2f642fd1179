/*
 * Records a voice clip from the microphone into an m4a file in a folder on external storage, then
 * lets the user play it back or upload it with a chosen type. The record button toggles startAudio
 * and stopAudion. A Handler-driven runnable ticks every 100 ms to show elapsed time and stops
 * recording at the five-minute cap. The complete button opens a three-button dialog; choosing
 * upload opens a type-selection dialog, whose OK button calls UpLoadUtils.SendFile. The upload
 * result arrives as a ResultReturn event on EventBus, which shows a toast and closes the screen.
 * The recorder and player are released in onStop and onDestroy.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadvoice.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadimage.activity.AlertDialog_ImageTypeSelect;
import com.example.qixiangfuwu.uploadzaiqing.uploadimage.baidu.MyLocationListener;
import com.example.qixiangfuwu.uploadzaiqing.uploadvoice.utils.GetSystemDateTime;
import com.example.qixiangfuwu.uploadzaiqing.uploadvoice.utils.SDcardTools;
import com.example.qixiangfuwu.uploadzaiqing.uploadvoice.utils.ShowDialog;
import com.example.qixiangfuwu.uploadzaiqing.uploadvoice.utils.StringTools;
import com.example.qixiangfuwu.uploadzaiqing.uploadvoice.utils.TimeUtils;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.UpLoadUtils;
import com.example.utils.Utils;
import com.example.utils.eventBean.ResultReturn;
import com.example.xjw.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadVoiceActivity extends BaseActivity {

    /**
     * 1000*60*5 = 300000 ms; the timer compares elapsed milliseconds against this, so at 100 ms
     * per tick recording ends after about 3000 ticks.
     */
    private static final int MAX_LENGTH = 1000*60*5;// 最大录音时长5分钟

    private MediaRecorder mediaRecorder;
    /**
     * Folder for recordings, set in initData only when an SD card is found; otherwise it stays
     * null.
     */
    private String filePath;
    /**
     * Name of the latest recording, regenerated on every startAudio; playback, the existence check
     * and upload all rebuild the full path from filePath and this name.
     */
    private String fileAudioName;

    private ImageView buttonStart;

    /**
     * True only between a successful mediaRecorder.start() and the next stop; it blocks reset and
     * complete and keeps the timer running.
     */
    private boolean isLuYin;

    /**
     * Elapsed recording time in milliseconds, advanced by 100 each timer tick; being static, it is
     * shared by every instance of this activity.
     */
    private static int voiceLength;

    private TextView tvRecordTime;

    private String phone;

    /**
     * Created on the main thread, so the timer runnable runs on the UI thread and may update
     * tvRecordTime.
     */
    private Handler handler = new Handler();

    private Runnable runnable;

    private ImageView imageView1;

    private RelativeLayout btn_record_complete, btn_record_reset;
    private ImageView recrod_complete_img, recrod_reset_img;

    private File fileAudio;

    File dir;

    /**
     * Kept as a field because acyncsubmit reads the chosen type from it after OK is pressed.
     */
    AlertDialog_ImageTypeSelect alertDialog_ImageTypeSelect;

    // userId
    private String userinfoId;
    private SharedPreferences setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_voice);
        // Registered here and unregistered in onDestroy, so the upload result reaches
        // onEventMainThread while the screen exists.
        EventBus.getDefault().register(this); // 添加订阅事件总线
        getUserId_2();
        initView();
        initData();
        // setEvent must follow initView because it attaches listeners to the views found there.
        setEvent();
    }

    /**
     * OK button of the type dialog; only here does the upload actually start.
     */
    View.OnClickListener	OKonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            acyncsubmit();
        }};

    /**
     * Builds a fresh type dialog on each call, replacing the field, and attaches OK after the
     * dialog is shown.
     */
    private void showTypeDiaoLog(){

        // 选择类型的对话框，点确定后上传
        alertDialog_ImageTypeSelect = new AlertDialog_ImageTypeSelect(
                this);
        alertDialog_ImageTypeSelect.show();
        alertDialog_ImageTypeSelect.setPositiveButton("确定", OKonClickListener);
    }

    private void setEvent() {
        // Every click goes to this activity's onClick below, which dispatches by view id.
        buttonStart.setOnClickListener(this);
        recrod_complete_img.setOnClickListener(this);
        recrod_reset_img.setOnClickListener(this);
        imageView1.setOnClickListener(this);
    }

    private void initView(){
        imageView1=(ImageView) findViewById(R.id.imageView1);
        buttonStart = (ImageView) findViewById(R.id.iv_btn_record);
        tvRecordTime = (TextView) findViewById(R.id.tv_time);

        btn_record_complete = (RelativeLayout) findViewById(R.id.btn_record_complete);
        btn_record_reset = (RelativeLayout) findViewById(R.id.btn_record_reset);
        recrod_complete_img = (ImageView) findViewById(R.id.recrod_complete_img);
        recrod_reset_img = (ImageView) findViewById(R.id.recrod_reset_img);
        phone= SharedPreferencesUtils.getSharedPreferences  (getApplicationContext(),"Phone","phone_num");
        if(phone==null){
            // 没有保存号码时使用默认值
            phone="11111111111";
        }
        MyLocationListener my=new MyLocationListener(getApplicationContext());
        my.positioning();
    }

    private void initData(){

        // Without a card, filePath stays null and no folder is created.
        if (!SDcardTools.isHaveSDcard()) {
            Toast.makeText(getApplicationContext(), "请插入SD卡以便存储录音",
                    Toast.LENGTH_LONG).show();
        } else {

            filePath = SDcardTools.getSDPath() + "/myAudio";
            dir = new File(filePath);
            if (!dir.exists()) {
                // mkdir creates only the final folder, so the storage root returned by SDcardTools
                // must already exist.
                dir.mkdir();// 新建文件夹
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.imageView1:
                finish();
                break;

            // Reset only clears the time display and hides the buttons; the previous file stays on
            // disk and fileAudioName is unchanged.
            case R.id.recrod_reset_img:
                if (isLuYin) {
                    Utils.showToast(getApplicationContext(), "请先停止录音");
                    return;
                }
                // 重录
                tvRecordTime.setText(TimeUtils.convertMilliSecondToMinute2(0));
                changeblue();
                btn_record_reset.setVisibility(View.INVISIBLE);
                btn_record_complete.setVisibility(View.INVISIBLE);

                break;

            case R.id.iv_btn_record:
                if(isLuYin){
                    // 结束录音
                    stopAudion();
                }else{
                    startAudio();
                }

                break;
            case R.id.recrod_complete_img:
                if (isLuYin) {
                    Utils.showToast(getApplicationContext(), "请先停止录音");
                    return;
                }

                changeblue();
                // If nothing was recorded yet, fileAudioName is null, the path ends in "null", the
                // file does not exist, and the "file does not exist" dialog is shown.
                fileAudio = new File(filePath + "/" + fileAudioName);
                // 弹出dialog的一个样式
                if (fileAudio.exists()) {
                    showDeleteAudioDialog("是否上传" + fileAudioName + "文件", "不上传", "上传", "试听",false);
                } else {
                    ShowDialog.showTheAlertDialog(getApplicationContext(), "该文件不存在");
                }

                break;

            default:
                break;
        }
    }
    /*
       * 确认是否上传录音
       */
    public void showDeleteAudioDialog(String messageString, String button1Title, String button2Title, String button3Title,final boolean isExit) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("提示");
        dialog.setMessage(messageString);
        dialog.setButton(button1Title,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        dialog.setButton2(button2Title,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // No upload is sent here; it waits for OK in the type dialog.
                        showTypeDiaoLog();

                        if (isExit) {
                            dialog.dismiss();
                            finish();
                        }
                    }
                });
        dialog.setButton3(button3Title,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Played through openFile, which first releases any earlier player.
                        Uri voice = Uri.parse(filePath + "/" + fileAudioName);
                        openFile(voice);
                        if (isExit) {
                            dialog.dismiss();
                            finish();
                        }
                    }
                });

        dialog.show();
    }
    //将sharedpreference存的值取出来

    private void getUserId_2(){
        setting= getSharedPreferences("login_usernames", MODE_PRIVATE);
        // Reads the logged-in user id, or an empty string if none is stored; the value is sent
        // unchanged with the upload.
        userinfoId=setting.getString("userinfoId", "");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); // 取消订阅事件
        // Releases any playback still held when the screen is destroyed.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 事件类型
    public void onEventMainThread(ResultReturn event) {
        // Both "ok" and "error" close the screen after the toast; any other message is ignored.
        if ("ok".equals(event.getMsg())) {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.load_success), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
        } else if ("error".equals(event.getMsg())) {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.load_fill), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
        }
    }

    private void acyncsubmit(){
        // Requires showTypeDiaoLog to have run, since the type text comes from
        // alertDialog_ImageTypeSelect.
        UpLoadUtils.SendFile( filePath + "/" + fileAudioName, "voice",  userinfoId, this,alertDialog_ImageTypeSelect.getTypeText());
    }
    // 打开文件
    private MediaPlayer mPlayer = null;
    private void openFile(Uri f) {
        // The previous player is released first, so only one clip plays at a time.
        if (mPlayer != null) {
            mPlayer.release();
        }
        // MediaPlayer.create returns null when it cannot open the source, hence the guard before
        // start.
        mPlayer = MediaPlayer.create(this, f);
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    // 结束录音
    private void stopAudion() {
        // Does nothing when no recorder is active.
        if (mediaRecorder != null) {
            changeblue();
            try {
                // stop throws RuntimeException when called too soon after start; it is caught so
                // release still runs.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;

            isLuYin = false;
        }
    }

    // 开始录音
    private void startAudio() {

        // The timer is posted before the recorder starts; start sets isLuYin synchronously, before
        // the first tick 100 ms later. If start fails, that tick sees isLuYin false and the chain
        // ends.
        voiceLength=0;

        timing();

        changered();

        btn_record_reset.setVisibility(View.VISIBLE);
        btn_record_complete.setVisibility(View.VISIBLE);

        // 用系统时间加随机字符串作为文件名，每次录音都创建新文件
        fileAudioName = "audio" + GetSystemDateTime.now()
                + StringTools.getRandomString(2) + ".m4a";

        mediaRecorder = new MediaRecorder(); // 创建mediaRecorder对象
        // MediaRecorder needs source, format, encoder and output file set in this order before
        // prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        mediaRecorder.setOutputFile(filePath + "/" + fileAudioName);

        // 准备好开始录音
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            fileAudio = new File(filePath + "/" + fileAudioName);
            isLuYin = true;
        } catch (Exception e) {
            // On failure the recorder is freed and the button colour and hidden buttons are
            // restored to the idle state.
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            changeblue();
            btn_record_reset.setVisibility(View.INVISIBLE);
            btn_record_complete.setVisibility(View.INVISIBLE);
        }

    }

    // 计时函数
    private void timing() {

        // Example: at 300000 the tick still shows the time and reposts; the next tick makes it
        // 300100, which exceeds MAX_LENGTH, so stopAudion runs. If the user already stopped,
        // neither branch runs and no further tick is posted.
        runnable = new Runnable() {
            @Override
            public void run() {
                voiceLength += 100;
                if (isLuYin && voiceLength <= MAX_LENGTH) {
                    tvRecordTime.setText(TimeUtils
                            .convertMilliSecondToMinute2(voiceLength));
                    handler.postDelayed(this, 100);
                } else if (isLuYin) {
                    stopAudion();
                }

            }
        };
        handler.postDelayed(runnable, 100);
    }

    @Override
    protected void onStop() {
        // Stops and releases an active recording when the screen leaves view; fileAudioName is
        // kept, so the partial file can still be completed.
        if (mediaRecorder != null) {
            if (isLuYin) {
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                mediaRecorder.release();
                mediaRecorder = null;
                isLuYin = false;
                changeblue();

                buttonStart.setEnabled(true);
            }
        }
        super.onStop();
    }

    /**
     * The record button shows red while recording and blue (changeblue) otherwise.
     */
    private void changered() {
        Drawable drawable = getResources().getDrawable(R.drawable.record_round_red_bg);
        buttonStart.setBackgroundDrawable(drawable);
    }

    private void changeblue(){
        Drawable drawable = getResources().getDrawable(R.drawable.record_round_blue_bg);
        buttonStart.setBackgroundDrawable(drawable);
    }
}
