package com.lannerel.selfview.freshGrideview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface that defines the behaviour of a Loading Layout.
 */
public interface ILoadingLayout {

	/**
	 * Set the label displayed when the user is pulling the Loading Layout, but
	 * has not pulled far enough to refresh.
	 * 
	 * @param pullLabel
	 *            - Label String to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the label displayed when the user is refreshing.
	 * 
	 * @param refreshingLabel
	 *            - Label String to display
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the label displayed when the user has pulled far enough to refresh.
	 * 
	 * @param releaseLabel
	 *            - Label String to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the label to display for the last updated time.
	 * 
	 * @param label
	 *            - Label to display
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * Set the Typeface to use for this Loading Layout.
	 * 
	 * @param tf
	 *            - Typeface to use
	 */
	public void setTextTypeface(Typeface tf);

	/**
	 * Set drawable to display in the Loading Layout.
	 * 
	 * @param imageDrawable
	 *            - Drawable to display
	 */
	public void setLoadingDrawable(Drawable imageDrawable);
}
