package com.lannerel.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container that refreshes its content on pull-down.
 * <p>
 * A header row sits hidden above the content (children declared in the layout). When nothing
 * under the finger can scroll further up, a downward drag slides the content down and reveals the
 * header; letting go once the whole header shows calls
 * {@link OnHeaderRefreshListener#onHeaderRefresh(PullToRefreshView)} and keeps the header open
 * until {@link #onHeaderRefreshComplete()}.
 */
public class PullToRefreshView extends LinearLayout {
	/** Height (dp) of the header; the pull needed to refresh. */
	private static final int HEADER_DP = 60;
	/** Finger travel is divided by this, so the content moves slower than the finger. */
	private static final float PULL_RATIO = 2f;

	private OnHeaderRefreshListener onHeaderRefreshListener;
	private final TextView headerView;
	private final int headerHeight;
	private final int touchSlop;
	private float downY;
	private boolean dragging;
	private boolean refreshing;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = (int) (HEADER_DP * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("下拉刷新");
		// Laid out above the top edge; pulling scrolls it into sight.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		addView(headerView, 0, params);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener onHeaderRefreshListener) {
		this.onHeaderRefreshListener = onHeaderRefreshListener;
	}

	/** Closes the header after a refresh. */
	public void onHeaderRefreshComplete() {
		refreshing = false;
		headerView.setText("下拉刷新");
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - downY;
			if (!dragging && deltaY > touchSlop && !canScrollUpAt(ev.getX(), downY)) {
				dragging = true;
				pull(ev.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = !canScrollUpAt(ev.getX(), downY);
			return dragging;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				pull(ev.getY());
			}
			return dragging;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				pull(ev.getY());
				dragging = false;
				if (-getScrollY() >= headerHeight) {
					refreshing = true;
					headerView.setText("正在刷新...");
					scrollTo(0, -headerHeight);
					if (onHeaderRefreshListener != null) {
						onHeaderRefreshListener.onHeaderRefresh(this);
					}
				} else {
					scrollTo(0, 0);
				}
				return true;
			}
			return false;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			scrollTo(0, 0);
			break;
		}
		return false;
	}

	/** Slides the content down by the finger travel since the down event. */
	private void pull(float y) {
		int distance = (int) Math.max((y - downY) / PULL_RATIO, 0);
		scrollTo(0, -distance);
		headerView.setText(distance >= headerHeight ? "松开刷新" : "下拉刷新");
	}

	/** Whether any content view under the point (in this view's coordinates) can scroll up. */
	private boolean canScrollUpAt(float x, float y) {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (child != headerView && contains(child, x, y)) {
				return canScrollUp(child, x - child.getLeft(), y - child.getTop());
			}
		}
		return false;
	}

	private static boolean canScrollUp(View view, float x, float y) {
		if (view.canScrollVertically(-1)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			float innerX = x + group.getScrollX();
			float innerY = y + group.getScrollY();
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (contains(child, innerX, innerY)) {
					return canScrollUp(child, innerX - child.getLeft(), innerY - child.getTop());
				}
			}
		}
		return false;
	}

	private static boolean contains(View child, float x, float y) {
		return child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
				&& y >= child.getTop() && y < child.getBottom();
	}

	/** Told when the header is pulled down far enough and let go. */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}
}
