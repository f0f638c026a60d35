package com.callalin.nxplay.coupon;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.callalin.nxplay.feed.NXPFeedDetailActivity;
import com.callalin.nxplay.join.NXPAuthConfirmActivity;

/**
 * Keyboard action listener shared by several inputs, picked by classId: 0 the coupon PIN (register
 * the coupon), 2 the feed comment (post it), 3 the SMS confirm number (confirm it). Only the done,
 * send and go actions and the enter key act; others are left to the input.
 */
public final class CouponEditorActionListener implements TextView.OnEditorActionListener {
    public final Object owner;
    public final int classId;

    public CouponEditorActionListener(Object owner, int classId) {
        this.owner = owner;
        this.classId = classId;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (!enter && actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_SEND
                && actionId != EditorInfo.IME_ACTION_GO) {
            return false;
        }
        switch (classId) {
            case 0: {
                NXPCouponActivity activity = (NXPCouponActivity) owner;
                activity.mButtonRegist.performClick();
                return true;
            }
            case 2: {
                NXPFeedDetailActivity.addComment((NXPFeedDetailActivity) owner);
                return true;
            }
            default: {
                ((NXPAuthConfirmActivity) owner).onConfirmBtnClick();
                return true;
            }
        }
    }
}
