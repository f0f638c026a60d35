/*
 * Picks an AdPopcorn layout and the view ids inside it for each requested native ad size, and
 * wraps them in an ADPlusNativeViewBinder that callers use to render the ad. The mediation
 * property always reports ADPOPCORN. requestNativeViewBinder builds a new binder on every call and
 * keeps no state between calls, so instances can be reused freely.
 */
package com.zenrovel.cashblock.ad.plus.adpopcorn

import com.zenrovel.cashblock.ad.plus.basement.ADPlusNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.IADPlusConnect
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.AdPopcornNativeViewBinder

class Connector : IADPlusConnect {

    private val sourceName: String = "Connector#ADPLUS#Mediation#AdPopcorn"

    /**
     * Fixed getter: every instance reports ADPOPCORN whatever size is later requested.
     */
    override val mediation: IADPlusConnect.Mediation
        get() = IADPlusConnect.Mediation.ADPOPCORN

    /**
     * Each branch pairs one layout with a container id and child ids that all carry the same size
     * suffix. The when is used as an expression with no else branch, so it must cover every Size
     * value, and a new size needs its own branch here before this compiles.
     */
    override fun requestNativeViewBinder(size: IADPlusConnect.Size): ADPlusNativeViewBinder {
        return when (size) {
            // The 320x50 binder sets icon, title, description and call-to-action ids but no main
            // image id, unlike every larger size below, so no main image view is bound at this
            // size.
            IADPlusConnect.Size.W320XH50 -> {
                ADPlusNativeViewBinder.Builder()
                    .setAdPopcornNativeViewBinder(
                        AdPopcornNativeViewBinder.Builder(
                            layout = R.layout.acb_ad_plus_layout_native_adpopcorn_320x50,
                            containerId = R.id.ad_plus_native_view_adpopcorn_container_320x50,
                        )
                            .setIconImageViewId(viewId = R.id.ad_plus_native_view_adpopcorn_icon_320x50)
                            .setTitleViewId(viewId = R.id.ad_plus_native_view_adpopcorn_title_320x50)
                            .setDescViewId(viewId = R.id.ad_plus_native_view_adpopcorn_body_320x50)
                            .setCallToActionId(viewId = R.id.ad_plus_native_view_adpopcorn_cta_320x50)
                            .build()
                    ).build()
            }
            // DYNAMIC has no layout of its own and falls back to 320x100, so a DYNAMIC request
            // returns exactly the same layout and ids as W320XH100.
            IADPlusConnect.Size.W320XH100,
            IADPlusConnect.Size.DYNAMIC -> {
                ADPlusNativeViewBinder.Builder()
                    .setAdPopcornNativeViewBinder(
                        AdPopcornNativeViewBinder.Builder(
                            layout = R.layout.acb_ad_plus_layout_native_adpopcorn_320x100,
                            containerId = R.id.ad_plus_native_view_adpopcorn_container_320x100,
                        )
                            .setMainImageViewId(viewId = R.id.ad_plus_native_view_adpopcorn_image_320x100)
                            .setIconImageViewId(viewId = R.id.ad_plus_native_view_adpopcorn_icon_320x100)
                            .setTitleViewId(viewId = R.id.ad_plus_native_view_adpopcorn_title_320x100)
                            .setDescViewId(viewId = R.id.ad_plus_native_view_adpopcorn_body_320x100)
                            .setCallToActionId(viewId = R.id.ad_plus_native_view_adpopcorn_cta_320x100)
                            .build()
                    ).build()
            }
            // 300x250 binds all five views: main image, icon, title, description and
            // call-to-action.
            IADPlusConnect.Size.W300XH250 -> {
                ADPlusNativeViewBinder.Builder()
                    .setAdPopcornNativeViewBinder(
                        AdPopcornNativeViewBinder.Builder(
                            layout = R.layout.acb_ad_plus_layout_native_adpopcorn_300x250,
                            containerId = R.id.ad_plus_native_view_adpopcorn_container_300x250,
                        )
                            .setMainImageViewId(viewId = R.id.ad_plus_native_view_adpopcorn_image_300x250)
                            .setIconImageViewId(viewId = R.id.ad_plus_native_view_adpopcorn_icon_300x250)
                            .setTitleViewId(viewId = R.id.ad_plus_native_view_adpopcorn_title_300x250)
                            .setDescViewId(viewId = R.id.ad_plus_native_view_adpopcorn_body_300x250)
                            .setCallToActionId(viewId = R.id.ad_plus_native_view_adpopcorn_cta_300x250)
                            .build()
                    ).build()
            }
            // 320x480 binds the same five views as 300x250, taken from its own layout and suffixed
            // ids.
            IADPlusConnect.Size.W320XH480 -> {
                ADPlusNativeViewBinder.Builder()
                    .setAdPopcornNativeViewBinder(
                        AdPopcornNativeViewBinder.Builder(
                            layout = R.layout.acb_ad_plus_layout_native_adpopcorn_320x480,
                            containerId = R.id.ad_plus_native_view_adpopcorn_container_320x480,
                        )
                            .setMainImageViewId(viewId = R.id.ad_plus_native_view_adpopcorn_image_320x480)
                            .setIconImageViewId(viewId = R.id.ad_plus_native_view_adpopcorn_icon_320x480)
                            .setTitleViewId(viewId = R.id.ad_plus_native_view_adpopcorn_title_320x480)
                            .setDescViewId(viewId = R.id.ad_plus_native_view_adpopcorn_body_320x480)
                            .setCallToActionId(viewId = R.id.ad_plus_native_view_adpopcorn_cta_320x480)
                            .build()
                    ).build()
            }
        }
    }
}
