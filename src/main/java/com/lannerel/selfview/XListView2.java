package com.lannerel.selfview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An {@link XListView} whose header, after a pull-down, stays open with a refreshing label until
 * {@link #stopRefresh()}.
 */
public class XListView2 extends XListView {

	public XListView2(Context context) {
		super(context);
	}

	public XListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	boolean keepsRefreshHeader() {
		return true;
	}

	/** Ends a refresh started from the header and closes the header. */
	public void stopRefresh() {
		pullRefreshing = false;
		closeHeader();
	}
}
