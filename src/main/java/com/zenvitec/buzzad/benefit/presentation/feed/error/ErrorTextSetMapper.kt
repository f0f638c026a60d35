/*
 * Chooses the error screen content for an ad error type and the number of retries so far. Each
 * error category has a fixed list of ErrorTextSet entries ordered by retry count. getErrorTextSet
 * indexes into the list that the type selects, and EMPTY_RESPONSE on the last tab gets a list of
 * its own. A null type yields emptyErrorTextSet. In every list, only the final entry has
 * isLastMessage set to true.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.error

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.R

object ErrorTextSetMapper {
    /**
     * Its -1 values equal ErrorTextSet.EMPTY, so isEmptySet is true for it; isLastMessage is true.
     */
    val emptyErrorTextSet = ErrorTextSet(-1, -1, -1, -1, true)
    /**
     * Covers retry counts 0 to 3. All four entries share the default title and image; only the
     * description and button text change from step to step.
     */
    private val defaultTextSets = listOf(
        ErrorTextSet(
            titleTextRes = R.string.zenvitec_feed_error_view_default_title,
            descriptionTextRes = R.string.zenvitec_feed_error_view_default_description_first,
            buttonTextRes = R.string.zenvitec_feed_error_view_default_button_first,
            imageRes = R.drawable.zenvitec_feed_error_default_image,
            isLastMessage = false
        ), ErrorTextSet(
            titleTextRes = R.string.zenvitec_feed_error_view_default_title,
            descriptionTextRes = R.string.zenvitec_feed_error_view_default_description_second,
            buttonTextRes = R.string.zenvitec_feed_error_view_default_button_second,
            imageRes = R.drawable.zenvitec_feed_error_default_image,
            isLastMessage = false
        ), ErrorTextSet(
            titleTextRes = R.string.zenvitec_feed_error_view_default_title,
            descriptionTextRes = R.string.zenvitec_feed_error_view_default_description_third,
            buttonTextRes = R.string.zenvitec_feed_error_view_default_button_third,
            imageRes = R.drawable.zenvitec_feed_error_default_image,
            isLastMessage = false
        ), ErrorTextSet(
            titleTextRes = R.string.zenvitec_feed_error_view_default_title,
            descriptionTextRes = R.string.zenvitec_feed_error_view_default_description_fourth,
            buttonTextRes = R.string.zenvitec_feed_error_view_default_button_fourth,
            imageRes = R.drawable.zenvitec_feed_error_default_image,
            isLastMessage = true
        )
    )
    /**
     * Matches defaultTextSets except in the fourth entry, whose button text is the second network
     * button string. Only EMPTY_RESPONSE with isLastTab true uses this list.
     */
    private val lastTabTextSets = listOf(
        ErrorTextSet(
            titleTextRes = R.string.zenvitec_feed_error_view_default_title,
            descriptionTextRes = R.string.zenvitec_feed_error_view_default_description_first,
            buttonTextRes = R.string.zenvitec_feed_error_view_default_button_first,
            imageRes = R.drawable.zenvitec_feed_error_default_image,
            isLastMessage = false
        ), ErrorTextSet(
            titleTextRes = R.string.zenvitec_feed_error_view_default_title,
            descriptionTextRes = R.string.zenvitec_feed_error_view_default_description_second,
            buttonTextRes = R.string.zenvitec_feed_error_view_default_button_second,
            imageRes = R.drawable.zenvitec_feed_error_default_image,
            isLastMessage = false
        ), ErrorTextSet(
            titleTextRes = R.string.zenvitec_feed_error_view_default_title,
            descriptionTextRes = R.string.zenvitec_feed_error_view_default_description_third,
            buttonTextRes = R.string.zenvitec_feed_error_view_default_button_third,
            imageRes = R.drawable.zenvitec_feed_error_default_image,
            isLastMessage = false
        ), ErrorTextSet(
            titleTextRes = R.string.zenvitec_feed_error_view_default_title,
            descriptionTextRes = R.string.zenvitec_feed_error_view_default_description_fourth,
            buttonTextRes = R.string.zenvitec_feed_error_view_network_button_second,
            imageRes = R.drawable.zenvitec_feed_error_default_image,
            isLastMessage = true
        )
    )
    /**
     * Shared by SERVER_ERROR and CONNECTION_TIMEOUT. The titles run first, first, second, third,
     * so retry counts 0 and 1 show the same title with different descriptions. Only the last entry
     * switches to the second network button.
     */
    private val networkTextSets = listOf(
        ErrorTextSet(
            titleTextRes = R.string.zenvitec_feed_error_view_network_title_first,
            descriptionTextRes = R.string.zenvitec_feed_error_view_network_description_first,
            buttonTextRes = R.string.zenvitec_feed_error_view_network_button_first,
            imageRes = R.drawable.zenvitec_feed_error_default_image,
            isLastMessage = false
        ), ErrorTextSet(
            titleTextRes = R.string.zenvitec_feed_error_view_network_title_first,
            descriptionTextRes = R.string.zenvitec_feed_error_view_network_description_second,
            buttonTextRes = R.string.zenvitec_feed_error_view_network_button_first,
            imageRes = R.drawable.zenvitec_feed_error_default_image,
            isLastMessage = false
        ), ErrorTextSet(
            titleTextRes = R.string.zenvitec_feed_error_view_network_title_second,
            descriptionTextRes = R.string.zenvitec_feed_error_view_network_description_third,
            buttonTextRes = R.string.zenvitec_feed_error_view_network_button_first,
            imageRes = R.drawable.zenvitec_feed_error_default_image,
            isLastMessage = false
        ), ErrorTextSet(
            titleTextRes = R.string.zenvitec_feed_error_view_network_title_third,
            descriptionTextRes = R.string.zenvitec_feed_error_view_network_description_fourth,
            buttonTextRes = R.string.zenvitec_feed_error_view_network_button_second,
            imageRes = R.drawable.zenvitec_feed_error_default_image,
            isLastMessage = true
        )
    )
    /**
     * Has one entry, so every retry count gets it. Its buttonTextRes of -1 equals EMPTY, so the
     * retry view hides its button for this error.
     */
    private val ageTextSets = listOf(
        ErrorTextSet(
            titleTextRes = R.string.zenvitec_feed_error_view_age_title,
            descriptionTextRes = R.string.zenvitec_feed_error_view_age_description,
            buttonTextRes = -1,
            imageRes = R.drawable.zenvitec_feed_error_default_image,
            isLastMessage = true
        )
    )
    /**
     * Has one entry with its own privacy image, returned for every retry count.
     */
    private val privacyPolicyTextSets = listOf(
        ErrorTextSet(
            titleTextRes = R.string.zenvitec_feed_error_view_privacy_policy_title,
            descriptionTextRes = R.string.zenvitec_feed_error_view_privacy_policy_description,
            buttonTextRes = R.string.zenvitec_feed_error_view_privacy_policy_button,
            imageRes = R.drawable.zenvitec_feed_error_privacy_image,
            isLastMessage = true
        )
    )

    // Once the retry count runs past a list, its last entry keeps being shown.
    internal fun getErrorTextSet(
        adErrorType: AdError.AdErrorType?,
        retryCount: Int,
        isLastTab: Boolean = false
    ): ErrorTextSet {
        // A null type falls through to emptyErrorTextSet via the elvis operator.
        return adErrorType?.let { adErrorType ->
            if (adErrorType == AdError.AdErrorType.EMPTY_RESPONSE && isLastTab) {
                // Only EMPTY_RESPONSE looks at isLastTab; every other type ignores it. With
                // retryCount 3, isLastTab true gives the fourth lastTabTextSets entry with the
                // network button text, while false gives the fourth defaultTextSets entry.
                lastTabTextSets.getOrNull(retryCount) ?: lastTabTextSets.last()
            } else {
                // Any type not named here uses defaultTextSets, and so does EMPTY_RESPONSE when it
                // is not on the last tab.
                val textSets = when (adErrorType) {
                    AdError.AdErrorType.SERVER_ERROR -> networkTextSets

                    AdError.AdErrorType.CONNECTION_TIMEOUT -> networkTextSets

                    AdError.AdErrorType.GOOGLE_AGE_POLICY -> ageTextSets

                    AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED -> privacyPolicyTextSets

                    else -> defaultTextSets
                }

                // getOrNull also returns null for a negative retryCount, so negative counts get
                // the last entry too. For example, CONNECTION_TIMEOUT with retryCount 2 gives
                // network title_second with description_third. last() needs a non-empty list, and
                // every list here has at least one entry.
                textSets.getOrNull(retryCount) ?: textSets.last()
            }
        } ?: emptyErrorTextSet
    }
}
