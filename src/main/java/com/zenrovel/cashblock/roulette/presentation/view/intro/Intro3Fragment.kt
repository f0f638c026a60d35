/*
 * Fills the last intro page and wires its start button: the roulette name and point name from the
 * remote property are formatted into the texts, the point-name line is accent-styled, and the
 * button label also carries the roulette name. A click on the button hands control back to the
 * host activity through actionStart.
 */
package com.zenrovel.cashblock.roulette.presentation.view.intro

import android.os.Bundle
import android.view.View
import com.zenrovel.cashblock.business.data.usecase.block.remote.BlockRemoteProperty
import com.zenrovel.cashblock.domain.support.extension.setOnClickWithDebounce
import com.zenrovel.cashblock.domain.support.extension.toHtmlWithAccent
import com.zenrovel.cashblock.roulette.R
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteFragmentIntro3Binding
import com.zenrovel.cashblock.roulette.presentation.AppBaseFragment
import androidx.core.content.ContextCompat

internal class Intro3Fragment :
    AppBaseFragment<AcbRouletteFragmentIntro3Binding>(AcbRouletteFragmentIntro3Binding::inflate) {

    override val sourceName: String = "Intro3Fragment"

    /**
     * First read in onViewCreated and reused by the click lambda; the host must be an
     * IntroActivity or the cast throws.
     */
    private val parentActivity: IntroActivity by lazy { activity as IntroActivity }
    private val remoteProperty: BlockRemoteProperty by lazy { BlockRemoteProperty.instance(parentActivity) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            introText32.text = getString(R.string.acb_roulette_string_intro_3_2).format(remoteProperty.roulette.name)
            introText33.text = getString(R.string.acb_roulette_string_intro_3_3).format(remoteProperty.roulette.pointName)
                .toHtmlWithAccent(ContextCompat.getColor(introText33.context, R.color.acb_roulette_color_theme_self_accent_text))
            introComplete.text =
                getString(R.string.acb_roulette_string_intro_start).format(remoteProperty.roulette.name)
            // Clicks pass through the project's debounce extension before reaching actionStart.
            introComplete.setOnClickWithDebounce {
                parentActivity.actionStart()
            }
        }
    }

}
