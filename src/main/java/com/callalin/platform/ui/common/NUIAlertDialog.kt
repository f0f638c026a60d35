/*
 * Wraps a custom NUIAlertViewBase layout in a platform AlertDialog. Construction inflates one of
 * four layouts, chosen by the light-UI and auto-size flags, and wires the view's two buttons to
 * this dialog's stored click listeners, each followed by a dismiss. onCreate installs that view as
 * the content and routes the framework's cancel and dismiss callbacks to the cancelListener and
 * dismissListener fields. Text setters forward straight to the view, while listener setters only
 * store references that are read when the event happens.
 */
package com.callalin.platform.ui.common

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.text.Spannable
import android.view.Gravity
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUIAlertViewBase

open class NUIAlertDialog @JvmOverloads constructor(
    context: Context,
    themeStyle: Int = R.style.ToyDialogTheme,
    enabledAutoSizeButtonText: Boolean = false,
    private val forceLightUI: Boolean = false
) : AlertDialog(context, themeStyle) {
    /**
     * Read at click time, so assigning it after construction or after show still takes effect.
     */
    var positiveBtnClickListener: View.OnClickListener? = null
    var negativeBtnClickListener: View.OnClickListener? = null
    var dismissListener: DialogInterface.OnDismissListener? = null
    var cancelListener: DialogInterface.OnCancelListener? = null
    private val dialogGravity = Gravity.CENTER

    var alertView: NUIAlertViewBase? = null

    init {
        // Runs while the dialog is still being constructed, so an overriding createAlertView
        // executes before any subclass property initializers have run.
        alertView = createAlertView(context, enabledAutoSizeButtonText)
    }

    constructor(activity: Activity, isEnabledAutoSizeButtonText: Boolean) : this(
        context = activity,
        enabledAutoSizeButtonText = isEnabledAutoSizeButtonText
    )

    constructor(
        activity: Activity,
        isEnabledAutoSizeButtonText: Boolean,
        forceLightUI: Boolean
    ) : this(
        context = activity,
        enabledAutoSizeButtonText = isEnabledAutoSizeButtonText,
        forceLightUI = forceLightUI
    )

    /**
     * The inflated root must be a NUIAlertViewBase, or the cast below throws ClassCastException.
     * Example: forceLightUI true with enabledAutoSizeButtonText false selects
     * nui_alert_dialog_light.
     */
    open fun createAlertView(
        context: Context,
        enabledAutoSizeButtonText: Boolean
    ): NUIAlertViewBase {

        window?.setGravity(dialogGravity)

        val view: View

        if (forceLightUI) { // 라이트 UI 사용
            view =
                if (enabledAutoSizeButtonText) {
                    LayoutInflater.from(context)
                        .inflate(R.layout.nui_alert_dialog_with_auto_sizeable_button_light, null, false)
                } else {
                    LayoutInflater.from(context)
                        .inflate(R.layout.nui_alert_dialog_light, null, false)
                }
        } else {
            view = if (enabledAutoSizeButtonText) {
                LayoutInflater.from(context)
                    .inflate(R.layout.nui_alert_dialog_with_auto_sizeable_button, null, false)
            } else {
                LayoutInflater.from(context).inflate(R.layout.nui_alert_dialog, null, false)
            }
        }

        (view as NUIAlertViewBase).run {
            setPositiveButtonClickListener {
                this@NUIAlertDialog.positiveBtnClickListener?.onClick(it)

                // The dialog is dismissed after the listener runs, and also when the listener is
                // null, so a positive click closes the dialog.
                dismiss()
            }

            setNegativeButtonClickListener {
                this@NUIAlertDialog.negativeBtnClickListener?.onClick(it)

                // The negative button follows the same rule: it runs the stored listener, if any,
                // and then dismisses.
                dismiss()
            }
        }

        return view
    }

    fun hideSoftNavigation() {
        // getIdentifier returns 0 when no such resource exists, so id > 0 only checks that this
        // config entry is defined, not its boolean value.
        val id: Int = Resources.getSystem().getIdentifier("config_showNavigationBar", "bool", "android")
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        val hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME)

        // && binds tighter than ||, so the flag is set if the resource exists, or if the device
        // has both a back key and a home key.
        if (id > 0 || hasBackKey && hasHomeKey) {
            // FLAG_NOT_FOCUSABLE stops this dialog window from taking input focus.
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        alertView?.let { alertView ->
            setContentView(alertView)
        }

        // Registered through super because the overrides below only store the listener. The lambda
        // reads the field at each event, so listeners set before or after show both fire.
        super.setOnCancelListener {
            cancelListener?.onCancel(it)
        }

        super.setOnDismissListener {
            dismissListener?.onDismiss(it)
        }

        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false)
    }

    /**
     * Only stores the listener. The framework-level listener is installed once in onCreate.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        cancelListener = listener
    }

    fun setTitle(title: String) {
        alertView?.setTitle(title)
    }

    fun setMessage(message: String) {
        alertView?.setMessage(message)
    }

    fun setSpannable(spannable: Spannable) {
        alertView?.setSpannable(spannable)
    }

    fun setPositiveButton(buttonText: String?, onClickListener: View.OnClickListener?) {
        setPositiveButtonText(buttonText)
        setPositiveButtonClickListener(onClickListener)
    }

    fun setPositiveButtonText(buttonText: String?) {
        // Null text becomes an empty string before it reaches the view.
        alertView?.setPositiveButtonText(buttonText ?: "")
    }

    fun setPositiveButtonClickListener(onClickListener: View.OnClickListener?) {
        positiveBtnClickListener = onClickListener
    }

    fun setNegativeButton(buttonText: String?, onClickListener: View.OnClickListener?) {
        setNegativeButtonText(buttonText)
        setNegativeButtonClickListener(onClickListener)
    }

    fun setNegativeButtonText(buttonText: String?) {
        alertView?.setNegativeButtonText(buttonText ?: "")
    }

    fun setNegativeButtonClickListener(onClickListener: View.OnClickListener?) {
        negativeBtnClickListener = onClickListener
    }
}
