/*
 * Fills the first intro page once its view is built: two resource strings get the roulette's name
 * and point name inserted by format, and the second is styled with the theme accent color. The
 * host activity and remote property are looked up lazily, on first use during onViewCreated.
 */
package com.zenrovel.cashblock.roulette.presentation.view.intro

import android.os.Bundle
import android.view.View
import com.zenrovel.cashblock.business.data.usecase.block.remote.BlockRemoteProperty
import com.zenrovel.cashblock.domain.support.extension.toHtmlWithAccent
import com.zenrovel.cashblock.roulette.R
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteFragmentIntro1Binding
import com.zenrovel.cashblock.roulette.presentation.AppBaseFragment
import androidx.core.content.ContextCompat

internal class Intro1Fragment :
    AppBaseFragment<AcbRouletteFragmentIntro1Binding>(AcbRouletteFragmentIntro1Binding::inflate) {

    override val sourceName: String = "Intro1Fragment"

    /**
     * The cast runs on first read, so the fragment must be attached to an IntroActivity by then;
     * any other host makes it throw.
     */
    private val parentActivity: IntroActivity by lazy { activity as IntroActivity }
    private val remoteProperty: BlockRemoteProperty by lazy { BlockRemoteProperty.instance(parentActivity) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            introText11.text = getString(R.string.acb_roulette_string_intro_1_1).format(remoteProperty.roulette.name)
            introText13.text = getString(R.string.acb_roulette_string_intro_1_3).format(remoteProperty.roulette.pointName)
                .toHtmlWithAccent(ContextCompat.getColor(introText13.context, R.color.acb_roulette_color_theme_self_accent_text))
        }
    }
}
