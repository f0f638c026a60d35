package com.callalin.datasdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Merged no-argument lambdas of the app, picked by id:
 * 5: the completion callback NXPApplication hands to ZenvitecSdk.initialize (nothing to do).
 * Ids 6 and 7 (the nexon cash history fragments of NXPNexonCashPagerAdapter) belong to the
 * app-points part, which adds their cases.
 */
@SuppressWarnings("rawtypes")
public final class NXDAnalytics$$ExternalSyntheticLambda1 implements Function0 {
    public final int $r8$classId;

    public NXDAnalytics$$ExternalSyntheticLambda1(int classId) {
        this.$r8$classId = classId;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 5:
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("No lambda with id " + this.$r8$classId);
        }
    }
}
