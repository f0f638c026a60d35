package com.fsn.cauly.Y;

import android.view.View;

import com.callalin.nxplay.join.NXAccountActivity;

import kr.co.callalin.npaccount.auth.account.NPInAppAccountInfo;

/**
 * Merged short-name click listener (release build) that carries one value: the owner in a, the
 * value in b and the case in $r8$classId. Case 7: a stored account of the account list logs in
 * again with that account.
 */
public final class y0$a implements View.OnClickListener {

    public final int $r8$classId;
    public final Object a;
    public final Object b;

    public y0$a(Object owner, Object value, int classId) {
        this.$r8$classId = classId;
        this.a = owner;
        this.b = value;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 7: {
                NPInAppAccountInfo info = (NPInAppAccountInfo) this.b;
                ((NXAccountActivity) this.a).ToyChangeLogIn(info.getLoginType(), info.getGuid());
                return;
            }
            default:
                return;
        }
    }
}
