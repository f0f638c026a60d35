package com.fsn.cauly.ads;

/**
 * Merged short-name class; callers pick their case by id. 28: the clock of the measurement SDK's
 * foreground tracker (com.iab.omid.library.covi.internal.a), which reads the time with new Date().
 * The APT check members AdController calls come in with AdController.
 */
public final class AptManager {
    public final int $r8$classId;

    public AptManager(int classId) {
        this.$r8$classId = classId;
    }
}
