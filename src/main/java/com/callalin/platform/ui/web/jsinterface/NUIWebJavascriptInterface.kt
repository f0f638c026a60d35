package com.callalin.platform.ui.web.jsinterface

/**
 * An object the page's JavaScript reaches as window.<name>.
 */
interface NUIWebJavascriptInterface {
    val name: String
}
