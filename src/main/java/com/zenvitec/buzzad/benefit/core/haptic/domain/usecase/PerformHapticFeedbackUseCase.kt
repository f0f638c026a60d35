package com.zenvitec.buzzad.benefit.core.haptic.domain.usecase

import android.content.Context
import android.os.Build
import android.os.CombinedVibration
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import com.zenvitec.buzzlib.logger.BuzzLog

/**
 * UseCase for performing haptic feedback (vibration) using a pattern with timing and intensity.
 *
 * Uses VibratorManager API (API 31+) or Vibrator API (below API 31) to trigger vibrations
 * on the device with custom patterns. The pattern consists of pairs of ([Number],[Number]),
 * where each pair specifies the vibration duration in milliseconds and intensity (0-255).
 *
 * Example pattern: listOf(Pair(200, 150), Pair(400, 200), ...) - durations in ms with intensities (0-255)
 *
 * @param context Context for accessing system services
 */
class PerformHapticFeedbackUseCase(
    private val context: Context,
) {
    /**
     * Performs the vibration with the specified timing and amplitude pattern.
     *
     * The pattern is a list of pairs, where each pair contains:
     * - First element ([Number]): Vibration duration in milliseconds
     * - Second element ([Number]): Vibration intensity/amplitude (0-255)
     *
     * The pattern will vibrate for the specified durations at the specified intensities.
     *
     * Example: listOf(Pair(200, 150), Pair(400, 200)) will:
     * 1. Vibrate for 200ms at intensity 150
     * 2. Vibrate for 400ms at intensity 200
     *
     * @param pattern List of (timing, amplitude) pairs where timing is in milliseconds and amplitude is 0-255
     * @throws Exception if pattern is empty or vibrator service is not available
     */
    fun performPattern(pattern: List<Pair<Number, Number>>) {
        // An empty list is rejected before any system service is looked up; executePattern turns
        // this into false.
        if (pattern.isEmpty()) {
            BuzzLog.w(TAG, "Haptic pattern is empty")
            throw Exception("Haptic pattern is empty")
        }

        // Convert pairs to timings and amplitudes lists
        val timingsList = mutableListOf<Long>()
        val amplitudesList = mutableListOf<Int>()
        for ((timing, amplitude) in pattern) {
            val timingLong = timing.toLong()
            // createWaveform rejects amplitudes outside 0-255, so values are clamped: 300 becomes
            // 255 and -5 becomes 0. This also rules out DEFAULT_AMPLITUDE (-1). Fractional numbers
            // truncate, so 150.9 becomes 150.
            val amplitudeInt = amplitude.toInt().coerceIn(0, 255)

            timingsList.add(timingLong)
            amplitudesList.add(amplitudeInt)
        }

        val timings = timingsList.toLongArray()
        val amplitudes = amplitudesList.toIntArray()

        // VibratorManager exists only from API 31 (S); older devices use the Vibrator service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                ?: run {
                    BuzzLog.w(TAG, "VibratorManager service not available")
                    throw Exception("VibratorManager service not available")
                }

            // Repeat index -1 plays the waveform once; an amplitude of 0 keeps the motor off for
            // that step.
            val effect = VibrationEffect.createWaveform(timings, amplitudes, -1)
            // Plays the same effect on every vibrator the manager controls.
            val combinedVibration = CombinedVibration.createParallel(effect)
            vibratorManager.vibrate(combinedVibration)
        } else {
            @Suppress("DEPRECATION")
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: run {
                BuzzLog.w(TAG, "Vibrator service not available")
                throw Exception("Vibrator service not available")
            }

            // Check if device supports vibration
            @Suppress("DEPRECATION")
            if (!vibrator.hasVibrator()) {
                BuzzLog.w(TAG, "Device does not support vibration")
                throw Exception("Device does not support vibration")
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                @Suppress("DEPRECATION")
                vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, -1))
            } else {
                // Before API 26 there is no amplitude control, so each step is only on or off; the
                // legacy pattern alternates off/on durations starting with off.
                @Suppress("DEPRECATION")
                vibrator.vibrate(toLegacyPattern(timings, amplitudes), -1)
            }
        }
    }

    /**
     * Cancels any ongoing vibration.
     */
    fun cancel() {
        // A missing service is ignored here, so cancel does not throw when no vibrator service
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            vibratorManager?.cancel()
        } else {
            @Suppress("DEPRECATION")
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            @Suppress("DEPRECATION")
            vibrator?.cancel()
        }
    }

    /**
     * Safe wrapper around performPattern that returns success status.
     *
     * @param pattern List of (timing, amplitude) pairs
     * @return true if successful, false otherwise
     */
    fun executePattern(pattern: List<Pair<Number, Number>>): Boolean {
        // Catches every Exception, both those thrown by performPattern and any the platform
        // vibrate calls throw, and logs them.
        return try {
            performPattern(pattern)
            true
        } catch (e: Exception) {
            BuzzLog.e(TAG, "Failed to perform haptic pattern: $e", e)
            false
        }
    }

    private fun toLegacyPattern(timings: LongArray, amplitudes: IntArray): LongArray {
        val legacy = mutableListOf(0L)
        for (i in timings.indices) {
            val on = amplitudes[i] > 0
            if ((legacy.lastIndex % 2 == 1) == on) {
                legacy[legacy.lastIndex] += timings[i]
            } else {
                legacy.add(timings[i])
            }
        }
        return legacy.toLongArray()
    }

    companion object {
        private const val TAG = "PerformHapticFeedbackUseCase"
    }
}
