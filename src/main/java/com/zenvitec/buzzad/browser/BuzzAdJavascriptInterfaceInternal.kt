package com.zenvitec.buzzad.browser

/**
 * The kind of class a launcher may attach to its landing page's WebView as a JavaScript
 * interface (LauncherInternal.launch's javascriptInterfaces).
 */
interface BuzzAdJavascriptInterfaceInternal
