/*
 * Sets the three texts of the second intro page once its view is built, using no remote data: each
 * resource string is passed through toHtmlWithAccent with the same accent color.
 */
package com.zenrovel.cashblock.roulette.presentation.view.intro

import android.os.Bundle
import android.view.View
import com.zenrovel.cashblock.domain.support.extension.toHtmlWithAccent
import com.zenrovel.cashblock.roulette.R
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteFragmentIntro2Binding
import com.zenrovel.cashblock.roulette.presentation.AppBaseFragment
import androidx.core.content.ContextCompat

internal class Intro2Fragment :
    AppBaseFragment<AcbRouletteFragmentIntro2Binding>(AcbRouletteFragmentIntro2Binding::inflate) {

    override val sourceName: String = "Intro2Fragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The accent color is read through each text view's own context; the three assignments
            // differ only in string resource and target view, so another line would follow the
            // same pattern.
            introText21.text = getString(R.string.acb_roulette_string_intro_2_1)
                .toHtmlWithAccent(ContextCompat.getColor(introText21.context, R.color.acb_roulette_color_theme_self_accent_text))
            introText22.text = getString(R.string.acb_roulette_string_intro_2_2)
                .toHtmlWithAccent(ContextCompat.getColor(introText22.context, R.color.acb_roulette_color_theme_self_accent_text))
            introText23.text = getString(R.string.acb_roulette_string_intro_2_3)
                .toHtmlWithAccent(ContextCompat.getColor(introText23.context, R.color.acb_roulette_color_theme_self_accent_text))
        }
    }
}
