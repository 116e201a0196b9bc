/*
 * Operations an activity hosting a SlidingMenu exposes: supplying the behind view by layout id or
 * view, and switching between content, menu and secondary menu.
 */
package com.lannerel.slidemenu;

import android.view.View;
import android.view.ViewGroup;

public interface SlidingActivityBase {
	public void setBehindContentView(int id);

	public void setBehindContentView(View v); 

	public void setBehindContentView(View v, ViewGroup.LayoutParams params); 

	public SlidingMenu getSlidingMenu();

	public void toggle(); 

	public void showContent(); 

	public void showMenu(); 

	public void showSecondaryMenu(); 

	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled); 
}
