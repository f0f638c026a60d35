package com.fsn.cauly.Y;

import android.os.Handler;
import android.os.Looper;

/**
 * Merged short-name handler (release build), the owner in a and its case in $r8$classId, on the
 * given looper or the main one. Case 10, the logout screen's, gets no message.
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
}
