package com.ironsource.adqualitysdk.sdk.ads;

import android.view.View;

import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity;

/**
 * Merged short-name layout listener (release build): the owner in ﾒ and the case in
 * $r8$classId. Case 1: when the official friend home's menu block changes height (its rows open
 * or close), the header it sits in is laid out again so the feed list below follows.
 */
public final class h0 implements View.OnLayoutChangeListener {

    public final int $r8$classId;
    public final Object ﾒ;

    public h0(Object owner, int classId) {
        this.$r8$classId = classId;
        this.ﾒ = owner;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (this.$r8$classId == 1 && bottom - top != oldBottom - oldTop) {
            NXPOfficialFriendHomeActivity activity = (NXPOfficialFriendHomeActivity) this.ﾒ;
            if (activity.mHeaderView != null) {
                activity.mHeaderView.post(activity.mHeaderView::requestLayout);
            }
        }
    }
}
