/*
 * Shows a document as swipeable server images with pinch zoom and drag. onCreate reads the file
 * name, title and extension from the intent. getDataImg then fetches the "imgs" reply, a
 * comma-separated path list that tupian turns into one ImageView per page in a ViewPager. Every
 * page shares this touch listener and one set of Matrix, PointF and mode fields, so transform
 * state carries across pages. SuofangLv keeps a running zoom level that is clamped between
 * MinSuofang and MaxSuofang when the second finger lifts.
 */
package com.example.xiangjiaofuwu.datadistribution.activity;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.base.BaseActivity;
import com.example.utils.RetrofitManager;
import com.example.xiangjiaofuwu.datadistribution.service.TobaccoNet;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FlieActivity extends BaseActivity implements View.OnTouchListener {

    private List<ImageView> images = new ArrayList<>();
    private ViewPager mViewPager;
    /**
     * Raw "imgs" text. It is set only by a successful reply, and tupian reads it right after.
     */
    private String ceshi;
    /**
     * tupian skips index 0 of the split, so the page count is length - 1 and page i shows
     * imagePaths[i+1].
     */
    private String[] imagePaths;
    private ImageView back;
    private TextView filename;
    private String fileName;
    private TextView titlebar_title;
    private String titles;
    private String type;
    private float x;
    private float y;
    //表示当前的事件模式
    private int mode = 1;
    private Matrix matrix;
    private Matrix savedMatrix;
    private PointF start;
    private PointF mid;
    private float oldDist; // 两根手指一开始的距离
    private static final int NONE = 1;
    private static final int DRAG = 2;
    private static final int ZOOM = 3;
    private float MaxSuofang = 4.0f; // 最大放比例
    private float MinSuofang = 0.5f; // 最大缩小比例
    /**
     * Running zoom level, seeded at 2.5 and moved by each pinch's ratio minus 1.
     */
    private float SuofangLv = 2.5f; // 放缩比率
    /**
     * Ratio of the last pinch; 0 means no pinch is waiting to be applied.
     */
    private float scale = 0; // 图片缩放的比率

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flie);

        init();
        // The extras are read after init but before getDataImg, which builds its request from
        // fileName and type.
        fileName = getIntent().getStringExtra("uri");
        titles = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        filename.setText(titles);
        getDataImg();


    }

    @Override
    public void onClick(View v) {
        // Only the back image is given this listener, so any click here closes the screen.
        finish();
    }

    public void tupian() {
        // E.g. "x,a.png,b.png" splits into three parts; the loop starts at 1, giving two pages and
        // the title "1 / 2".
        imagePaths = ceshi.split(",");
        for (int i = 1; i < imagePaths.length; i++) {
            String t = getString(R.string.server_url) + imagePaths[i];
            ImageView imageView = new ImageView(this);
            // MATRIX scale type lets onTouch position and size the image through setImageMatrix.
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setOnTouchListener(this);
            Glide.with(this).load(t).centerCrop().into(imageView);

            images.add(imageView);
        }
        titlebar_title.setText("1" + " / " + (imagePaths.length - 1));
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        mViewPager.setAdapter(adapter);

    }

    public void init() {
        matrix = new Matrix();
        savedMatrix = new Matrix();
        start = new PointF();
        mid = new PointF();
        back = (ImageView) findViewById(R.id.imageView_file);
        back.setOnClickListener(this);
        titlebar_title = (TextView) findViewById(R.id.titlebar_title);
        filename = (TextView) findViewById(R.id.filename);
        mViewPager = (ViewPager) findViewById(R.id.vp);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // ViewPager pages are zero-based, so arg0 + 1 gives the number shown.
                titlebar_title.setText(arg0 + 1 + " / " + (imagePaths.length - 1));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    public void getDataImg() {
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        Call<String> call = tobaccoNet.getDataDistributionImg(fileName + type);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (null != response.body() && !"null".equals(response.body())) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        ceshi = object.getString("imgs");
                        tupian();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(FlieActivity.this, "暂无内容", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FlieActivity.this, "暂无内容", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(FlieActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView myImageView = (ImageView) v;
        // Masking with 0xff keeps the action code and drops the pointer-index bits, so
        // POINTER_DOWN and POINTER_UP match whichever finger caused them.
        switch (event.getAction() & 0xff) {
            // 主点按下
            case MotionEvent.ACTION_DOWN:
                // Starts from the view's current image matrix, so a drag continues from where the
                // image was left. That matrix is also saved as the base each MOVE rebuilds from.
                matrix.set(myImageView.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            // 副点按下
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);// 计算两点的距离
                // A second finger within 10 pixels of the first is ignored and mode stays DRAG,
                // which keeps oldDist from being a near-zero divisor in MOVE.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
                mode = NONE;
                break;
            // 副点放开
            case MotionEvent.ACTION_POINTER_UP:
                // scale is non-zero only after a ZOOM move applied a ratio. E.g. a pinch to 1.4
                // with SuofangLv 2.5 gives 2.9, inside 0.5 to 4.0, so the matrix stays as the
                // pinch set it.
                if (scale != 0) {
                    float changeSuofang = scale - 1.0f;
                    SuofangLv = SuofangLv + changeSuofang;
                    scale = 0;
                    // 如果比率大于最大的放大比率，或者小于最小的缩小比率，则把 matrix设 为 最大值 或 最小值。
                    if (SuofangLv >= MaxSuofang && mode == ZOOM) {
                        PointF mid = mid(event);
                        if (type.equals("Radio")) {
                            matrix.setScale(2.5f, 2.5f);
                        } else
                            matrix.setScale(MaxSuofang, MaxSuofang, mid.x, mid.y);
                        SuofangLv = MaxSuofang;
                    } else {
                        if (SuofangLv <= MinSuofang && mode == ZOOM) {
                            // The minimum clamp scales about the last pinch midpoint, which MOVE
                            // stored in x and y.
                            matrix.setScale(MinSuofang, MinSuofang, x, y);
                            SuofangLv = MinSuofang;
                        }
                    }
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Each MOVE rebuilds from savedMatrix, so the offset is measured from the
                    // touch-down point instead of adding up per event.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // E.g. fingers 100 pixels apart at POINTER_DOWN and now 150 apart give a
                        // scale of 1.5 about mid.
                        scale = newDist / oldDist;
                        this.x = mid.x;
                        this.y = mid.y;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }
        // The matrix is applied on every event, UP included, to the view that was touched.
        myImageView.setImageMatrix(matrix);
        return true;
    }

    // 两点放大的中点
    public static PointF mid(MotionEvent event) {
        // Called only on POINTER_UP, where the event still counts the lifting finger, so pointer
        // index 1 exists. It returns a new PointF, while midPoint fills one it is given.
        float midX = (event.getX(1) + event.getX(0)) / 2;
        float midY = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(midX, midY);
    }

    /**
     * 中点
     *
     * @param point
     * @param event
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 距离
     *
     * @param event
     * @return
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Straight-line distance between the first two pointers; e.g. dx 30 and dy 40 give 50.
        return (float) Math.sqrt(x * x + y * y);
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per ImageView built in tupian; zero until the reply arrives.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity check
            // matches it.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views stay in images after removal and are re-added when the page comes back, so
            // each keeps its matrix.
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(images.get(position));
            return images.get(position);
        }
    }
}
