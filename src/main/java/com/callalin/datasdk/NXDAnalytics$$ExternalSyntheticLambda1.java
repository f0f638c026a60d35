package com.callalin.datasdk;

import com.callalin.nxplay.nexoncash.kt.NXPNexonCashChargeHistoryFragment;
import com.callalin.nxplay.nexoncash.kt.NXPNexonCashUsageHistroyFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Merged no-argument lambdas of the app, picked by id:
 * 5: the completion callback NXPApplication hands to ZenvitecSdk.initialize (nothing to do).
 * 6, 7: the lazy pages of NXPNexonCashPagerAdapter, the charge and the usage history fragment.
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
            case 6:
                return new NXPNexonCashChargeHistoryFragment();
            case 7:
                return new NXPNexonCashUsageHistroyFragment();
            default:
                throw new IllegalStateException("No lambda with id " + this.$r8$classId);
        }
    }
}
