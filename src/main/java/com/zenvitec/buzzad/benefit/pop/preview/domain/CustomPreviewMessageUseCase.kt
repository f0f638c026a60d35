package com.zenvitec.buzzad.benefit.pop.preview.domain

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageState
import com.zenvitec.lib.BuzzLog
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The pop unit's custom preview message: the server's text, landing and icon, and the daily
 * counts that cap how often it shows (counts start anew on a new day).
 */
class CustomPreviewMessageUseCase(
    private val unitId: String,
    private val customPreviewMessageRepository: CustomPreviewMessageRepository,
) {
    val message: String?
        get() = customPreviewMessageRepository.getConfig(unitId)?.message

    val landingUrl: String?
        get() = customPreviewMessageRepository.getConfig(unitId)?.landingUrl

    val iconUrl: String?
        get() = customPreviewMessageRepository.getConfig(unitId)?.iconUrl

    var lastShownTime: Long
        get() = state.lastShownTime
        set(value) {
            state = state.copy(lastShownTime = value)
        }

    private var state: CustomPreviewMessageState
        get() = customPreviewMessageRepository.getState(unitId)
        set(value) = customPreviewMessageRepository.setState(unitId, value)

    /** A message is there and neither of its daily caps (0: none) is reached. */
    fun canShow(): Boolean {
        val config = customPreviewMessageRepository.getConfig(unitId) ?: return false
        if (config.message.isNullOrEmpty()) return false
        val current = state.takeIf { it.countDay == today() } ?: CustomPreviewMessageState()
        return (config.dailyImpressionCap <= 0 || current.impressionCount < config.dailyImpressionCap) &&
            (config.dailyClickCap <= 0 || current.clickCount < config.dailyClickCap)
    }

    fun increaseImpressionCount() {
        resetFrequencyCappingCountIfNeeded()
        state = state.let { it.copy(impressionCount = it.impressionCount + 1) }
    }

    fun increaseClickCount() {
        resetFrequencyCappingCountIfNeeded()
        state = state.let { it.copy(clickCount = it.clickCount + 1) }
    }

    fun resetFrequencyCappingCountIfNeeded() {
        val today = today()
        val current = state
        if (current.countDay != today) {
            state = current.copy(impressionCount = 0, clickCount = 0, countDay = today)
        }
    }

    /** Fetches the unit's message from the server in the background; a failure keeps the old one. */
    fun updateConfig() {
        customPreviewMessageRepository.updateConfig(unitId)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { BuzzLog.e(TAG, "custom preview message update failed", it) })
    }

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    private companion object {
        const val TAG = "CustomPreviewMessage"
    }
}
