/*
 * Enumerates ad revenue types, each paired with a lowercase string value used when serializing.
 */
package com.zenvitec.buzzbenefit.flexad.internal

internal enum class FlexAdRevenueType(val value: String) {
        CPC("cpc"),
        CPM("cpm"),
        CPA("cpa"),
        CPV("cpv");

    companion object {
        /**
         * Builds a JSON array of quoted values: [CPC, CPM] gives ["cpc","cpm"], and an empty array
         * gives [].
         */
        fun buildJsonString(types: Array<FlexAdRevenueType>) =
            types.joinToString(prefix = "[", postfix = "]", separator = ",") {
                "\"${it.value}\""
            }
    }
}
