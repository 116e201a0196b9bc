package com.lannerel.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down refresh header and a load-more footer.
 * <p>
 * The header is the list's first row, so item positions run one ahead of the adapter's data.
 * Pulling the top of the list down past {@link #PULL_REFRESH_DP} and letting go calls
 * {@link IXListViewListener#onRefresh()}; the header closes again at once (XListView2 keeps it open
 * until its stopRefresh()). The footer shows only
 * while pull-load is enabled; tapping it, or pulling the bottom of the list up past
 * {@link #PULL_LOAD_DP}, calls {@link IXListViewListener#onLoadMore()} and shows a loading label
 * until {@link #stopLoadMore()}.
 */
public class XListView extends ListView {
	/** How far (dp) the header must be opened before a release refreshes. */
	private static final int PULL_REFRESH_DP = 60;
	/** How far (dp) the footer must be pulled up before a release loads more. */
	private static final int PULL_LOAD_DP = 50;
	/** Finger travel is divided by this, so the header opens slower than the finger moves. */
	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener listener;
	private boolean enablePullRefresh = true;
	private boolean enablePullLoad;
	private boolean pullLoading;
	/** A refresh is running with the header held open (only where {@link #keepsRefreshHeader()}). */
	boolean pullRefreshing;

	private LinearLayout headerContent;
	private TextView headerLabel;
	private int headerVisibleHeight;
	private final int refreshHeight;

	private LinearLayout footerView;
	private TextView footerLabel;
	private int footerPull;
	private final int loadHeight;

	private float lastY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		refreshHeight = (int) (PULL_REFRESH_DP * density);
		loadHeight = (int) (PULL_LOAD_DP * density);

		// Header: an outer row whose inner part grows from 0 while pulled.
		LinearLayout headerView = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerLabel = new TextView(context);
		headerLabel.setText("下拉刷新");
		headerContent.addView(headerLabel);
		headerView.addView(headerContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);

		// Footer: hidden until setPullLoadEnable(true).
		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerLabel = new TextView(context);
		footerLabel.setText("查看更多");
		footerLabel.setGravity(Gravity.CENTER);
		footerLabel.setMinHeight(loadHeight);
		footerLabel.setVisibility(View.GONE);
		footerView.addView(footerLabel, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		if (!enable) {
			setHeaderVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		footerLabel.setVisibility(enable ? View.VISIBLE : View.GONE);
		if (!enable) {
			setFooterPull(0);
		}
	}

	/** Ends a load started from the footer. */
	public void stopLoadMore() {
		pullLoading = false;
		footerLabel.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				// The down went to a row; start measuring from here.
				lastY = ev.getY();
			}
			float deltaY = ev.getY() - lastY;
			lastY = ev.getY();
			if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
					&& (headerVisibleHeight > 0 || deltaY > 0)) {
				setHeaderVisibleHeight((int) (headerVisibleHeight + deltaY / PULL_RATIO));
				headerLabel.setText(headerVisibleHeight >= refreshHeight ? "松开刷新数据" : "下拉刷新");
			} else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == getCount() - 1
					&& (footerPull > 0 || deltaY < 0)) {
				setFooterPull((int) (footerPull - deltaY / PULL_RATIO));
				footerLabel.setText(footerPull >= loadHeight ? "松开加载更多" : "查看更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			boolean refresh = ev.getActionMasked() == MotionEvent.ACTION_UP && !pullRefreshing
					&& headerVisibleHeight >= refreshHeight;
			boolean load = ev.getActionMasked() == MotionEvent.ACTION_UP && footerPull >= loadHeight;
			if (!pullRefreshing) {
				closeHeader();
			}
			setFooterPull(0);
			if (!pullLoading) {
				footerLabel.setText("查看更多");
			}
			if (refresh) {
				if (keepsRefreshHeader()) {
					pullRefreshing = true;
					setHeaderVisibleHeight(refreshHeight);
					headerLabel.setText("正在刷新...");
				}
				if (listener != null) {
					listener.onRefresh();
				}
			}
			if (load) {
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** Whether the header stays open after a pull-down refresh until it is stopped. */
	boolean keepsRefreshHeader() {
		return false;
	}

	void closeHeader() {
		setHeaderVisibleHeight(0);
		headerLabel.setText("下拉刷新");
	}

	private void startLoadMore() {
		if (!enablePullLoad || pullLoading) {
			return;
		}
		pullLoading = true;
		footerLabel.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setHeaderVisibleHeight(int height) {
		headerVisibleHeight = Math.max(height, 0);
		headerContent.getLayoutParams().height = headerVisibleHeight;
		headerContent.requestLayout();
	}

	private void setFooterPull(int pull) {
		footerPull = Math.max(pull, 0);
		footerView.setPadding(0, 0, 0, footerPull);
	}

	/** Receives the list's refresh and load-more requests. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
