// Stand-in for SwipyRefreshLayout: holds one scrolling child; pulling past its top or bottom edge calls the refresh listener with that edge. No spinner is drawn.
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipyRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh(SwipyRefreshLayoutDirection direction);
	}

	private OnRefreshListener listener;
	private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
	private int distanceToTriggerSync;
	public boolean refreshing;
	public int[] colorScheme;
	private final int touchSlop;
	private float downY;
	/** The edge being pulled in the current gesture, or null. */
	private SwipyRefreshLayoutDirection pulling;

	public SwipyRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipyRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		distanceToTriggerSync = (int) (64 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Which edges may be pulled: TOP, BOTTOM or BOTH. */
	public void setDirection(SwipyRefreshLayoutDirection direction) {
		this.direction = direction;
	}

	public void setDistanceToTriggerSync(int distance) {
		distanceToTriggerSync = distance;
	}

	public void setColorSchemeColors(int... colors) {
		colorScheme = colors;
	}

	/**
	 * This only stores the flag and, unlike the library, shows or hides nothing. While it is true,
	 * track starts no new pull, so callers must set it back to false.
	 */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		return pulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulling != null
				&& Math.abs(ev.getY() - downY) >= distanceToTriggerSync) {
			refreshing = true;
			if (listener != null) {
				listener.onRefresh(pulling);
			}
		}
		return true;
	}

	private void track(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = null;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == null && !refreshing
				&& getChildCount() > 0) {
			float dy = ev.getY() - downY;
			View child = getChildAt(0);
			if (dy > touchSlop && direction != SwipyRefreshLayoutDirection.BOTTOM && !child.canScrollVertically(-1)) {
				pulling = SwipyRefreshLayoutDirection.TOP;
			} else if (dy < -touchSlop && direction != SwipyRefreshLayoutDirection.TOP
					&& !child.canScrollVertically(1)) {
				pulling = SwipyRefreshLayoutDirection.BOTTOM;
			}
		}
	}
}
