/*
 * Immutable value object made of four flags and a rule list, with equals, hashCode and toString
 * all built from every field.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import androidx.fragment.app.Fragment$$ExternalSyntheticOutline0;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackingSettings {
    public final boolean isEnabled;
    public final boolean isDebug;
    public final boolean isVerbose;
    public final boolean isSandbox;
    public final List rules;

    public TrackingSettings(boolean isEnabled, boolean isDebug, boolean isVerbose, boolean isSandbox, ArrayList rules) {
        this.isEnabled = isEnabled;
        this.isDebug = isDebug;
        this.isVerbose = isVerbose;
        this.isSandbox = isSandbox;
        // The rules are copied and then wrapped as unmodifiable, so later changes to the caller's
        // list do not reach this object; a null list throws NullPointerException from the
        // ArrayList constructor.
        this.rules = Collections.unmodifiableList(new ArrayList(rules));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires an exact class match rather than instanceof, which here amounts to the same
        // test because the class is final.
        if (other == null || TrackingSettings.class != other.getClass()) {
            return false;
        }
        TrackingSettings trackingSettings = (TrackingSettings) other;
        if (this.isEnabled != trackingSettings.isEnabled || this.isDebug != trackingSettings.isDebug || this.isVerbose != trackingSettings.isVerbose || this.isSandbox != trackingSettings.isSandbox) {
            return false;
        }
        // The list equals compares elements in order, so the same rules in a different order make
        // two settings unequal.
        return this.rules.equals(trackingSettings.rules);
    }

    @Override
    public final int hashCode() {
        // Folds the flags in the order enabled, debug, verbose, sandbox with a factor of 31, then
        // adds the rules hash. For example, with only isEnabled true and no rules: 1 becomes 31,
        // 961 and 29791 after the three folds, then 923521 after the final *31, plus 1 for the
        // empty list, giving 923522.
        return this.rules.hashCode() + ((((((((this.isEnabled ? 1 : 0) * 31) + (this.isDebug ? 1 : 0)) * 31) + (this.isVerbose ? 1 : 0)) * 31) + (this.isSandbox ? 1 : 0)) * 31);
    }

    @Override
    public final String toString() {
        // Lists the four flags between labels in declaration order, then passes the rules list and
        // a closing '}' along with the builder.
        return Fragment$$ExternalSyntheticOutline0.m(new StringBuilder()
                .append(StringFog.decrypt("", ""))
                .append(this.isEnabled).append(StringFog.decrypt("", "")).append(this.isDebug)
                .append(StringFog.decrypt("", "")).append(this.isVerbose)
                .append(StringFog.decrypt("", "")).append(this.isSandbox)
                .append(StringFog.decrypt("", "")), this.rules, '}');
    }
}
