package com.fsn.cauly.Y;

import android.os.Handler;
import android.os.Looper;

/**
 * Merged short-name handler (release build) on the main thread, its case in $r8$classId. The
 * chat screens make one each (1 the chat's delete handler, 2 the keyword-event chat); no message
 * is sent to them, so no case handles one.
 */
public final class q$a extends Handler {

    public final int $r8$classId;

    public q$a(int classId) {
        super(Looper.getMainLooper());
        this.$r8$classId = classId;
    }
}
