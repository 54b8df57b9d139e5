/*
 * Stand-in for Material Components' BottomSheetBehavior: a
 * sheet that is either hidden or shown collapsed, telling its callback as it changes.
 */
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private final V mView;
    private int mState = STATE_COLLAPSED;
    private BottomSheetCallback mCallback;

    private BottomSheetBehavior(V view) {
        mView = view;
    }

    /**
     * Makes a new behavior on each call, so two calls share no state. Material returns the view's
     * one behavior or throws.
     */
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        return new BottomSheetBehavior<>(view);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        mView.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        if (mCallback != null) {
            mCallback.onSlide(mView, state == STATE_HIDDEN ? -1 : 0);
            mCallback.onStateChanged(mView, state);
        }
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        mCallback = callback;
    }

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }
}
