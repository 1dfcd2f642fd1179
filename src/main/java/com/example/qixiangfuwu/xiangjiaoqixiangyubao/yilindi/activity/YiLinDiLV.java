/*
 * Shows server-supplied locations as markers on a Baidu map, and separately lets the user drag and
 * pinch-zoom a local image. onCreate initialises the SDK, binds the views and then checks the
 * network; only if a network is present does it start both the background POST and a district
 * boundary search. The POST result is parsed into entities, one marker is added per entity and the
 * camera is centred on the first one. The boundary listener stores the points of the first
 * boundary line. The image gesture handler edits one shared Matrix and clamps a running zoom level
 * between 0.5 and 4 when a finger lifts.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.yilindi.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.yilindi.entity.YiLinDi_Entity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.yilindi.service.YiLinDiLV_Service;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;
import com.lidroid.xutils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The touch listener is registered on the image view in init, so onTouch only ever receives that
 * ImageView.
 */
public class YiLinDiLV  extends BaseActivity implements View.OnTouchListener{
    /**
     * Kept in a field so onDestroy can cancel a request that is still running.
     */
    AsyncTask<String, Long, String> task;
    private HttpUtils httpUtils;
    private MapView mapBaiduMap;
    private Marker marker;
    private BaiduMap mBaiduMap;
    private ImageView img_yilindi;
    private DistrictSearch mDistrictSearch;
    private MapStatus mMapStatus;//地图状态
    /**
     * matrix is the transform applied to the image. savedMatrix is the snapshot taken when a
     * gesture starts. Each move rebuilds matrix from the snapshot, so offsets and ratios are
     * measured from the gesture start and do not add up from one event to the next.
     */
    private Matrix matrix , savedMatrix;
    private  OverlayOptions polygonOption;
    private float oldDist;
    private float x, y;
    private List<YiLinDi_Entity> di_Entities;
    /**
     * Markers get their title from each entity's pc_addr in onPostExecute, so a clicked marker is
     * matched back to its entity by that text.
     */
    BaiduMap.OnMarkerClickListener Marklistener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker arg0) {
            for (int i = 0; i < di_Entities.size(); i++) {
                if (di_Entities.get(i).getPc_addr().equals(arg0.getTitle())) {

                }
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_yilindilv);
        //调用初始化
        init();
        // Must come after init, because mBaiduMap is only assigned there.
        mBaiduMap.setOnMarkerClickListener(Marklistener);
        //网络访问
        wangluowenti();
    }

    public void wangluowenti() {
        NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(this);
        String netState = netUtil.isOpenNetWork();
        // Any non-null answer counts as connected. A null answer skips both requests and only
        // shows a toast.
        if (netState != null) {
            testAsynccoffee();
            // The boundary search runs in parallel with the POST. Either may finish first, and
            // onPostExecute repeats the search if no boundary has arrived yet.
            xingzhengTu();
        } else {
            Utils.showToast(getApplicationContext(),"网络出现异常，请及时检查");
        }
    }

    public void gaodiwenOnclick(View v) {
        this.finish();
    }
    private void xingzhengTu() {
        mDistrictSearch = DistrictSearch.newInstance();
        mDistrictSearch.setOnDistrictSearchListener(districSearchResultListener);
        mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName("西双版纳").districtName(""));
    }
    OnGetDistricSearchResultListener districSearchResultListener
            = new OnGetDistricSearchResultListener() {
        @Override
        public void onGetDistrictResult(DistrictResult districtResult) {
            // A city code of 0 is treated as a failed search. polylines and the coordinate lists
            // keep their previous values.
            if (districtResult.getCityCode() == 0) {
            } else {
                // This is the only place polylines is set. Until then it stays null, which is what
                // onPostExecute checks.
                polylines = districtResult.getPolylines();
                latList.clear();
                lonList.clear();
                //记录第一条边界线上各点的纬度和经度
                for (int i = 0; !polylines.isEmpty() && i < polylines.get(0).size(); i++) {
                    latList.add(polylines.get(0).get(i).latitude);
                    lonList.add(polylines.get(0).get(i).longitude);
                }
            }
        }
    };
    private List<List<LatLng>> polylines;

    /**
     * 手势控制图片放大缩小
     * 1：变量定义
     */
    //2：匹配放大和缩小系数范围
    List<Double> latList = new ArrayList<Double>();
    List<Double> lonList = new ArrayList<Double>();
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Starts as NONE. The first finger sets DRAG, and a second finger sets ZOOM only when it is
     * more than 10 px from the first.
     */
    private int mode = NONE;
    private static final int NONE = 1;
    private static final int DRAG = 2;
    private static final int ZOOM = 3;
    private float MaxSuofang = 4.0f;
    private float MinSuofang = 0.5f;
    /**
     * Running zoom level. It starts at 2.5 and is clamped to MinSuofang..MaxSuofang when a finger
     * lifts after a pinch.
     */
    private float SuofangLv = 2.5f;
    private final float initSuofang = 1.0f;
    /**
     * Ratio from the last pinch move. 0 means no pinch move has happened since the second finger
     * went down.
     */
    private float scale = 0;
    private void init() {
        img_yilindi  = (ImageView) findViewById(R.id.img_yilindi);
        mapBaiduMap = (MapView) findViewById(R.id.mapBaiduMap);
        mBaiduMap = mapBaiduMap.getMap();
        httpUtils = new HttpUtils();
        //缩放
        matrix = new Matrix();
        savedMatrix = new Matrix();
        // Applies the identity matrix before any gesture, so the first ACTION_DOWN reads a defined
        // matrix back from the view.
        img_yilindi.setImageMatrix(matrix);
        img_yilindi.setOnTouchListener(this);
    }

    private void testAsynccoffee() {
        // Reset before the request, so the marker listener iterates an empty list until the
        // response arrives.
        di_Entities = new ArrayList<>();
        SimpleHUD.showLoadingMessage(this, "正在查询...", true);
        task = new AsyncTask<String, Long, String>() {

            @Override
            protected String doInBackground(String... params) {
                String url = "/planCaseController.do?findInfo";
                // Runs off the UI thread. The returned string, possibly null, is handed to
                // onPostExecute on the UI thread.
                return MyNetClient.getInstance().doPost1(url);
            }

            @Override
            protected void onPostExecute(String result) {

                // A null result, an empty string and the literal text "null" all count as no data:
                // no markers are added and the HUD is still dismissed.
                if (result != null && !result.equals("") && !result.equals("null")) {
                    di_Entities = YiLinDiLV_Service.getAllYiLinDiLV(result);
                    for (int i = 0; i < di_Entities.size(); i++) {

                        BitmapDescriptor bitmap = BitmapDescriptorFactory
                                .fromResource(R.drawable.yellowdian);
                        OverlayOptions option = new MarkerOptions()
                                .position(di_Entities.get(i).getLatLng()).icon(bitmap).zIndex(9)
                                .draggable(true).title(di_Entities.get(i).getPc_addr());// 在地图上添加Marker，并显示
                        // The field keeps only the most recently added marker.
                        marker = (Marker) mBaiduMap.addOverlay(option);

                    }
                    if (di_Entities.size() >= 1) {
                        // Centres the camera on the first entity at zoom 10. It is skipped when
                        // the list is empty.
                        mMapStatus = new MapStatus.Builder().target(di_Entities.get(0).getLatLng()).zoom(10).build();
                        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                        mBaiduMap.setMapStatus(mMapStatusUpdate);
                    }
                    if (polylines == null) {
                        // Reuses the search object that xingzhengTu created just after this task
                        // was started, and reaches its listener the same way.
                        mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName("西双版纳").districtName(""));
                    }
                }
                // 完成后关闭对话框
                SimpleHUD.dismiss();
            }
        };
        task.execute();
    }

    /**
     * 生命周期 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapBaiduMap.onDestroy();
        // cancel(true) may interrupt doInBackground. A finished task is left alone.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
        //当不需要行政区检索的时候，调用该方法来释放资源
        if (mDistrictSearch != null) {
            mDistrictSearch.destroy();
        }
    }

    /**
     * 生命周期 继续
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapBaiduMap.onResume();
    }

    /**
     * 生命周期 暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapBaiduMap.onPause();
    }
    /**
     * 点击事件 */
     @Override
    public void onClick(View v) {
    }

    /** * 触屏监听 */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView myImageView = (ImageView) v;
        // Masking removes the pointer index bits, so POINTER_DOWN and POINTER_UP match whichever
        // finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 主点按下
            case MotionEvent.ACTION_DOWN:
                // Starts from the matrix the view currently shows, so a new drag continues from
                // the last position.
                matrix.set(myImageView.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            // 副点按下
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                scale = 0;
                // With 10 px or less between the fingers, mode is not ZOOM, so the move branch
                // never divides by this distance.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;
            // 手指放开
            case MotionEvent.ACTION_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_UP:

                // scale keeps the ratio from the last pinch move. It is 0 when no pinch move
                // has happened since the second finger went down.
                if (scale != 0) {
                    // Adds the ratio minus one rather than multiplying by it. At level 2.5, a
                    // pinch ratio of 1.8 gives 3.3 with no clamp, and a ratio of 2.0 gives 4.0,
                    // which takes the max branch.
                    float changeSuofang = scale - 1;
                    SuofangLv = SuofangLv + changeSuofang;

                    if (SuofangLv >= MaxSuofang && mode == ZOOM) {
                        PointF midPointF = mid(event);
                        // setScale replaces the whole matrix, dropping any drag offset, and scales
                        // 4x about the midpoint of the two pointers in the lifting event.
                        matrix.setScale(MaxSuofang, MaxSuofang, midPointF.x, midPointF.y);
                        SuofangLv = MaxSuofang;

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setCancelable(false);
                        builder.setTitle("提示");
                        builder.setMessage("是否下载详细图片(100M)!")

                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                })
                                .show();
                    } else if (SuofangLv <= MinSuofang && mode == ZOOM) {
                        // Scales about x and y, the pinch midpoint saved by the last zoom move,
                        // because this event's pointers are not read here.
                        matrix.setScale(MinSuofang, MinSuofang, x, y);
                        SuofangLv = MinSuofang;
                    }
                }

                // Reset after any finger lifts, so moves of a remaining finger do nothing until a
                // new ACTION_DOWN.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                //拖动
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // Translates by the total offset from the touch-down point. A finger moved
                    // from (100,100) to (130,80) shifts the image by (30,-20).
                    matrix.postTranslate(event.getX() - start.x,
                            event.getY() - start.y);
                } else if (mode == ZOOM) { //缩放
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Ratio against the distance at second-finger down. For example, 100 px
                        // growing to 150 px gives 1.5.
                        scale = newDist / oldDist;
                        x = mid.x;
                        y = mid.y;

                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }

        // Applied after every event, including those that leave the matrix unchanged.
        img_yilindi.setImageMatrix(matrix);
        // Consuming the event keeps the rest of the gesture coming to this listener.
        return true;
    }

    //计算中点位置
    private void midPoint(PointF point, MotionEvent event) {
        // Uses pointers 0 and 1 only, and writes into the given PointF instead of allocating one.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    //计算两个触点间的距离
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Euclidean distance between the first two pointers. dx 30 and dy 40 give 50.
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Same midpoint calculation as midPoint, but returns a new PointF. It is used when the zoom
     * level reaches the maximum.
     */
    public static PointF mid(MotionEvent event) {
        float midX = (event.getX(1) + event.getX(0)) / 2;
        float midY = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(midX, midY);
    }

}
