/*
 * Command that returns getSlotUUID() of the DTBAdSize in the first argument. Any other type there
 * throws ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.amazon.device.ads.DTBAdSize;

import java.util.ArrayList;

public final class DtbSlotUuidGetter implements Command {
    @Override
    public final Object execute(ArrayList args, DelegatingAdapter adapter) {
        return ((DTBAdSize) args.get(0)).getSlotUUID();
    }
}
