/*
 * Turns a creative-type name passed as the first argument into an InMobi AdUnit.AdCreativeType, or
 * null when the name matches none of three known strings. The name is first narrowed by hashCode
 * to a case index and then confirmed with equals.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.inmobi.ads.AdUnit;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class CreativeTypeMapper implements Command {
    @Override
    public final Object execute(ArrayList args, DelegatingAdapter adapter) {
        char typeIndex;
        String typeName = (String) args.get(0);
        // A hash match alone is not enough, because different strings can share a hash. A hash
        // match whose equals check fails ends at the 65535 sentinel, the same as the default case.
        switch (typeName.hashCode()) {
            case -2102692847:
                if (typeName.equals(StringFog.decrypt("", ""))) {
                    typeIndex = 2;
                    break;
                }
                typeIndex = 65535;
                break;
            case -1357644918:
                if (typeName.equals(StringFog.decrypt("", ""))) {
                    typeIndex = 1;
                    break;
                }
                typeIndex = 65535;
                break;
            case 235669401:
                if (typeName.equals(StringFog.decrypt("", ""))) {
                    typeIndex = 0;
                    break;
                }
                typeIndex = 65535;
                break;
            default:
                typeIndex = 65535;
                break;
        }
        // Index 0 gives UNSUPPORTED_OR_UNKNOWN, 1 gives VIDEO and 2 gives DISPLAY. The sentinel
        // 65535 passes both checks and returns null, so the caller must handle a null result. A
        // null name throws NullPointerException at hashCode.
        if (typeIndex == 0) {
            return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_UNSUPPORTED_OR_UNKNOWN;
        }
        if (typeIndex != 1) {
            return typeIndex != 2 ? null : AdUnit.AdCreativeType.AD_CREATIVE_TYPE_DISPLAY;
        }
        return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_VIDEO;
    }
}
