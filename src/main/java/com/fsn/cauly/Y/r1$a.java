package com.fsn.cauly.Y;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity;
import com.callalin.nxplay.pointzone.NXPPointChargeFragment;

/**
 * Merged short-name handler (release build), the owner in a and its case in $r8$classId, on the
 * given looper or the main one. Case 4: the official friend home's message 1 (its feed list reached
 * the end) asks for the next feed page. Case 6: the point charge list's message 4, sent 1.5 s after
 * the list is shown, reveals the quest (CPQ) rows' rewards. Case 7, the point shop's, and 10, the
 * logout screen's, get no message.
 */
public final class r1$a extends Handler {

    public final int $r8$classId;
    public final Object a;

    public r1$a(Object owner, int classId) {
        this(owner, Looper.getMainLooper(), classId);
    }

    public r1$a(Object owner, Looper looper, int classId) {
        super(looper);
        this.$r8$classId = classId;
        this.a = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.$r8$classId) {
            case 4: {
                NXPOfficialFriendHomeActivity activity = (NXPOfficialFriendHomeActivity) this.a;
                // Once a page: its answer tells again whether there is more.
                if (msg.what == 1 && activity.mHasMoreData) {
                    activity.mHasMoreData = false;
                    activity.getFeedList(activity.mPlayID, activity.mObjectCutID, false);
                }
                return;
            }
            case 6: {
                NXPPointChargeFragment fragment = (NXPPointChargeFragment) this.a;
                if (msg.what == 4 && fragment.arrChargeCPX != null && fragment.chargeCPXAdapter != null) {
                    for (Object item : fragment.arrChargeCPX) {
                        if (item != null && ((NXPADInfo) item).cpqADInfo != null) {
                            ((NXPADInfo) item).cpqADInfo.isSecret = false;
                        }
                    }
                    fragment.chargeCPXAdapter.setArrData(fragment.arrChargeCPX);
                    fragment.chargeCPXAdapter.notifyDataSetChanged();
                }
                return;
            }
            default:
                return;
        }
    }
}
