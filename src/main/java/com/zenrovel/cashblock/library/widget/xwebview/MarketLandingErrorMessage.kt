package com.zenrovel.cashblock.library.widget.xwebview

internal object MarketLandingErrorMessage : () -> String {
    override fun invoke(): String = "shouldOverrideUrlLoading -> check -> market -> error"
}
