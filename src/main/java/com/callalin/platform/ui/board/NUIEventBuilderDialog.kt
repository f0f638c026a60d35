package com.callalin.platform.ui.board

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.UiThread
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Promotion
import com.callalin.core_ktx.core.utils.NXPUIUtil
import com.callalin.platform.ui.R
import com.callalin.platform.ui.board.EventBuilderErrorCode.Companion.errorMessage
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.NUIWebDialogBase
import com.callalin.platform.ui.web.NUIWebInfo
import com.callalin.platform.ui.web.jsinterface.NUIWebJavascriptInterface
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dialog that shows an EventBuilder web page and exposes the 'Neon' JavaScript interface to it.
 */
@SuppressLint("ValidFragment")
class NUIEventBuilderDialog : NUIWebDialogBase(), NUIWebJavascriptInterface,
    NUIEventBuilderJSInterface {

    companion object {
        /**
         * Static method to create and return an NUIEventBuilderDialog instance.
         */
        fun newInstance(
            activity: Activity,
            eventBuilderInfo: INUIEventBuilderInfo,
            url: String,
            listener: (code: String, message: String, props: String, productId: String, linkType: Int) -> Unit
        ): NUIEventBuilderDialog =
            NUIEventBuilderDialog().apply {

                this.eventBuilderInfo = eventBuilderInfo

                /**
                 * Set listener
                 */
                this.listener = listener

                /**
                 * Initialize ViewModel
                 */
                this.viewModel = NUIEventBuilderViewModel(eventBuilderInfo)

                /**
                 * Set theme
                 */
                this.arguments = Bundle().apply {
                    this.putInt("android:theme", NUIDialogBase.getToyDefaultTheme(activity))
                }

                /**
                 * Set URL to open
                 */
                this.setWebInfo(NUIWebInfo(url).apply {
                    this.headers = viewModel.defaultHeader
                })

            }
    }

    /**
     * Receives the result of the dialog: code, message, props, productId and linkType.
     */
    lateinit var listener: (code: String, message: String, props: String, productId: String, linkType: Int) -> Unit

    lateinit var eventBuilderInfo: INUIEventBuilderInfo

    override val name: String
        get() = "Neon"

    /**
     * Local screen name definition
     */
    override fun getScreenName() = "EventBuilder"

    /**
     * Local view model
     */
    lateinit var viewModel: NUIEventBuilderViewModel

    /**
     * Set this flag when `setCloseButtonImage()` is called
     */
    private var isCloseButtonUrlReceived: Boolean = false

    /**
     * Close button
     */
    private lateinit var btnClose: ImageButton
    /**
     * (Re)load image to close button
     */
    private fun loadCloseButton(url: String? = null) {
        /**
         * If the close button does not exist yet, exit operation
         */
        if (! ::btnClose.isInitialized) {
            pendingCloseButtonUrl = url
            return
        }
        dialogScope.launch {
            /**
             * For operations with heavy IO, use Dispatchers.IO.
             */
            val bitmap = url?.let {
                withContext(Dispatchers.IO) {
                    runCatching { URL(it).openStream().use { stream -> BitmapFactory.decodeStream(stream) } }.getOrNull()
                }
            }
            if (isAdded && bitmap != null) {
                btnClose.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * The image URL the page set before the close button was made
     */
    private var pendingCloseButtonUrl: String? = null

    /**
     * Loads the image the page set before the close button was made (network, off the main thread)
     */
    private fun addControllerButtonIo() {
        val url = pendingCloseButtonUrl ?: return
        val bitmap = runCatching { URL(url).openStream().use { stream -> BitmapFactory.decodeStream(stream) } }.getOrNull()
            ?: return
        btnClose.post { if (isAdded) btnClose.setImageBitmap(bitmap) }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        listener.invoke("0", "", "", "", 0)  // user closed

        dismiss()
    }


    /**
     * Scope of the coroutines started by this dialog, running on the main thread.
     */
    private val dialogScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Adds the close button over the web view
     */
    @SuppressLint("RtlHardcoded")
    @UiThread
    private fun addControllerButton(container: FrameLayout) {
        dialogScope.launch {
            /**
             * UI creation is handled on the main thread of dialogScope.
             */
            btnClose = ImageButton(activity).apply {
                scaleType = ImageView.ScaleType.FIT_XY
                background = null
                setPadding(0, 0, 0, 0)  // without this the padding will have default value
                setOnClickListener(ControllerButtonClickListener(this@NUIEventBuilderDialog))
            }
            container.addView(
                btnClose,
                FrameLayout.LayoutParams(
                    48f.dpToPx().toInt(),
                    48f.dpToPx().toInt()
                ).apply {
                    gravity = Gravity.RIGHT
                    setMargins(
                        0, 12f.dpToPx().toInt(), 22f.dpToPx().toInt(), 0
                    )
                }
            )

            withContext(Dispatchers.IO) {
                addControllerButtonIo()
            }

            if (isAdded && ! isCloseButtonUrlReceived) {
                /**
                 * Default image when no image URL was received from setCloseButtonImage().
                 */
                btnClose.setImageResource(R.drawable.bg_eventbuilder_web_close_light)
            }
        }
    }

    override fun initContent(dialog: Dialog) {
        super.initContent(dialog)

        dialog.window?.also { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            /**
             * No dimming behind the dialog
             */
            window.setDimAmount(0f)

            /**
             * EventBuilder screen should not use safeArea
             * Draws into the cutout area and hides the system bars.
             */
            NXPUIUtil.displayCutoutModeShortEdges(window)
            NXPUIUtil.hideSystemUI(window)
        }

        val layout = FrameLayout(activity)
        /**
         * Set background to transparent.
         */
        layout.setBackgroundColor(Color.TRANSPARENT)
        /**
         * Add created WebView as subview of dialog
         */
        layout.addView(
            currentWebView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        /**
         * Create custom close button and add as subview of the layout
         */
        addControllerButton(layout)

        dialog.setContentView(
            layout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        /**
         * Use the layout as web view container
         */
        webViewContainer = layout

        /**
         * Add our own custom JavaScript interface class to the web view
         * This registers the 'Neon' interface.
         */
        currentWebView.addJavascriptInterface(this)

        /**
         * Transparent web view background
         */
        currentWebView.setBackground(0)

        /**
         * WebView 글꼴 크기 default 100
         * WebView font size default 100
         */
        currentWebView.webView.settings.textZoom = 100

        /**
         * Set own WebViewClient
         */
        currentWebView.webViewClient = NUIEventBuilderDialogWebViewClient(this, activity)
    }

    /**
     * Loads the event page once the content and its web view client are in place.
     */
    override fun activityCreated() {
        super.activityCreated()
        loadURL(webInfo.url)
    }

    /**
     * This method is called when the dialog view is destroyed.
     * All coroutines running here are stopped.
     */
    @Deprecated("Deprecated in Java")
    override fun onDestroyView() {
        super.onDestroyView()

        dialogScope.cancel()
    }

    /**
     * Called when dialog is dismissed
     * Coroutines are stopped.
     */
    @Deprecated("Deprecated in Java")
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        dialogScope.cancel()
    }

    /**
     * Open an external or internal web browser with the linkOptions JSON
     */
    @JavascriptInterface
    override fun openLink(linkOptions: String, callback: String) {
        ToyLog.d(Promotion.EventBuilder, "[EventBuilder] openLink: $linkOptions, $callback")
        val error = viewModel.openLink(
            activity,
            linkOptions
        ) { linkType, linkUrl, linkMeta, productId ->
            when (linkType) {
                /**
                 * Open URL with internal WebView
                 */
                EventBuilderLinkType.URL_WEBVIEW -> {
                    NUIWeb.showWeb(activity, NUIWebInfo(linkUrl))
                    NUIError(0, "")
                }
                /**
                 * Open URL with external browser
                 */
                EventBuilderLinkType.URL_BROWSER -> {
                    try {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(linkUrl)
                        )
                            .apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        activity.startActivity(intent)
                        /**
                         * No error
                         */
                        NUIError(0, "")
                    } catch (e: Throwable) {
                        ToyLog.e(Promotion.EventBuilder, "[EventBuilder] openLink failed: ${e.message}")
                        /**
                         * Failed to open external browser
                         */
                        val errorCode = EventBuilderErrorCode.NO_BROWSER_FOUND
                        NUIError(errorCode.code, errorCode.errorMessage(activity))
                    }
                }
                /**
                 * Notify meta value to listener then close dialog
                 */
                EventBuilderLinkType.META, EventBuilderLinkType.META_PURCHASED -> {
                    listener.invoke("0", "", linkMeta, productId, linkType.value)
                    dismiss()
                    NUIError(0, "")
                }
                else -> {
                    ToyLog.e(Promotion.EventBuilder, "[EventBuilder] openLink failed: invalid linkType($linkType)")
                    /**
                     * Invalid linkType error
                     */
                    val errorCode = EventBuilderErrorCode.INVALID_LINK_TYPE
                    NUIError(errorCode.code, errorCode.errorMessage(activity))
                }
            }
        }
        val noError = error.code == 0

        /**
         * Notify result to web
         */
        evaluateJavascript(
            makeJavaScript(
                callback,
                viewModel.createOpenLinkCallbackJavaScript(error)
            )
        )

        /**
         * Show error dialog only if error exist
         */
        if (!noError) dialogScope.launch {
            NUIAlertDialog(activity).apply {

                this.setMessage("${error.message}\n(${error.code})")
                this.setPositiveButton(
                    NUILocaleManager.localizedContext(this@NUIEventBuilderDialog.applicationContext).getString(R.string.confirm)
                ) {
                    /**
                     * Notify error to listener, then dismiss dialog
                     */
                    this@NUIEventBuilderDialog.listener.invoke(error.code.toString(), error.message, "", "", 0)
                    this@NUIEventBuilderDialog.dismiss()
                }
            }.show()
        }
    }

    /**
     * Set image to custom close button. Image received as URL.
     *
     * @param imageUrl image url
     */
    @JavascriptInterface
    override fun setCloseButtonImage(imageUrl: String) {
        ToyLog.d(Promotion.EventBuilder, "[EventBuilder] setCloseButtonImage: $imageUrl")
        isCloseButtonUrlReceived = true
        loadCloseButton(imageUrl)
    }

    /**
     * Stores the do-not-show-today state of a placement and passes the result to the callback.
     * @param callback	    JavaScript callback name
     */
    @JavascriptInterface
    override fun doNotShowToday(placementSlug: String, state: String, callback: String) {
        ToyLog.d(Promotion.EventBuilder, "[EventBuilder] doNotShowToday: placementSlug($placementSlug), state($state), callback($callback)")
        evaluateJavascript(
            makeJavaScript(
                callback,
                viewModel.doNotShowToday(placementSlug, state)
            )
        )
    }

    /**
     * pass billing meta of eventBuilderInfo, or "{}" if empty
     * @param callback JavaScript callback name
     */
    @JavascriptInterface
    override fun getBillingMeta(callback: String) {
        ToyLog.d(Promotion.EventBuilder, "[EventBuilder] getBillingMeta: $callback")
        evaluateJavascript(makeJavaScript(callback, eventBuilderInfo.getBillingMeta().orEmptyJsonString()))
    }

    /**
     * 	pass billing service payload of eventBuilderInfo, or "{}" if empty
     *  @param callback JavaScript callback name
     */
    @JavascriptInterface
    override fun getBillingServicePayload(callback: String) {
        ToyLog.d(Promotion.EventBuilder, "[EventBuilder] getBillingServicePayload: $callback")
        evaluateJavascript(
            makeJavaScript(callback,eventBuilderInfo.getBillingServicePayload().orEmptyJsonString())
        )
    }

    /**
     * pass locale as string
     * @param callback JavaScript callback name
     */
    @JavascriptInterface
    override fun getLocale(callback: String) {
        ToyLog.d(Promotion.EventBuilder, "[EventBuilder] getLocale: $callback")
        evaluateJavascript(
            makeJavaScript(
                callback,
                viewModel.getLocale()
            )
        )
    }

    /**
     * pass eventBuilderInfo optionalInfo, or "{}" if empty
     * @param callback JavaScript callback name
     */
    @JavascriptInterface
    override fun getOptionalInfo(callback: String) {
        ToyLog.d(Promotion.EventBuilder, "[EventBuilder] getOptionalInfo: $callback")
        evaluateJavascript(makeJavaScript(callback,eventBuilderInfo.getOptionalInfo().orEmptyJsonString()))
    }

    /**
     * pass serverRegion as string
     * @param callback JavaScript callback name
     */
    @JavascriptInterface
    override fun getServerRegion(callback: String) {
        ToyLog.d(Promotion.EventBuilder, "[EventBuilder] getServerRegion: $callback")
        evaluateJavascript(
            makeJavaScript(
                callback,
                viewModel.getServerRegion()
            )
        )
    }

    /**
     * pass user info
     * @param callback 	JavaScript callback name
     */
    @JavascriptInterface
    override fun getUserInfo(callback: String) {
        ToyLog.d(Promotion.EventBuilder, "[EventBuilder] getUserInfo: $callback")
        evaluateJavascript(
            makeJavaScript(
                callback,
                viewModel.getUserInfo()
            )
        )
    }

    /**
     * Informs error that occurred during integration with web.
     * @param errorCode 	Numeric EventBuilder error code as string
     * @param message 	Detailed text describing the error that occurred
     */
    @JavascriptInterface
    override fun errorCallback(errorCode: String, message: String?, reqId: String?) {
        ToyLog.d(Promotion.EventBuilder, "errorCallback: $errorCode, $message")

        val eventBuilderErrorCode = EventBuilderErrorCode.from(errorCode.toInt())
        val eventBuilderErrorMessage = message?.let {
            if (it.isNotEmpty()) it
            else eventBuilderErrorCode.errorMessage(activity)
        } ?: eventBuilderErrorCode.errorMessage(activity)

        if (eventBuilderErrorCode == EventBuilderErrorCode.CLOSE_BY_WEB && (message.isNullOrEmpty()) ) {
            listener.invoke(eventBuilderErrorCode.code.toString(), eventBuilderErrorMessage, "", "", 0)
            dismiss()
        } else {
            dialogScope.launch {
                NUIAlertDialog(activity).apply {
                    this.setMessage("$eventBuilderErrorMessage\n(${eventBuilderErrorCode.code})")
                    this.setPositiveButton(
                        NUILocaleManager.localizedContext(this@NUIEventBuilderDialog.applicationContext).getString(R.string.confirm)
                    ) {
                        this@NUIEventBuilderDialog.listener.invoke(eventBuilderErrorCode.code.toString(), eventBuilderErrorMessage, "", "", 0)
                        this@NUIEventBuilderDialog.dismiss()
                    }
                }.show()
            }
        }
    }

    /**
     * Returns "{}" for a null or empty string
     */
    private fun String?.orEmptyJsonString(): String =
        if (this.isNullOrEmpty()) "{}" else this
}
