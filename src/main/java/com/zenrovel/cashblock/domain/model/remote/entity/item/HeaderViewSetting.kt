package com.zenrovel.cashblock.domain.model.remote.entity.item

/**
 * The remote config's header of one block screen: which menu buttons it may show and how a main
 * screen closes.
 */
class HeaderViewSetting(
    val allowMenuHelp: Boolean,
    val allowMenuMore: Boolean,
    val allowMenuSupport: Boolean,
    val mainViewCloseType: CloseType,
) {
    enum class CloseType(val value: String) {
        DEFAULT("default"), ARROW("arrow");

        companion object {
            fun of(value: String?): CloseType? = values().firstOrNull { it.value == value }
        }
    }
}
