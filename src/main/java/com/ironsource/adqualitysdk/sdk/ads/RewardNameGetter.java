/*
 * Command returning the reward name of the RewardInfo given as the first argument, ignoring the
 * adapter.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.out.RewardInfo;

import java.util.ArrayList;

public final class RewardNameGetter implements Command {
    @Override
    public final Object execute(ArrayList args, DelegatingAdapter adapter) {
        return ((RewardInfo) args.get(0)).getRewardName();
    }
}
