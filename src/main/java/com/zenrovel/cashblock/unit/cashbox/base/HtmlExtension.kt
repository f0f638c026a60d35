package com.zenrovel.cashblock.unit.cashbox.base

import android.text.Html
import android.text.Spanned

/**
 * The box server's titles and messages read as HTML (written from CashBoxViewModel's callers).
 */
internal val String.asHtmlSpanned: Spanned
    get() = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
