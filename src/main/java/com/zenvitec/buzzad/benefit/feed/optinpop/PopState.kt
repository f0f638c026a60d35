package com.zenvitec.buzzad.benefit.feed.optinpop

import androidx.annotation.RestrictTo

// Pop states, each with the value used when serialized.
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
enum class PopState(val serializedName: String) {
    /**
     * Compare serialized data against serializedName, not the enum constant name.
     */
    ACTIVATED("activated"),
    DEACTIVATED("deactivated"),
    UNINTEGRATED("unintegrated");
}
