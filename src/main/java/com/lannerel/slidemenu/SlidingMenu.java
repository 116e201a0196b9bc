package com.lannerel.slidemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A menu view behind the content view. Showing the menu slides the content aside so the menu
 * shows beside it, with the content's last behindOffset pixels still in sight; showing the
 * content slides it back over the menu. While the menu is out, a tap on the content closes it.
 * The touch mode says whether the menu can also be dragged out by a finger on the content.
 */
public class SlidingMenu extends RelativeLayout {

	/** The menu is on the left: the content slides to the right. */
	public static final int LEFT = 0;
	/** The menu is on the right: the content slides to the left. */
	public static final int RIGHT = 1;

	/** A drag that starts at the content's edge on the menu's side pulls the menu out. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** A drag that starts anywhere on the content pulls the menu out. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** Only showMenu and toggle bring the menu out. */
	public static final int TOUCHMODE_NONE = 2;

	/** Width of the edge that TOUCHMODE_MARGIN drags start from. */
	private static final int MARGIN_DP = 48;
	private static final int SLIDE_DURATION = 250;

	private final FrameLayout mBehindView;
	private final FrameLayout mAboveView;
	private int mMode = LEFT;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private int mBehindOffset;
	private int mShadowWidth;
	private Drawable mShadowDrawable;
	private float mFadeDegree;
	private boolean mMenuShowing;
	private ValueAnimator mAnimator;
	private final Paint mFadePaint = new Paint();
	private final int mTouchSlop;
	private final int mMarginWidth;

	private float mDownX;
	private float mDownY;
	private float mDownOffset;
	/** The current gesture may drag the menu out (menu in) or in (menu out, touch on the content). */
	private boolean mCanDrag;
	/** The current gesture drags the content. */
	private boolean mDragging;

	public SlidingMenu(Context context) {
		super(context);
		mBehindView = new FrameLayout(context);
		mAboveView = new FrameLayout(context);
		addView(mBehindView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mAboveView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The menu is out of sight and out of touch's way until the content moves.
		mBehindView.setVisibility(INVISIBLE);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMarginWidth = (int) (MARGIN_DP * getResources().getDisplayMetrics().density);
	}

	/**
	 * The view the menu slides out from under.
	 */
	public void setContent(View view) {
		mAboveView.removeAllViews();
		mAboveView.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * The menu view. Its own layout params, if it has any, are kept.
	 */
	public void setMenu(View view) {
		mBehindView.removeAllViews();
		mBehindView.addView(view);
	}

	/**
	 * LEFT or RIGHT: the side the menu is on.
	 */
	public void setMode(int mode) {
		mMode = mode;
		layoutBehind();
	}

	/**
	 * TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE.
	 */
	public void setTouchModeAbove(int touchModeAbove) {
		mTouchModeAbove = touchModeAbove;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	/**
	 * Drawn along the content's edge on the menu's side while the menu is in sight.
	 */
	public void setShadowDrawable(int resId) {
		mShadowDrawable = getContext().getDrawable(resId);
		invalidate();
	}

	/**
	 * How much of the content stays in sight when the menu is out; the menu is as wide as the
	 * rest.
	 */
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		layoutBehind();
	}

	/**
	 * How dark the menu starts when it begins to come out, 0 (not at all) to 1 (black); it
	 * lightens as it comes out.
	 */
	public void setFadeDegree(float fadeDegree) {
		mFadeDegree = fadeDegree;
		invalidate();
	}

	public void showMenu() {
		mMenuShowing = true;
		slideTo(openOffset());
	}

	public void showContent() {
		mMenuShowing = false;
		slideTo(0);
	}

	/**
	 * The secondary menu is the one on the right. There is only one menu, so this shows it when it
	 * is on the right and does nothing otherwise.
	 */
	public void showSecondaryMenu() {
		if (mMode == RIGHT) {
			showMenu();
		}
	}

	public void toggle() {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void layoutBehind() {
		LayoutParams params = (LayoutParams) mBehindView.getLayoutParams();
		params.leftMargin = mMode == RIGHT ? mBehindOffset : 0;
		params.rightMargin = mMode == LEFT ? mBehindOffset : 0;
		mBehindView.setLayoutParams(params);
	}

	/**
	 * Where the content is when the menu is out: moved by the menu's width toward the other side.
	 */
	private float openOffset() {
		int distance = getWidth() - mBehindOffset;
		return mMode == LEFT ? distance : -distance;
	}

	private void setAboveOffset(float offset) {
		mAboveView.setTranslationX(offset);
		mBehindView.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
		invalidate();
	}

	private void slideTo(float offset) {
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		// Before the first layout the width is unknown; onLayout puts the content in place.
		if (getWidth() == 0) {
			return;
		}
		mAnimator = ValueAnimator.ofFloat(mAboveView.getTranslationX(), offset);
		mAnimator.setDuration(SLIDE_DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setAboveOffset((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// A new size moves the open position; a slide or drag under way sets the offset itself.
		if ((mAnimator == null || !mAnimator.isRunning()) && !mDragging) {
			setAboveOffset(mMenuShowing ? openOffset() : 0);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		if (mBehindView.getVisibility() != VISIBLE) {
			return result;
		}
		if (child == mBehindView && mFadeDegree > 0) {
			float shown = Math.min(1f, Math.abs(mAboveView.getTranslationX() / openOffset()));
			mFadePaint.setColor(Color.argb((int) (mFadeDegree * (1 - shown) * 255), 0, 0, 0));
			canvas.drawRect(mBehindView.getLeft(), mBehindView.getTop(), mBehindView.getRight(),
					mBehindView.getBottom(), mFadePaint);
		} else if (child == mAboveView && mShadowDrawable != null && mShadowWidth > 0) {
			int left = (int) (mAboveView.getLeft() + mAboveView.getTranslationX());
			int right = (int) (mAboveView.getRight() + mAboveView.getTranslationX());
			if (mMode == LEFT) {
				mShadowDrawable.setBounds(left - mShadowWidth, 0, left, getHeight());
			} else {
				mShadowDrawable.setBounds(right, 0, right + mShadowWidth, getHeight());
			}
			mShadowDrawable.draw(canvas);
		}
		return result;
	}

	private boolean isOnContent(float x) {
		float offset = mAboveView.getTranslationX();
		return x >= mAboveView.getLeft() + offset && x < mAboveView.getRight() + offset;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			if (mMenuShowing) {
				// While the menu is out the content takes no touches: they close the menu.
				mCanDrag = isOnContent(mDownX);
				return mCanDrag;
			}
			boolean onEdge = mMode == LEFT ? mDownX < mMarginWidth : mDownX > getWidth() - mMarginWidth;
			mCanDrag = mTouchModeAbove == TOUCHMODE_FULLSCREEN
					|| (mTouchModeAbove == TOUCHMODE_MARGIN && onEdge);
			return false;
		case MotionEvent.ACTION_MOVE:
			return startDrag(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return mCanDrag;
		case MotionEvent.ACTION_MOVE:
			if (startDrag(ev)) {
				float open = openOffset();
				float offset = mDownOffset + ev.getX() - mDownX;
				setAboveOffset(Math.max(Math.min(offset, Math.max(0, open)), Math.min(0, open)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				// Let go past half way, the menu comes out; otherwise it goes back in.
				if (Math.abs(mAboveView.getTranslationX()) > Math.abs(openOffset()) / 2) {
					showMenu();
				} else {
					showContent();
				}
			} else if (mMenuShowing && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				// A tap on the content.
				showContent();
			}
			return true;
		}
		return mCanDrag;
	}

	/**
	 * Whether the gesture drags the content, starting the drag once the finger has gone far
	 * enough sideways the way the content can move.
	 */
	private boolean startDrag(MotionEvent ev) {
		if (mDragging) {
			return true;
		}
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		if (!mCanDrag || Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		boolean opening = mMode == LEFT ? dx > 0 : dx < 0;
		if (opening == mMenuShowing) {
			return false;
		}
		mDragging = true;
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		mDownX = ev.getX();
		mDownOffset = mAboveView.getTranslationX();
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}
}
