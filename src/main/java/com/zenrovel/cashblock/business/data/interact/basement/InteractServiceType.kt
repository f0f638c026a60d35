package com.zenrovel.cashblock.business.data.interact.basement

/**
 * Which block's service id an interactor's calls carry.
 */
enum class InteractServiceType {
    OFFERWALL,
    ROULETTE,
}
