package com.zenrovel.cashblock.library.widget.xwebview

internal object LandingIntentErrorMessage : () -> String {
    override fun invoke(): String = "shouldOverrideUrlLoading -> check -> intent -> error"
}
