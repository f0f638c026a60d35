/*
 * Provides a clickable view that inflates its own layout and opens the offerwall through
 * OfwEntry.launch when tapped. An optional callback can intercept the tap and decide whether the
 * launch still happens. The lifecycle methods only log.
 */
package com.zenrovel.cashblock.offerwall.base.widget.button

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.zenrovel.cashblock.offerwall.OfwEntry
import com.zenrovel.cashblock.offerwall.OfwSettings
import com.zenrovel.cashblock.offerwall.databinding.AcbOfwWidgetButtonOfferwallBinding

class ButtonOfferwall constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    @Keep
    fun interface ActionCallback {
        /**
         * Returning true lets the default launch go ahead after the custom handling, and returning
         * false suppresses it.
         */
        fun onClicked(): Boolean
    }

    private val sourceName: String = ButtonOfferwall::class.java.simpleName
    private val vb: AcbOfwWidgetButtonOfferwallBinding =
        AcbOfwWidgetButtonOfferwallBinding.inflate(LayoutInflater.from(context), this, true)

    // NOTE: custom button click action
    var actionCallback: ActionCallback? = null

    init {
        setOnClickListener {
            if (actionCallback != null) {
                // Custom Action
                when (actionCallback?.onClicked()) {
                    // A false result launches nothing.
                    true -> startAction()
                    else -> Unit
                }
            } else {
                // Default Action
                startAction()
            }
        }
    }

    private fun startAction() {
        // This requires the view to be created with an Activity context; any other Context type
        // fails this cast when the button is tapped.
        OfwEntry.launch(activity = context as Activity)
    }

    fun onDestroy() {
        OfwSettings.pixel.info(source = sourceName) { "onDestroy" }
    }

    fun onResume() {
        OfwSettings.pixel.info(source = sourceName) { "onResume" }
    }
}
