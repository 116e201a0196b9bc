package com.evvador.interfaces;

import android.view.View;

/**
 * Delivers the clicked item view together with its position index.
 */
public interface OnRecyclerViewItemClickListener {
    /***
     * 点击事件监听
     * @param v
     * @param position
     */
    void onItemClick(View v,int position);
}
