package com.zenvitec.featureflag.internal

internal enum class FeatureFlag(
    val id: String,
    val flagType: FlagType,
    val defaultValue: String,
) {
    FLEX_NTH_DELAYED_SEC("flex_nth_delayed_sec", FlagType.INTEGER, "0"),
    VAST_DELAYED_IMP_SEC("vast_delayed_imp_sec", FlagType.INTEGER, "0"),
}
