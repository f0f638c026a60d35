/*
 * Loads native ads for one ad unit and presents them as a dialog or a bottom-sheet activity.
 * Builder creates an instance only after the SDK base is initialized; init then injects an
 * internal navigator. load stores the listener and starts a NativeAdLoader request, passing this
 * instance to the event listener. show must come after ads are present: it puts the listener, a
 * config and the ads into the shared data manager under unitId, then starts the activity that
 * matches the type, passing unitId as an extra.
 */
package com.zenvitec.buzzbenefit.interstitial

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.annotation.RestrictTo
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialConfig
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialDataManager
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialThemeInternal
import com.zenvitec.buzzad.benefit.presentation.interstitial.di.InterstitialComponentProvider
import com.zenvitec.buzzad.benefit.presentation.interstitial.dialog.BuzzInterstitialDialog
import com.zenvitec.buzzad.benefit.presentation.interstitial.sheet.BuzzInterstitialBottomSheet
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoaderParams
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzbenefit.BuzzAdError
import com.zenvitec.buzzlib.dagger.base.Injection
import javax.inject.Inject

/**
 * `BuzzInterstitial` represents an interstitial ad that can be presented either as a
 * **dialog** or as a **bottom sheet**.
 *
 * Ads are loaded with [load], which takes a [BuzzInterstitialListener], and presented with [show].
 *
 * @see BuzzInterstitialListener
 */
public class BuzzInterstitial private constructor(
    private val unitId: String,
    private val type: Type,
    private val theme: BuzzInterstitialThemeInternal,
    private val navigator: BuzzAdNavigator,
    private val inquiryButtonEnabled: Boolean
) {
    /**
     * Set by load; while null, show's empty-ads branch reports nothing.
     */
    private var listener: BuzzInterstitialListener? = null
    /**
     * show reads this list; it is handed to the data manager as is.
     */
    internal val ads = mutableListOf<NativeAd>()

    /**
     * Stays null if no matching component provider is registered, and show still passes it to the
     * config.
     */
    @Inject
    internal var buzzAdNavigatorInternal: BuzzAdNavigator? = null

    /**
     * The nullable cast skips injection when the map has no "BuzzAdBenefit" entry, but an entry of
     * another type throws ClassCastException.
     */
    init {
        (Injection.providerMap["BuzzAdBenefit"] as InterstitialComponentProvider?)
            ?.getInterstitialComponent(unitId)
            ?.inject(this)
    }

    /**
     * Loads interstitial ads without presenting them.
     */
    public fun load(buzzInterstitialListener: BuzzInterstitialListener) {
        this.listener = buzzInterstitialListener
        // A dialog asks for exactly one ad, while a bottom sheet passes null and leaves the count
        // to the loader.
        NativeAdLoader(unitId).loadAds(
            InterstitialNativeAdEventListener(listener = buzzInterstitialListener, buzzInterstitial = this),
            NativeAdLoaderParams.Builder()
                .count(if (type == Type.BOTTOM_SHEET) null else 1)
                .build()
        )
    }

    /**
     * Presents the loaded interstitial ads. If no ads are loaded, the listener's
     * [BuzzInterstitialListener.onAdLoadFailed] is called with an empty response error instead.
     *
     * @param context The context to present the interstitial ad from.
     */
    public fun show(context: Context) {
        // Without loaded ads no activity starts; the error goes to the listener, if load set one.
        if (ads.isEmpty()) {
            listener?.onAdLoadFailed(BuzzAdError(BuzzAdError.Type.EMPTY_RESPONSE))
            return
        }

        // Skipped when load was never called, leaving any earlier listener on the shared manager
        // in place.
        listener?.let { BuzzInterstitialDataManager.getInstance().interstitialAdEventListener = it }
        BuzzInterstitialConfig.Builder()
            .theme(theme)
            .inquiryButtonEnabled(inquiryButtonEnabled)
            .apply {
                // Builder always passes the placeholder, so instances it creates use the injected
                // navigator.
                if (navigator is InternalNavigatorPlaceholder) {
                    buzzAdNavigator(buzzAdNavigatorInternal)
                } else {
                    buzzAdNavigator(navigator)
                }
            }
            .build()
            .let { BuzzInterstitialDataManager.getInstance().setConfig(unitId, it) }

        // Ads and config are keyed by unitId, so a later show for the same unit overwrites them.
        BuzzInterstitialDataManager.getInstance().setNativeAds(unitId, ads)
        Intent(
            context,
            if (type == Type.BOTTOM_SHEET) {
                BuzzInterstitialBottomSheet::class.java
            } else {
                BuzzInterstitialDialog::class.java
            }
        ).apply {
            // Each activity type has its own extra key for the unit id, so the key must match the
            // class chosen above.
            if (this@BuzzInterstitial.type == Type.BOTTOM_SHEET) {
                putExtra(
                    "com.zenvitec.buzzad.benefit.presentation.interstitial.sheet.InterstitialAdBottomSheet.EXTRA_UNIT_ID",
                    unitId
                )
            } else {
                putExtra(
                    "com.zenvitec.buzzad.benefit.presentation.interstitial.dialog.InterstitialAdDialog.EXTRA_UNIT_ID",
                    unitId
                )
            }
            // The activity starts without a transition animation.
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }.let { intent -> context.startActivity(intent) }
    }

    /**
     * A builder for creating a [BuzzInterstitial].
     *
     * @param unitId A unique Buzz ad unit identifier
     */
    public class Builder(private val unitId: String) {
        /**
         * Builder has no navigator setter, so every instance gets this placeholder.
         */
        private val placeholderNavigator = InternalNavigatorPlaceholder()
        private var theme = BuzzInterstitialThemeInternal.default
        /**
         * Fixed at true; no builder method changes it.
         */
        private val inquiryButtonEnabled = true

        /**
         * @param buzzInterstitialTheme Theme for a BuzzInterstitial
         */
        internal fun theme(buzzInterstitialTheme: BuzzInterstitialThemeInternal): Builder {
            theme = buzzInterstitialTheme
            return this
        }

        @SuppressLint("AndroidLogIssue")
        public fun buildDialog(): BuzzInterstitial? {
            // When the base SDK is not initialized, this logs an error and returns null instead of
            // throwing.
            if (BuzzAdBenefitBase.isInitialized()) {
                return BuzzInterstitial(
                    unitId = unitId,
                    type = Type.DIALOG,
                    theme = theme,
                    navigator = placeholderNavigator,
                    inquiryButtonEnabled = inquiryButtonEnabled
                )
            } else {
                Log.e(
                    "BuzzInterstitial",
                    "Failed to build BuzzAdInterstitial. BuzzAdBenefitBase is not initialized."
                )
                return null
            }
        }

        @SuppressLint("AndroidLogIssue")
        public fun buildBottomSheet(): BuzzInterstitial? {
            // Same check as buildDialog; only the type differs.
            if (BuzzAdBenefitBase.isInitialized()) {
                return BuzzInterstitial(
                    unitId = unitId,
                    type = Type.BOTTOM_SHEET,
                    theme = theme,
                    navigator = placeholderNavigator,
                    inquiryButtonEnabled = inquiryButtonEnabled
                )
            } else {
                Log.e(
                    "BuzzInterstitial",
                    "Failed to build BuzzAdInterstitial. BuzzAdBenefitBase is not initialized."
                )
                return null
            }
        }
    }

    public companion object

    /**
     * Restricted to the library group, so apps do not pick the type directly; it follows from
     * which build method is called.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public enum class Type {
        DIALOG, BOTTOM_SHEET
    }
}
