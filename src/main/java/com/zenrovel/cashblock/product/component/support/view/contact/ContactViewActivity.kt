/*
 * Shows a contact page in a WebView: with a ContactParcel it loads a bundled HTML asset with a
 * query string built from the parcel, and without one it loads the URL passed as the "url" extra.
 * The WebChromeClient hosts page popups in a child WebView driven by ContactWebViewClient. It
 * sends file-picker requests through activityResultLauncher, keeping the page's callback in
 * filePathCallback until the result arrives. A JavaScript bridge, added only in the parcel case,
 * lets the page close the screen or fall back to SupportComponent.requestSuggestion. Back presses
 * walk the WebView history first.
 */
package com.zenrovel.cashblock.product.component.support.view.contact

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import com.zenrovel.cashblock.domain.support.extension.extraParcel
import com.zenrovel.cashblock.domain.support.extension.launch
import com.zenrovel.cashblock.library.toast.ToastView
import com.zenrovel.cashblock.product.component.support.R
import com.zenrovel.cashblock.product.component.support.SupportComponent
import com.zenrovel.cashblock.product.component.support.SupportSettings
import com.zenrovel.cashblock.product.component.support.base.AppBaseActivity
import com.zenrovel.cashblock.product.component.support.base.parcel.ContactParcel
import com.zenrovel.cashblock.product.component.support.databinding.AcbComponentSupportActivityContactViewBinding

internal class ContactViewActivity : AppBaseActivity() {

    /**
     * Pending WebView file-chooser callback. It is set in onShowFileChooser and cleared once
     * activityResultLauncher delivers a result, so at most one request is held.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Current popup WebView created by onCreateWindow. It is destroyed and replaced when the page
     * opens another window.
     */
    private var popupWindow: WebView? = null

    override val sourceName: String = "ContactActivity"

    private val vb: AcbComponentSupportActivityContactViewBinding by lazy {
        AcbComponentSupportActivityContactViewBinding.inflate(LayoutInflater.from(this))
    }
    /**
     * Null when the activity was started with only a "url" extra. This decides which loading path
     * onCreate takes and whether the bridge is installed.
     */
    private val parcel: ContactParcel? by lazy {
        extraParcel("parcel:contact")
    }

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun configWebView() {
        // A non-null parcel marks the asset-based contact page, and only that case gets file
        // access and the JavaScript bridge.
        val isContactPage = this.parcel is ContactParcel
        this.vb.contactView.settings.apply {
            setJavaScriptEnabled(true)
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = isContactPage
            setSupportMultipleWindows(true) // 팝업창 열기를 위해 추가해야 하는 설정
            javaScriptCanOpenWindowsAutomatically = true // 팝업창 열기를 위해 추가해야 하는 설정
        }
        this.vb.contactView.webViewClient = WebViewClient()
        if (isContactPage) {
            // webViewBridge is declared further down, but property initializers run at
            // construction, so the name is already set when onCreate calls this.
            this.vb.contactView.addJavascriptInterface(ContactJavaScriptInterface(), this@ContactViewActivity.webViewBridge)
        }
        this.vb.contactView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                SupportSettings.pixel.info(source = sourceName) { "WebChromeClient::onCreateWindow" }
                // The new WebView is only bound to the window request if resultMsg carries a
                // WebViewTransport. Otherwise the child is still added to the view but receives no
                // content.
                val transport = resultMsg?.obj as? WebView.WebViewTransport
                val newWindow = WebView(this@ContactViewActivity)
                // Only one popup is kept: the previous one is detached from its parent and
                // destroyed before the new one takes its place.
                this@ContactViewActivity.popupWindow?.let { previous ->
                    (previous.parent as? ViewGroup)?.removeView(previous)
                    previous.destroy()
                }
                this@ContactViewActivity.popupWindow = newWindow
                view?.addView(newWindow)
                transport?.webView = newWindow
                resultMsg?.sendToTarget()
                // Link loads inside the popup go through ContactWebViewClient instead of
                // navigating in place.
                newWindow.webViewClient = ContactWebViewClient(this@ContactViewActivity)
                return true
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                SupportSettings.pixel.info(source = sourceName) { "WebChromeClient::onShowFileChooser" }
                // Any earlier pending request is answered with null so the page is not left
                // waiting, and the new callback replaces it.
                this@ContactViewActivity.filePathCallback?.onReceiveValue(null)
                this@ContactViewActivity.filePathCallback = filePathCallback
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                    val fileChooserParamsAcceptTypes = fileChooserParams.acceptTypes
                    val mimeTypes = getMimeTypesFromAcceptTypes(fileChooserParamsAcceptTypes)
                    putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                }
                // Returning true tells the WebView that this activity will answer the callback.
                this@ContactViewActivity.activityResultLauncher.launch(intent)
                return true
            }
        }
    }

    /**
     * Converts HTML accept values to MIME types. Entries starting with "." are looked up by
     * extension without the dot and dropped if the map has no match. Other entries pass through
     * unchanged.
     */
    private fun getMimeTypesFromAcceptTypes(acceptTypes: Array<String>): Array<String> {
        val mimeTypes = mutableListOf<String>()
        acceptTypes.forEach { type ->
            if (type.startsWith(".")) {
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.substring(1))
                mimeType?.let { mimeTypes.add(it) }
            } else {
                mimeTypes.add(type)
            }
        }
        return mimeTypes
            .filter { it.isNotBlank() }
            .takeIf { it.isNotEmpty() }
            ?.toTypedArray()
            ?: arrayOf("*/*")
    }

    /**
     * Registered as a property initializer, before the activity starts, as
     * registerForActivityResult requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            SupportSettings.pixel.info(source = sourceName) { "registerForActivityResult::resultCode(${result.resultCode})" }
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // On success only the single URI in result.data.data is passed back, and the
                    // callback is then cleared.
                    result.data?.data?.let { uri ->
                        this@ContactViewActivity.filePathCallback?.onReceiveValue(arrayOf(uri))
                        this@ContactViewActivity.filePathCallback = null
                    }
                }

                else -> {
                    // Cancellation or failure answers null, which frees the page to start a new
                    // chooser request.
                    this@ContactViewActivity.filePathCallback?.onReceiveValue(null)
                    this@ContactViewActivity.filePathCallback = null
                }
            }
        }

    /**
     * Back navigates the WebView history while any exists, and only then finishes the activity.
     */
    override fun onBackPressed() {
        if (this.vb.contactView.canGoBack()) {
            SupportSettings.pixel.info(source = sourceName) { "onBackPressed { canGoBack: true } " }
            this.vb.contactView.goBack()
        } else {
            SupportSettings.pixel.info(source = sourceName) { "onBackPressed { canGoBack: false } " }
            super.onBackPressed()
        }
    }

    private val contactUrl = "file:///android_asset/channel_talk.html"
    private val blockPluginKey = "CHANNEL_PLUGIN_KEY_PLACEHOLDER"
    private val webViewBridge = "ChannelTalkBridge"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(this.vb.root)
        this.configWebView()
        when (val value = this.parcel) {
            is ContactParcel -> {
                // Values are joined as "key=value" pairs with "&". The free-text fields are
                // URI-encoded, while ids, the service type value and the version code go in as
                // they are. For example, appName "My App" becomes "appName=My%20App".
                val params = mutableListOf(
                    "pluginKey=${this@ContactViewActivity.blockPluginKey}",
                    "memberId=${value.blockUserId}",
                    "appId=${value.blockAppId}",
                    "appName=${Uri.encode("${value.appName}")}",
                    "appVersionName=${Uri.encode("${value.appVersionName}")}",
                    "sdkBlockName=${value.blockServiceType.value}",
                    "sdkVersionCode=${value.blockVersionCode}",
                    "sdkVersionName=${Uri.encode("${value.blockVersionName}")}",
                ).joinToString(separator = "&")
                this.vb.contactView.loadUrl(this@ContactViewActivity.contactUrl + "?$params")
            }

            else -> {
                // A missing or empty "url" extra shows an error toast and finishes instead of
                // showing a blank page.
                val contactUrl = this.intent.getStringExtra("url") ?: ""
                if (contactUrl.isNotEmpty()) {
                    this.vb.contactView.loadUrl(contactUrl)
                } else {
                    ToastView.show(this@ContactViewActivity, R.string.acb_resource_string_message_error)
                    this@ContactViewActivity.finish()
                }
            }
        }
    }

    /**
     * Called from page script through the bridge, on a WebView background thread rather than the
     * main thread.
     */
    internal inner class ContactJavaScriptInterface {
        @JavascriptInterface
        fun onHideMessenger() {
            SupportSettings.pixel.info(source = sourceName) { "Javascript::onHideMessenger " }
            this@ContactViewActivity.finish()
        }
        @JavascriptInterface
        fun result(result: String?, msg: String?) {
            SupportSettings.pixel.info(source = sourceName) { "Javascript::result { result: $result, msg: $msg }" }
            // Any result other than exactly "success", null included, ends the screen. With a
            // parcel it passes the parcel's ids to SupportComponent.requestSuggestion, and a null
            // parcel leads to an error toast.
            if (result != "success") {
                this@ContactViewActivity.parcel?.run {
                    SupportComponent.requestSuggestion(
                        activity = this@ContactViewActivity,
                        blockServiceType = this.blockServiceType,
                        blockAppId = this.blockAppId,
                        blockSdkUserId = this.blockUserId,
                        blockAppName = this.appName,
                    )
                } ?: ToastView.show(this@ContactViewActivity, R.string.acb_resource_string_message_error)
                this@ContactViewActivity.finish()
            }
        }

        /**
         * Only logged, since showing the messenger needs no native action.
         */
        @JavascriptInterface
        fun onShowMessenger() {
            SupportSettings.pixel.info(source = sourceName) { "Javascript::onShowMessenger " }
        }
    }

    @Keep
    companion object {
        /**
         * Any allowChannelTalk value other than true skips the WebView and opens the suggestion
         * flow directly with the parcel's ids. startForResult is only forwarded to launch.
         */
        fun open(activity: Activity, parcel: ContactParcel, startForResult: Boolean = false) {
            when (parcel.allowChannelTalk) {
                true -> {
                    val parcelIntent = Intent(activity, ContactViewActivity::class.java).apply {
                        putExtra("parcel:contact", parcel)
                    }
                    activity.launch(parcelIntent, null, startForResult)
                }

                else -> {
                    SupportComponent.requestSuggestion(
                        activity = activity,
                        blockServiceType = parcel.blockServiceType,
                        blockAppId = parcel.blockAppId,
                        blockSdkUserId = parcel.blockUserId,
                        blockAppName = parcel.appName,
                    )
                }
            }
        }
    }
}
