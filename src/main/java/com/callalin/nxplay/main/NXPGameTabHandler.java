/*
 * Handler tied to NXPGameTabFragment that hides the point and inventory tooltips when message 50
 * arrives; setUserInfo posts that message 2000ms after filling them. Only the instance built with
 * a Looper (classId 1) acts on messages; the one built without a Looper (classId 0) ignores all of
 * them.
 */
package com.callalin.nxplay.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

public final class NXPGameTabHandler extends Handler {
    private final int classId;
    public final NXPGameTabFragment owner;

    public NXPGameTabHandler(NXPGameTabFragment owner) {
        this.classId = 0;
        this.owner = owner;
    }

    public NXPGameTabHandler(NXPGameTabFragment owner, Looper looper) {
        super(looper);
        this.classId = 1;
        this.owner = owner;
    }
    @Override
    public final void handleMessage(@NonNull Message message) {
        // classId is fixed by which constructor built the instance.
        switch (this.classId) {
            case 0:
                return;
            default:
                // 유저 정보 툴팁 숨김
                if (message.what == 50) {
                    if (owner.pointTooltipLayout.getVisibility() == View.VISIBLE) {
                        owner.pointTooltipLayout.setVisibility(View.GONE);
                    }
                    if (owner.inventoryTooltipLayout.getVisibility() == View.VISIBLE) {
                        owner.inventoryTooltipLayout.setVisibility(View.GONE);
                    }
                }
        }
    }
}
