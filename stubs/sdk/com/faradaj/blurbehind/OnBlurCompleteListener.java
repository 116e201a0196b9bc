package com.faradaj.blurbehind;

/**
 * Stand-in for the BlurBehind library's listener, which no registry serves.
 * Has a single abstract method, so a lambda can implement it.
 */
public interface OnBlurCompleteListener {
    public void onBlurComplete();
}
