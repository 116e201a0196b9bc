package com.lannerel.selfview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a fixed gap, in raw pixels, between RecyclerView items: half of it on each side of every
 * item, so two neighbours end up {@code space} apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	private final int space;

	public SpaceItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int half = space / 2;
		int rest = space - half;
		outRect.set(half, half, rest, rest);
	}
}
