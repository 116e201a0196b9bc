package com.lannerel.selfview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list that lays its adapter's views out side by side and scrolls sideways (drag and fling).
 * Only the views in sight are attached; views that leave are reused as convertView. A tap on an
 * item goes to the OnItemClickListener with the adapter position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/** Adapter position of the first attached child. */
	private int firstPosition;
	/** Left edge of the first attached child. */
	private int firstLeft;
	private boolean dataChanged;
	private final LinkedList<View> recycled = new LinkedList<View>();
	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	private int lastFlingX;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			dataChanged = true;
			firstPosition = 0;
			firstLeft = 0;
			requestLayout();
		}
	};

	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int x = scroller.getCurrX();
				int dx = x - lastFlingX;
				lastFlingX = x;
				if (scrollItems(dx) != dx) {
					// Reached an end.
					scroller.forceFinished(true);
				} else {
					postOnAnimation(this);
				}
			}
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollItems((int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastFlingX = 0;
				scroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
				postOnAnimation(flingRunnable);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
							&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
						int position = firstPosition + i;
						performItemClick(child, position, adapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		recycled.clear();
		removeAllViewsInLayout();
		firstPosition = 0;
		firstLeft = 0;
		dataChanged = false;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls so that the item at position is the first one shown. */
	@Override
	public void setSelection(int position) {
		dataChanged = true;
		firstPosition = Math.max(position, 0);
		firstLeft = 0;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Without a fixed height the list is as tall as its first item.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null
				&& adapter.getCount() > 0) {
			View child = obtainView(0);
			measureItem(child, heightMeasureSpec);
			recycled.add(child);
			setMeasuredDimension(getMeasuredWidth(),
					resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (dataChanged || changed) {
			dataChanged = false;
			for (int i = 0; i < getChildCount(); i++) {
				recycled.add(getChildAt(i));
			}
			removeAllViewsInLayout();
		}
		if (adapter == null) {
			return;
		}
		firstPosition = Math.max(Math.min(firstPosition, adapter.getCount() - 1), 0);
		scrollItems(0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev) || handled;
	}

	/**
	 * Moves the items left by dx (right when negative), attaches the ones coming into sight and
	 * detaches the ones leaving it. The move stops at either end.
	 *
	 * @return the distance actually moved
	 */
	private int scrollItems(int dx) {
		if (adapter == null) {
			return 0;
		}
		int width = getWidth();
		int count = adapter.getCount();
		// Move, then fill both sides so the ends can be checked.
		firstLeft -= dx;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetLeftAndRight(-dx);
		}
		fill(width, count);
		int moved = dx;
		// At most two passes: pulling the last item back to the right edge may bring the first
		// item in, which then goes back to the left edge.
		for (int pass = 0; pass < 2 && getChildCount() > 0; pass++) {
			int correction = 0;
			int lastRight = getChildAt(getChildCount() - 1).getRight();
			if (firstPosition + getChildCount() == count && lastRight < width) {
				correction = width - lastRight;
			}
			if (firstPosition == 0 && firstLeft + correction > 0) {
				correction = -firstLeft;
			}
			if (correction == 0) {
				break;
			}
			firstLeft += correction;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).offsetLeftAndRight(correction);
			}
			fill(width, count);
			moved -= correction;
		}
		invalidate();
		return moved;
	}

	private void fill(int width, int count) {
		// Detach items that left on either side; one stays so the ends can be found.
		while (getChildCount() > 1 && getChildAt(0).getRight() <= 0) {
			View child = getChildAt(0);
			firstLeft += child.getWidth();
			firstPosition++;
			removeViewInLayout(child);
			recycled.add(child);
		}
		while (getChildCount() > 1 && getChildAt(getChildCount() - 1).getLeft() >= width) {
			View child = getChildAt(getChildCount() - 1);
			removeViewInLayout(child);
			recycled.add(child);
		}
		// Attach items coming in on the right, then on the left.
		int right = getChildCount() == 0 ? firstLeft : getChildAt(getChildCount() - 1).getRight();
		int position = firstPosition + getChildCount();
		while (right < width && position < count) {
			right += addItem(position, -1, right, true);
			position++;
		}
		while (firstLeft > 0 && firstPosition > 0) {
			firstPosition--;
			firstLeft -= addItem(firstPosition, 0, firstLeft, false);
		}
	}

	/** Attaches the view for position with one edge at x; returns its width. */
	private int addItem(int position, int index, int x, boolean leftEdge) {
		View child = obtainView(position);
		addViewInLayout(child, index, child.getLayoutParams(), true);
		measureItem(child, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
		int childWidth = child.getMeasuredWidth();
		int left = leftEdge ? x : x - childWidth;
		child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
		return childWidth;
	}

	/** The adapter's view for position, reusing a detached view, with layout params set. */
	private View obtainView(int position) {
		View child = adapter.getView(position, recycled.poll(), this);
		if (child.getLayoutParams() == null) {
			child.setLayoutParams(generateDefaultLayoutParams());
		}
		return child;
	}

	private void measureItem(View child, int heightSpec) {
		LayoutParams params = child.getLayoutParams();
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, ViewGroup.getChildMeasureSpec(heightSpec, 0, params.height));
	}
}
