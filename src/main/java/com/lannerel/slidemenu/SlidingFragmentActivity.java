package com.lannerel.slidemenu;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A FragmentActivity with a SlidingMenu: the activity's content view goes above, the view given
 * to setBehindContentView below it, as the menu. Both are in the window as soon as they are set,
 * so findViewById and fragment containers reach either of them.
 */
public class SlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {

	private SlidingMenu mSlidingMenu;
	private boolean mSlidingActionBarEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		attachSlidingMenu();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		attachSlidingMenu();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		attachSlidingMenu();
	}

	@Override
	public void setBehindContentView(int id) {
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setBehindContentView(View v) {
		setBehindContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
		v.setLayoutParams(params);
		mSlidingMenu.setMenu(v);
		attachSlidingMenu();
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	@Override
	public void toggle() {
		mSlidingMenu.toggle();
	}

	@Override
	public void showContent() {
		mSlidingMenu.showContent();
	}

	@Override
	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	@Override
	public void showSecondaryMenu() {
		mSlidingMenu.showSecondaryMenu();
	}

	/**
	 * true: the whole window, title or action bar included, slides aside for the menu; false (the
	 * default): only the content view does. Takes effect only when called before setContentView
	 * and setBehindContentView.
	 */
	@Override
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
		mSlidingActionBarEnabled = slidingActionBarEnabled;
	}

	/**
	 * Puts the SlidingMenu in the window with what is there as its content: the content view, or,
	 * with the action bar sliding, the window's whole view. setContentView drops the SlidingMenu
	 * from the content frame along with the old content, so each call puts it back.
	 */
	private void attachSlidingMenu() {
		if (mSlidingMenu.getParent() != null) {
			return;
		}
		ViewGroup parent = mSlidingActionBarEnabled ? (ViewGroup) getWindow().getDecorView()
				: (ViewGroup) findViewById(android.R.id.content);
		View content = parent.getChildAt(0);
		if (content != null) {
			// The content must hide the menu until it slides aside: without a background of its
			// own it gets the window's.
			if (content.getBackground() == null) {
				TypedArray a = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
				content.setBackground(a.getDrawable(0));
				a.recycle();
			}
			parent.removeView(content);
			mSlidingMenu.setContent(content);
		}
		parent.addView(mSlidingMenu, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
