package com.zenvitec.booster.internal.feature.inappmessage.presentation

import android.content.Context
import android.content.Intent
import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig
import com.zenvitec.booster.internal.feature.inappmessage.domain.FetchInAppMessages
import com.zenvitec.booster.internal.feature.inappmessage.domain.InAppMessage
import com.zenvitec.booster.internal.feature.inappmessage.domain.SkipInAppMessageService
import io.reactivex.Maybe

/**
 * Picks the in-app message to show: only when the app's config has them on, the first message
 * not skipped today. [createIntent] opens it.
 */
internal class InAppMessageNavigator(
    private val skipInAppMessageService: SkipInAppMessageService,
    private val fetchInAppMessages: FetchInAppMessages,
    private val fetchBuzzBoosterConfig: FetchBuzzBoosterConfig,
) {
    fun findMessage(): Maybe<InAppMessage> =
        fetchBuzzBoosterConfig().flatMapMaybe { config ->
            if (!config.isInAppMessageEnabled) {
                Maybe.empty()
            } else {
                fetchInAppMessages().flatMapMaybe { messages ->
                    messages.firstOrNull { !skipInAppMessageService.isSkipped(it.id) }
                        ?.let { Maybe.just(it) } ?: Maybe.empty()
                }
            }
        }

    fun createIntent(context: Context, message: InAppMessage): Intent =
        Intent(context, InAppMessageActivity::class.java)
            .putExtra(InAppMessageActivity.EXTRA_MESSAGE_ID, message.id)
            .putStringArrayListExtra(InAppMessageActivity.EXTRA_IMAGE_URLS, ArrayList(message.imageUrls))
            .putExtra(InAppMessageActivity.EXTRA_LINK, message.link)
}
