package com.fsn.cauly.ads;

/**
 * Merged short-name class; callers pick their case by id. 26: the reward event that
 * MultiTaskRunnable hands to a reward view's callback. The measurement SDK's volume observer
 * (com.iab.omid.library.covi.devicevolume.d) holds one as its owner. The install-check members
 * AdController calls come in with AdController.
 */
public final class AdStateTracker {
    public final int $r8$classId;

    public AdStateTracker(int classId) {
        this.$r8$classId = classId;
    }
}
