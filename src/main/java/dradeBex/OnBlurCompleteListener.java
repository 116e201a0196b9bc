package dradeBex;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface OnBlurCompleteListener {
    public void onBlurComplete();
}
