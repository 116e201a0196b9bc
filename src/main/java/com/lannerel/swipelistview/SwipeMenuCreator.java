/*
 * Single callback that receives a SwipeMenu to set up.
 */
package com.lannerel.swipelistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
