package com.lannerel.selfview.freshGrideview;

import android.view.View;

/**
 * Simple interface to allow for subclasses to setEmptyView() on their
 * internal AdapterView.
 * 
 */
public interface EmptyViewMethodAccessor {
	/**
	 * Calls
	 * {@link android.widget.AdapterView#setEmptyView(android.view.View)}
	 * directly on the internal AdapterView.
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * Calls setEmptyView(View) correctly on the internal AdapterView. This can
	 * be either {@link android.widget.AdapterView#setEmptyView(android.view.View)}
	 * or {@link android.widget.ScrollView#addView(View)}.
	 */
	public void setEmptyView(View emptyView);
}
