/*
 * Maps the type name in the first argument to a HyprMX PlacementType: four names map to REWARDED,
 * NOT_INITIALIZED, INTERSTITIAL and INVALID, and any other name gives null.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.hyprmx.android.sdk.placement.PlacementType;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class PlacementTypeResolver implements ArgsInvoker {
    @Override
    public final Object invoke(ArrayList args, DelegatingAdapter adapter) {
        String typeName = (String) args.get(0);
        // Each branch compares the hash first and confirms the name with equals, as a Java switch
        // on strings does, so at most one string comparison runs because the four hashes differ.
        int hashCode = typeName.hashCode();
        if (hashCode == 543046670 && typeName.equals(StringFog.decrypt("", "")))
            return PlacementType.REWARDED;
        if (hashCode == -65580248 && typeName.equals(StringFog.decrypt("", "")))
            return PlacementType.NOT_INITIALIZED;
        if (hashCode == -1372958932 && typeName.equals(StringFog.decrypt("", "")))
            return PlacementType.INTERSTITIAL;
        // A name that fails all four checks returns null rather than a default type.
        if (hashCode != -1617199657 || !typeName.equals(StringFog.decrypt("", ""))) {
            return null;
        }
        return PlacementType.INVALID;
    }
}
