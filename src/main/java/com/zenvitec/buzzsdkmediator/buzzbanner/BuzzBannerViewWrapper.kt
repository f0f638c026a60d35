package com.zenvitec.buzzsdkmediator.buzzbanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.RestrictTo
import com.zenvitec.buzzbanner.BuzzBannerView
import com.zenvitec.buzzlib.logger.BuzzLog

/**
 * A banner slot in the SDK's layouts (the hub's bottom banner): once given a placement, it shows
 * that placement's banner from the first resume on; without BuzzBanner it stays empty.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class BuzzBannerViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var config: com.zenvitec.buzzbanner.BuzzBannerConfig? = null
    private var bannerView: BuzzBannerView? = null

    fun setBuzzBannerConfig(placementId: String, bannerSize: BuzzBannerWrapper.BannerSize) {
        config = com.zenvitec.buzzbanner.BuzzBannerConfig(
            placementId,
            BuzzBannerWrapper.BannerSize.convertToBuzzBannerModuleSize(bannerSize),
        )
    }

    /** Loads the banner on the first resume after a config was set. */
    fun onResume() {
        val config = config ?: return
        if (bannerView != null) return
        if (!BuzzBannerWrapper.isIntegrated()) {
            BuzzLog.w("BuzzBannerViewWrapper", "BuzzBanner is not integrated.")
            return
        }
        bannerView = BuzzBannerView(context).also {
            it.config = config
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            it.load()
        }
    }

    fun onPause() = Unit

    fun onDestroy() {
        removeAllViews()
        bannerView = null
    }
}
