/*
 * A TextView that, while running, hides its text and draws a spinning 270-degree arc whose
 * animation is driven by onDraw rescheduling itself; setButtonText keeps the label so clear() can
 * put it back.
 */
package com.example.user.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 带进度的按钮：startAnim() 后显示转动的圆弧代替文字，clear() 恢复按钮
 */
public class ProgressButton extends TextView {

	private String buttonText = "";
	private boolean running;
	private int angle;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	public void setBgColor(int color) {
		setBackgroundColor(color);
	}

	public void setProColor(int color) {
		paint.setColor(color);
	}

	public void setButtonText(String text) {
		buttonText = text;
		if (!running) {
			setText(text);
		}
	}

	public void startAnim() {
		running = true;
		setText("");
		invalidate();
	}

	public void clear() {
		running = false;
		setText(buttonText);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (running) {
			// The radius is a third of the shorter side: a 300×120 view gets r = 40, an 80-pixel
			// circle at the centre.
			float r = Math.min(getWidth(), getHeight()) / 3f;
			RectF oval = new RectF(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
			canvas.drawArc(oval, angle, 270, false, paint);
			// 12 degrees every 30 ms turns the arc once in 30 frames, about 0.9 s; the next frame
			// is posted only while running, so clear() ends the loop.
			angle = (angle + 12) % 360;
			postInvalidateDelayed(30);
		}
	}
}
