/*
 * Clickable FrameLayout that shows its inflated button layout and, on tap, opens the roulette
 * through RouletteEntry.launch. An optional ActionCallback can block the launch. onResume and
 * onDestroy only write a log line and must be called by the host.
 */
package com.zenrovel.cashblock.roulette.base.widget.button

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenrovel.cashblock.library.pixel.Pixelog
import com.zenrovel.cashblock.roulette.RouletteEntry
import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteWidgetButtonRouletteBinding

/**
 * CASHBLOCK Roulette Button
 *
 * letting you enter roulette content area
 */
public class ButtonRoulette constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val sourceName = "ButtonRoulette"

    private val vb = AcbRouletteWidgetButtonRouletteBinding.inflate(LayoutInflater.from(context), this, true)

    public var actionCallback: ActionCallback? = null

    init {
        setOnClickListener {
            // With no callback, every click launches. With a callback, the launch happens only
            // when onClicked returns true.
            if (actionCallback != null) {
                if (actionCallback?.onClicked() == true) {
                    startAction()
                }
            } else {
                startAction()
            }
        }
    }

    private fun startAction() {
        // The view's context must be an Activity, or this cast throws ClassCastException.
        RouletteEntry.launch(activity = this@ButtonRoulette.context as Activity)
    }

    fun onDestroy() {
        RouletteSettings.pixel.info(source = sourceName) { "onDestroy" }
    }

    fun onResume() {
        RouletteSettings.pixel.info(source = sourceName) { "onResume" }
    }

    /**
     * Return true to let the click open the roulette, or false to cancel it.
     */
    public interface ActionCallback {
        public fun onClicked(): Boolean
    }
}
