/*
 * Returns a fresh u1d67 built with null whose flag depends on the class id: id 0 sets ｋ, and any
 * other id falls through to case 1 and sets ﻛ. toString picks its text by the same split, and the
 * request and context are ignored.
 */
package com.ironsource.adqualitysdk.sdk.i;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class u28e extends u559 {

    public final int $r8$classId;

    public u28e(int classId) {
        this.$r8$classId = classId;
    }

    @Override
    public final u1d67 ﾒ(u150b request, ufb54 context) {
        u1d67 action = null;
        switch ($r8$classId) {
            case 0:
                action = new u1d67(null);
                action.ｋ = true;
                break;
            default:
            case 1:
                action = new u1d67(null);
                action.ﻛ = true;
                break;
        }
        return action;
    }

    @Override
    public final String toString() {
        String str = "";
        switch ($r8$classId) {
            case 0:
                str = StringFog.decrypt("", "");
                break;
            default:
            case 1:
                str = StringFog.decrypt("", "");
                break;
        }
        return str;
    }
}
