package com.callalin.nxplay.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * An invisible full-size view added on top of a screen's content: each measure compares the
 * window's visible frame with the screen height, and when more than 100 px of it are covered the
 * soft keyboard counts as shown. Each change of state is told once to the listener set for it.
 * mContext must be the activity whose window is watched.
 */
public class SoftKeyboardDectectorView extends View {

    public interface OnShownKeyboardListener {
        void onShowSoftKeyboard();
    }

    public interface OnHiddenKeyboardListener {
        void onHiddenSoftKeyboard();
    }

    public Context mContext;
    public boolean mShownKeyboard;
    public OnShownKeyboardListener mOnShownSoftKeyboard;
    public OnHiddenKeyboardListener mOnHiddenSoftKeyboard;

    public SoftKeyboardDectectorView(Context context) {
        this(context, null);
    }

    public SoftKeyboardDectectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;
            int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            int diffHeight = (screenHeight - statusBarHeight) - rect.height();
            if (diffHeight > 100 && !mShownKeyboard) {
                mShownKeyboard = true;
                onShownSoftKeyboard();
            } else if (diffHeight < 100 && mShownKeyboard) {
                mShownKeyboard = false;
                onHiddenSoftKeyboard();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onShownSoftKeyboard() {
        if (mOnShownSoftKeyboard != null) {
            mOnShownSoftKeyboard.onShowSoftKeyboard();
        }
    }

    public void onHiddenSoftKeyboard() {
        if (mOnHiddenSoftKeyboard != null) {
            mOnHiddenSoftKeyboard.onHiddenSoftKeyboard();
        }
    }

    public void setOnShownKeyboard(OnShownKeyboardListener listener) {
        mOnShownSoftKeyboard = listener;
    }

    public void setOnHiddenKeyboard(OnHiddenKeyboardListener listener) {
        mOnHiddenSoftKeyboard = listener;
    }
}
