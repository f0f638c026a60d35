/*
 * Bridges WebView page events to native UI: JavaScript alert and confirm calls become
 * NUIAlertDialog prompts, full-screen custom views and new or closed windows go to the delegate,
 * and file-chooser requests go to NUIFileChooser, with the result parsed back into the page's
 * callback. The host Activity is held weakly and checked again on each event, so dialogs and the
 * file chooser are not shown once it is gone or finishing. Each shown dialog is recorded in
 * alertDialogList until closeAllAlertDialogs dismisses and clears them all. customView and its
 * callback track the single full-screen view between show and hide.
 */
package com.callalin.platform.ui.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.callalin.core.toylog.ToyLog
import com.callalin.platform.ui.R
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.web.interfaces.NUIFileChooserListener
import com.callalin.platform.ui.web.interfaces.NUIWebChromeClientContainerChecker
import com.callalin.platform.ui.web.interfaces.NUIWebChromeClientDelegate
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

internal open class NUIWebChromeClient(activity: Activity) : WebChromeClient() {

    /**
     * Read on each event; a null or finishing Activity makes the JS dialog handlers return true
     * without showing anything, and makes onShowFileChooser return false.
     */
    private val weakActivity: WeakReference<Activity> by lazy {
        return@lazy WeakReference(activity)
    }

    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    /**
     * Copy-on-write so closeAllAlertDialogs can iterate while dismiss runs; onJsAlert and
     * onJsConfirm add entries, and this class empties it only in closeAllAlertDialogs.
     */
    val alertDialogList = CopyOnWriteArrayList<NUIAlertDialog>()
    var delegate: NUIWebChromeClientDelegate? = null

    /**
     * Passed unchanged to NUIFileChooser as its permission title; null when never set.
     */
    var fileChooserPermissionTitle: String? = null

    private fun showFileChooser(
        activity: Activity, acceptType: String, listener: NUIFileChooserListener
    ) {
        NUIFileChooser.show(
            activity = activity,
            permissionTitle = fileChooserPermissionTitle,
            acceptType = acceptType,
            listener = listener
        )
    }

    fun closeAllAlertDialogs() {
        // alertDialog 이 close 되면서 alertDialogList 는 update 되지 않음.
        // dismiss 를 먼저 하기 위해서 list 를 iterating 중
        alertDialogList.forEach {
            it.dismiss()
        }
        alertDialogList.clear()
    }

    override fun onCloseWindow(window: WebView) {
        delegate?.closeWindow()
    }

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        // Returning false tells WebView that no child window was created, which happens when there
        // is no delegate or when createWindow returns null.
        val delegate = delegate ?: return false
        val newChromeClient = delegate.createWindow() ?: return false

        // WebView supplies a WebViewTransport in the message; the child WebView must be set on it
        // before sendToTarget, or the new window has nothing to load into.
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = newChromeClient.webView
        resultMsg.sendToTarget()
        return true
    }

    override fun onHideCustomView() {
        ToyLog.dd("onHideCustomView")

        // The callback is told first, and the delegate still receives the non-null callback
        // because the fields are cleared only afterwards.
        customViewCallback?.onCustomViewHidden()
        customView?.let { delegate?.onHideCustomView(it, customViewCallback) }

        customView = null
        customViewCallback = null
    }

    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        ToyLog.dd("jsAlert view:$view, url:$url, message:$message")
        val activity = weakActivity.get()

        if (activity == null || activity.isFinishing) {
            // alert 를 보여줄 activity 가 없거나 이미 종료되 있을 경우
            return true
        }

        // When the delegate also implements the checker and didDismiss returns true, the alert is
        // dropped; a delegate without the checker counts as false.
        val isPopupPageReady = (delegate as? NUIWebChromeClientContainerChecker)?.let {
            it.didDismiss()
        } ?: false
        if (isPopupPageReady) {
            // 컨테이너가 이미 닫힌 경우 alert 를 띄우지 않음
            ToyLog.d("jsAlert popup ignored. url:$url, message:$message")
            return true
        }
        NUIAlertDialog(activity).apply {
            setMessage(message)
            // Both the button and cancelling by back press or outside tap call confirm, so the
            // page's blocked alert call resumes either way.
            setPositiveButton(NUILocaleManager.localizedContext(activity.applicationContext).getString(R.string.confirm)) { _ ->
                result.confirm()
            }
            setOnCancelListener { result.confirm() }
            create()
            show()
        }.let {
            alertDialogList.add(it)
        }

        // True tells WebView the alert is handled here, so it shows no default dialog.
        return true
    }

    override fun onJsConfirm(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        val activity = weakActivity.get()

        if (activity == null || activity.isFinishing) {
            return true // alert 를 보여줄 activity 가 없거나 이미 종료되 있을 경우
        }

        NUIAlertDialog(activity).apply {
            setMessage(message)
            setPositiveButton(NUILocaleManager.localizedContext(activity.applicationContext).getString(R.string.yes)) { _ ->
                result.confirm()
            }

            // The negative button and cancelling both call cancel, so JavaScript's confirm returns
            // false; only the positive button yields true.
            setNegativeButton(NUILocaleManager.localizedContext(activity.applicationContext).getString(R.string.no)) { _ ->
                result.cancel()
            }

            setOnCancelListener() { result.cancel() }
            create()
            show()
        }.let {
            alertDialogList.add(it)
        }

        return true
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback?) {
        ToyLog.dd("onShowCustomView: $view, $callback")
        // Only one custom view at a time: a second request is answered at once with
        // onCustomViewHidden, and the first view stays.
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback

        delegate?.onShowCustomView(view, callback)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>?>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        weakActivity.get()?.let {
            if (!it.isFinishing) {
                val acceptTypes = fileChooserParams.acceptTypes

                showFileChooser(
                    activity = it,
                    acceptType = acceptTypes.joinToString(" "),
                    listener = object : NUIFileChooserListener {
                        override fun onResult(resultCode: Int, intent: Intent?) {
                            // parseResult turns the result code and intent into URIs or null; null
                            // is still delivered, so the page's file input finishes instead of
                            // waiting.
                            val results: Array<Uri>? =
                                WebChromeClient.FileChooserParams.parseResult(
                                    resultCode,
                                    intent
                                )
                            filePathCallback.onReceiveValue(results)
                        }
                    }
                )
                // True tells WebView the callback will be invoked; false, returned for a missing
                // or finishing Activity, lets WebView treat the request as not handled.
                return true
            }
        }
        return false
    }
}
