package com.callalin.platform.ui.board

/**
 * The calls the event page makes on its JavaScript interface. Each call that answers names the
 * page's callback function, which gets the answer as its one string argument.
 */
interface NUIEventBuilderJSInterface {
    /** Opens the link of the JSON options (linkType, url, meta, pid); the callback gets the error, if any. */
    fun openLink(linkOptions: String, callback: String)

    /** Shows the image at the URL on the page's close button. */
    fun setCloseButtonImage(imageUrl: String)

    /** Keeps ("1") or drops ("0") the placement's do-not-show-today mark. */
    fun doNotShowToday(placementSlug: String, state: String, callback: String)

    fun getBillingMeta(callback: String)

    fun getBillingServicePayload(callback: String)

    fun getLocale(callback: String)

    fun getOptionalInfo(callback: String)

    fun getServerRegion(callback: String)

    fun getUserInfo(callback: String)

    /** The page reports an error code (a close of the page among them) and its message. */
    fun errorCallback(errorCode: String, message: String?, reqId: String?)
}
