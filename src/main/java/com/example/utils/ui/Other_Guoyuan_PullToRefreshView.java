/*
 * Wraps one child view inflated from layout, adding a header row above it and a footer row below
 * in onFinishInflate. Touches are tracked in onInterceptTouchEvent: once a move passes the touch
 * slop in a direction the content cannot scroll further, pulling is set and this view takes over
 * the gesture. On up, a pull of at least pullDistance shows the matching row and calls its
 * listener. The row stays visible, blocking new pulls, until the owner calls the matching complete
 * method.
 */
package com.example.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout around one scrolling content view: pulling down at its top refreshes (header row),
 * pulling up at its bottom loads more (footer row), each until the matching ...RefreshComplete() call.
 */
public class Other_Guoyuan_PullToRefreshView extends LinearLayout {
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(Other_Guoyuan_PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(Other_Guoyuan_PullToRefreshView view);
	}

	private final TextView header, footer;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private final int pullDistance;
	private final int touchSlop;
	private float downY;
	private int pulling; // 1 down from the top, -1 up from the bottom, 0 none

	public Other_Guoyuan_PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = row(context);
		footer = row(context);
	}

	private TextView row(Context context) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		text.setPadding(0, pad, 0, pad);
		text.setVisibility(GONE);
		return text;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Header goes in at index 0 and footer at the end, so the inflated content sits at index
		// 1, which content() relies on.
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		header.setVisibility(GONE);
	}

	public void onFooterRefreshComplete() {
		footer.setVisibility(GONE);
	}

	private View content() {
		// With fewer than three children there is no content view, so no pull can start.
		return getChildCount() > 2 ? getChildAt(1) : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		// Returning true once pulling is set takes the rest of the gesture away from the content.
		return pulling != 0;
	}

	private void track(MotionEvent ev) {
		View content = content();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && content != null && header.getVisibility() == GONE
				&& footer.getVisibility() == GONE) {
			// dy must pass touchSlop, e.g. with an 8 px slop a 10 px move down while the content
			// is at its top sets pulling to 1; a showing row blocks any new pull.
			float dy = ev.getY() - downY;
			if (dy > touchSlop && !content.canScrollVertically(-1)) {
				pulling = 1;
			} else if (dy < -touchSlop && !content.canScrollVertically(1)) {
				pulling = -1;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When no child took the DOWN, events come straight here, so tracking must also happen
		// here.
		if (pulling == 0) {
			track(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP && pulling != 0) {
			float dy = ev.getY() - downY;
			// A short pull or a missing listener only resets pulling and shows nothing.
			if (pulling == 1 && dy >= pullDistance && headerListener != null) {
				header.setText("正在刷新...");
				header.setVisibility(VISIBLE);
				headerListener.onHeaderRefresh(this);
			} else if (pulling == -1 && -dy >= pullDistance && footerListener != null) {
				footer.setText("正在加载...");
				footer.setVisibility(VISIBLE);
				footerListener.onFooterRefresh(this);
			}
			pulling = 0;
		}
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}
}
