package com.lannerel.selfview.freshGrideview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view (the refreshable view) and refreshes from both ends.
 * <p>
 * A header sits hidden above the refreshable view and a footer below it. When the refreshable view
 * is at its top, a downward drag slides everything down and shows the header; when it is at its
 * bottom, an upward drag shows the footer. Letting go once the whole header or footer shows calls
 * {@link OnRefreshListener2#onPullDownToRefresh} or {@link OnRefreshListener2#onPullUpToRefresh}
 * and keeps it open until {@link #onRefreshComplete()}.
 * <p>
 * The view built by {@link #createRefreshableView} gets the layout's attributes (for a grid, its
 * columns and spacing), and children declared inside this view in the layout go into it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/** Smallest height (dp) of the header and footer; the pull needed to refresh. */
	private static final int LOADING_MIN_DP = 60;
	/** Finger travel is divided by this, so the content moves slower than the finger. */
	private static final float PULL_RATIO = 2f;
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private final T refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final int touchSlop;
	private OnRefreshListener2<T> onRefreshListener;
	private float downX;
	private float downY;
	private int pullDirection = PULL_NONE;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		// The layout's id and visibility belong to this outer view.
		refreshableView.setId(View.NO_ID);
		refreshableView.setVisibility(View.VISIBLE);
		headerLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
		footerLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载...");
		super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Creates the wrapped scrolling view, given the attributes this view was declared with. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener = listener;
	}

	/** The header's labels (the pull-down side), e.g. to show when the list was last updated. */
	public ILoadingLayout getLoadingLayoutProxy() {
		return headerLayout;
	}

	/** Closes the header or footer after a refresh. */
	public void onRefreshComplete() {
		refreshing = false;
		pullDirection = PULL_NONE;
		headerLayout.showState(LoadingLayout.STATE_PULL);
		footerLayout.showState(LoadingLayout.STATE_PULL);
		scrollTo(0, 0);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Children declared inside this view in the layout go into the refreshable view.
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		refreshableView.measure(widthMeasureSpec, heightMeasureSpec);
		int width = resolveSize(refreshableView.getMeasuredWidth(), widthMeasureSpec);
		int height = resolveSize(refreshableView.getMeasuredHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int anyHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		refreshableView.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		headerLayout.measure(exactWidth, anyHeight);
		footerLayout.measure(exactWidth, anyHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The refreshable view fills this view; header and footer wait just outside it.
		int width = r - l;
		int height = b - t;
		headerLayout.layout(0, -headerLayout.getMeasuredHeight(), width, 0);
		refreshableView.layout(0, 0, width, height);
		footerLayout.layout(0, height, width, height + footerLayout.getMeasuredHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			pullDirection = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			startPullIfNeeded(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pullDirection = PULL_NONE;
			break;
		}
		return pullDirection != PULL_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when the refreshable view does not take the touch (e.g. it is empty).
			downX = ev.getX();
			downY = ev.getY();
			pullDirection = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pullDirection == PULL_NONE) {
				startPullIfNeeded(ev);
			} else {
				pull(ev.getY());
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (pullDirection != PULL_NONE) {
				pull(ev.getY());
				release();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			return true;
		}
		return false;
	}

	/** Starts a pull when the drag is mostly vertical and the refreshable view is at that end. */
	private void startPullIfNeeded(MotionEvent ev) {
		if (pullDirection != PULL_NONE) {
			return;
		}
		float deltaY = ev.getY() - downY;
		if (Math.abs(deltaY) <= touchSlop || Math.abs(deltaY) <= Math.abs(ev.getX() - downX)) {
			return;
		}
		if (deltaY > 0 && !refreshableView.canScrollVertically(-1)) {
			pullDirection = PULL_DOWN;
		} else if (deltaY < 0 && !refreshableView.canScrollVertically(1)) {
			pullDirection = PULL_UP;
		}
		if (pullDirection != PULL_NONE) {
			pull(ev.getY());
		}
	}

	/** Slides the content by the finger travel since the down event. */
	private void pull(float y) {
		int distance = (int) ((y - downY) / PULL_RATIO);
		if (pullDirection == PULL_DOWN) {
			distance = Math.max(distance, 0);
			scrollTo(0, -distance);
			headerLayout.showState(distance >= headerLayout.getMeasuredHeight()
					? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL);
		} else {
			distance = Math.max(-distance, 0);
			scrollTo(0, distance);
			footerLayout.showState(distance >= footerLayout.getMeasuredHeight()
					? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL);
		}
	}

	/** Refreshes when the header or footer shows whole, otherwise slides back. */
	private void release() {
		LoadingLayout layout = pullDirection == PULL_DOWN ? headerLayout : footerLayout;
		int height = layout.getMeasuredHeight();
		if (Math.abs(getScrollY()) < height) {
			onRefreshComplete();
			return;
		}
		refreshing = true;
		layout.showState(LoadingLayout.STATE_REFRESHING);
		scrollTo(0, pullDirection == PULL_DOWN ? -height : height);
		if (onRefreshListener != null) {
			if (pullDirection == PULL_DOWN) {
				onRefreshListener.onPullDownToRefresh(this);
			} else {
				onRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	/** Told when the view is pulled past its header or footer and let go. */
	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The header or footer: an optional image, the state label and a last-updated line. */
	private static class LoadingLayout extends LinearLayout implements ILoadingLayout {
		static final int STATE_PULL = 0;
		static final int STATE_RELEASE = 1;
		static final int STATE_REFRESHING = 2;

		private final ImageView image;
		private final TextView label;
		private final TextView lastUpdatedLabel;
		private final CharSequence[] stateLabels;
		private int state;

		LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel,
				CharSequence refreshingLabel) {
			super(context);
			setGravity(Gravity.CENTER);
			setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LOADING_MIN_DP,
					context.getResources().getDisplayMetrics()));
			image = new ImageView(context);
			image.setVisibility(GONE);
			addView(image);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			label = new TextView(context);
			lastUpdatedLabel = new TextView(context);
			lastUpdatedLabel.setVisibility(GONE);
			texts.addView(label);
			texts.addView(lastUpdatedLabel);
			addView(texts);
			stateLabels = new CharSequence[] { pullLabel, releaseLabel, refreshingLabel };
			showState(STATE_PULL);
		}

		void showState(int state) {
			this.state = state;
			label.setText(stateLabels[state]);
		}

		private void setStateLabel(int state, CharSequence text) {
			stateLabels[state] = text;
			showState(this.state);
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			setStateLabel(STATE_PULL, pullLabel);
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			setStateLabel(STATE_REFRESHING, refreshingLabel);
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			setStateLabel(STATE_RELEASE, releaseLabel);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence text) {
			lastUpdatedLabel.setText(text);
			lastUpdatedLabel.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			label.setTypeface(tf);
			lastUpdatedLabel.setTypeface(tf);
		}

		@Override
		public void setLoadingDrawable(Drawable imageDrawable) {
			image.setImageDrawable(imageDrawable);
			image.setVisibility(imageDrawable == null ? GONE : VISIBLE);
		}
	}
}
