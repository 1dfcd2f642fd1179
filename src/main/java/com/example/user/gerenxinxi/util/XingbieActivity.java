/*
 * Builds a bottom popup holding a two-entry number picker and caches the chosen index under the
 * ACache key me_xingbie. The constructor first writes 0 to that key, so opening the popup resets
 * it to the first entry. Each scroll then writes the new index through showSelectedPrice. Both
 * buttons get the caller's listener, which decides what confirm and cancel do. A touch released
 * above pop_layout dismisses the window.
 */
package com.example.user.gerenxinxi.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.example.utils.ACache;
import com.example.xjw.R;

public class XingbieActivity extends PopupWindow{

	private View mMenuView; 
    private Button xingbie_queding;
    private Button xingbie_quxiao;
    private CustomNumberPicker np1;
    private ACache mCache;//存储本地信息
    String xingbiezhi="0";
    
	@SuppressLint("InflateParams")
	public XingbieActivity(Context context,View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView= inflater.inflate(R.layout.xingbieactivity, null); 
		mCache = ACache.get(context);
		mCache.put("me_xingbie",xingbiezhi);
		np1 = (CustomNumberPicker)mMenuView.findViewById(R.id.np1);
		np1.setDescendantFocusability(NumberPicker.FOCUS_AFTER_DESCENDANTS);// 子控件优先获取焦点
		String[] city = {"男","女"};// 显示的数据
		np1.setDisplayedValues(city);
		np1.setMinValue(0);//设置跨度必须得从零开始
		np1.setMaxValue(city.length - 1);
		np1.getChildAt(0).setFocusable(false);// 不许NumberPicker 存在焦点
		// 监听滑动选择
		np1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// The index becomes text, so choosing the second entry gives 1. The listener fires
				// only on a change, so confirming without scrolling leaves the 0 written by the
				// constructor.
				xingbiezhi=""+(newVal);
				showSelectedPrice();// 保存选择的性别
				
			}
		});
		xingbie_queding=(Button)mMenuView.findViewById(R.id.queding);  
        xingbie_quxiao=(Button)mMenuView.findViewById(R.id.quxiao);  
        //取消按钮  
        xingbie_quxiao.setOnClickListener(itemsOnClick); 
        
        //确定按钮
        xingbie_queding.setOnClickListener(itemsOnClick); 
        //设置弹出窗体的View  
        this.setContentView(mMenuView);  
        //设置弹出窗体的宽  
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
        //设置弹出窗体的高  
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
        //设置弹出窗体可点击  
        this.setFocusable(true);  
        //设置弹出窗体动画效果  
        this.setAnimationStyle(R.style.touxiang_PopupAnimation);  
        //实例化一个ColorDrawable颜色为半透明  
        ColorDrawable dw = new ColorDrawable(Integer.MIN_VALUE);  
        //设置弹出窗体的背景  
        this.setBackgroundDrawable(dw);  
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框  
        mMenuView.setOnTouchListener(new View.OnTouchListener() {  
        	@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {  
                  
                // Compares the release point with the top edge of pop_layout: with a top of 600
                // and a release at y 400, the touch is above the panel and the popup closes.
                int height=mMenuView.findViewById(R.id.pop_layout).getTop();  
                int y=(int) event.getY();  
                if(event.getAction()==MotionEvent.ACTION_UP){  
                    if(y<height){  
                        dismiss();  
                    }  
                }               
                // Returning true claims every touch that reaches mMenuView itself, whether or not
                // it dismissed the popup.
                return true;  
            }  
        });
	}
    //缓存选择的性别
    private void showSelectedPrice() {  
    	mCache.put("me_xingbie",xingbiezhi);
    	// Only the cache keeps the latest choice; the field goes back to 0 after each write.
    	xingbiezhi = "0";//复原
    	
    }
}
