/*
 * Wraps a single value: ﾒ returns it in a new u1d67, equality and hashing go by the value alone,
 * and the class id only changes the text form.
 */
package com.ironsource.adqualitysdk.sdk.i;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class u29d extends u1f3d {
    public final Object ﾒ;
    public final int $r8$classId;

    public u29d(Object value, int classId) {
        this.$r8$classId = classId;
        this.ﾒ = value;
    }

    @Override
    public final u1d67 ﾒ(u150b request, ufb54 context) {
        return new u1d67(ﾒ);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!super.equals(other)) return false;

        u29d that = (u29d) other;

        // The comparison is null-safe, so two null values are equal. The class id is not compared,
        // so wrappers with ids 4 and 0 around equal values are equal.
        return ﾒ != null ? ﾒ.equals(that.ﾒ) : that.ﾒ == null;
    }

    @Override
    public final int hashCode() {
        int result;
        result = ﾒ != null ? ﾒ.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        String str = "";
        switch ($r8$classId) {
            // Id 4 puts a fixed prefix before the plain text with two replacements applied, then
            // passes it through u403.ﾒ.
            case 4:
                str = u403.ﾒ(new StringBuilder().append(StringFog.decrypt("", "")).append(toString$com$ironsource$adqualitysdk$sdk$i$γ().replace(StringFog.decrypt("", ""), StringFog.decrypt("", "")).replace(StringFog.decrypt("", ""), StringFog.decrypt("", ""))), "", "");
                break;
            default:
                str = toString$com$ironsource$adqualitysdk$sdk$i$γ();
                break;
        }
        return str;
    }

    public final String toString$com$ironsource$adqualitysdk$sdk$i$γ() {
        // Concatenation turns a null value into "null".
        return "" + ﾒ;
    }
}
