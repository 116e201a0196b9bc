/*
 * Single-method callback interface whose onPriceChange takes no arguments and returns a boolean.
 */
package com.evvador.interfaces;

public interface OnPriceChangeListener {
    public boolean onPriceChange();
}
