/*
 * Extends ListView so that touches drive a pull-down header and scroll-state changes drive a
 * load-more footer, each a text row inside its own wrapper added once in the constructor. A touch
 * that starts with row 0 visible records downY, each move updates the header text, and an up past
 * pullDistance sets refreshing and calls the refresh listener. An idle scroll with the last row on
 * screen sets loading and calls the load-more listener. Both flags stay set, blocking a second
 * request, until the owner calls setOnRefreshComplete or setOnLoadMoreComplete, which also hide
 * the rows.
 */
package com.example.utils.refreshlistview.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with one pull-down header row (row 0: pull at the top and release to refresh) and a footer row;
 * scrolling to the end asks for more. Header and footer are not selectable, so data rows are position - 1.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * The list holds the parent wrappers of these text views, reached through getParent().
	 */
	private final TextView headerText, footerText;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	/**
	 * While set, these flags keep a second refresh or load from starting.
	 */
	private boolean refreshing, loading;
	/**
	 * -1 means no pull is being tracked; otherwise it is the y where a touch began with row 0 on
	 * screen.
	 */
	private float downY = -1;
	private final int pullDistance;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is 60 dp in pixels, e.g. 120 px at density 2.0.
		pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		headerText = row(context);
		footerText = row(context);
		addHeaderView((View) headerText.getParent(), null, false);
		addFooterView((View) footerText.getParent(), null, false);
		// The list listens to its own scrolling; a later setOnScrollListener call on this view
		// would replace this listener and stop load-more.
		super.setOnScrollListener(this);
	}

	/** A row that is 0 high while its text is hidden. */
	private static TextView row(Context context) {
		LinearLayout box = new LinearLayout(context);
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		text.setPadding(0, pad, 0, pad);
		text.setVisibility(GONE);
		box.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return text;
	}

	private static void show(TextView row, String text) {
		row.setText(text);
		row.setVisibility(text == null ? GONE : VISIBLE);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setOnRefreshComplete() {
		refreshing = false;
		show(headerText, null);
	}

	public void setOnLoadMoreComplete() {
		loading = false;
		show(footerText, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull can only start while row 0 is visible and no refresh is running.
			downY = getFirstVisiblePosition() == 0 && !refreshing ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && ev.getY() > downY) {
				show(headerText, ev.getY() - downY >= pullDistance ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// CANCEL only resets; only an UP past the distance starts a refresh, e.g. down at
			// y=100 and up at y=230 with pullDistance 120 refreshes.
			if (downY >= 0 && ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - downY >= pullDistance
					&& refreshListener != null) {
				refreshing = true;
				show(headerText, "正在刷新...");
				refreshListener.onRefresh();
			} else if (!refreshing) {
				show(headerText, null);
			}
			downY = -1;
			break;
		}
		// The event always goes on to ListView, so normal scrolling still works during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This loads only when idle and not busy, with at least one data row besides header and
		// footer, and with the last position (the footer) on screen.
		if (scrollState == SCROLL_STATE_IDLE && !loading && !refreshing && loadMoreListener != null
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() >= getCount() - 1) {
			loading = true;
			show(footerText, "正在加载...");
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
