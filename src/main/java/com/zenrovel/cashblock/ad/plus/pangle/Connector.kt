/*
 * Picks a Pangle layout and the view ids inside it for each requested native ad size, and wraps
 * them in an ADPlusNativeViewBinder through its Pangle binder setter. The mediation property
 * always reports NAM. requestNativeViewBinder builds a fresh binder on every call and keeps no
 * state between calls.
 */
package com.zenrovel.cashblock.ad.plus.pangle

import com.zenrovel.cashblock.ad.plus.basement.ADPlusNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.IADPlusConnect
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.PangleNativeViewBinder

class Connector : IADPlusConnect {

    private val sourceName: String = "Connector#ADPLUS#Mediation#NAM"

    /**
     * Fixed getter: every instance reports NAM whatever size is later requested.
     */
    override val mediation: IADPlusConnect.Mediation
        get() = IADPlusConnect.Mediation.NAM

    /**
     * Each branch pairs one layout with a container id and five child ids that share its size
     * suffix. With no else branch, this when expression must cover every Size value, so adding a
     * size means adding a branch here.
     */
    override fun requestNativeViewBinder(size: IADPlusConnect.Size): ADPlusNativeViewBinder {
        return when (size) {
            // Unlike the AdPopcorn 320x50 binder, this one also sets a media view id, so media,
            // icon, title, description and creative button are all bound even at the smallest
            // size.
            IADPlusConnect.Size.W320XH50 -> {
                ADPlusNativeViewBinder.Builder()
                    .setPangleNativeViewBinder(
                        PangleNativeViewBinder.Builder(
                            layout = R.layout.acb_ad_plus_layout_native_pangle_320x50,
                            containerId = R.id.ad_plus_native_view_pangle_container_320x50,
                        )
                            .setMediaViewId(mediaViewId = R.id.ad_plug_native_view_pangle_image_320x50)
                            .setIconViewId(iconViewId = R.id.ad_plug_native_view_pangle_icon_320x50)
                            .setTitleViewId(titleViewId = R.id.ad_plug_native_view_pangle_title_320x50)
                            .setDescriptionViewId(descriptionViewId = R.id.ad_plug_native_view_pangle_body_320x50)
                            .setCreativeButtonViewId(creativeButtonViewId = R.id.ad_plug_native_view_pangle_cta_320x50)
                            .build()
                    ).build()
            }
            // DYNAMIC shares the 320x100 layout, so a DYNAMIC request yields the same layout and
            // ids as W320XH100.
            IADPlusConnect.Size.W320XH100,
            IADPlusConnect.Size.DYNAMIC -> {
                ADPlusNativeViewBinder.Builder()
                    .setPangleNativeViewBinder(
                        PangleNativeViewBinder.Builder(
                            layout = R.layout.acb_ad_plus_layout_native_pangle_320x100,
                            containerId = R.id.ad_plus_native_view_pangle_container_320x100,
                        )
                            .setMediaViewId(mediaViewId = R.id.ad_plug_native_view_pangle_image_320x100)
                            .setIconViewId(iconViewId = R.id.ad_plug_native_view_pangle_icon_320x100)
                            .setTitleViewId(titleViewId = R.id.ad_plug_native_view_pangle_title_320x100)
                            .setDescriptionViewId(descriptionViewId = R.id.ad_plug_native_view_pangle_body_320x100)
                            .setCreativeButtonViewId(creativeButtonViewId = R.id.ad_plug_native_view_pangle_cta_320x100)
                            .build()
                    ).build()
            }
            // 300x250 uses the same five bindings, taken from its own layout and suffixed ids.
            IADPlusConnect.Size.W300XH250 -> {
                ADPlusNativeViewBinder.Builder()
                    .setPangleNativeViewBinder(
                        PangleNativeViewBinder.Builder(
                            layout = R.layout.acb_ad_plus_layout_native_pangle_300x250,
                            containerId = R.id.ad_plus_native_view_pangle_container_300x250,
                        )
                            .setMediaViewId(mediaViewId = R.id.ad_plug_native_view_pangle_image_300x250)
                            .setIconViewId(iconViewId = R.id.ad_plug_native_view_pangle_icon_300x250)
                            .setTitleViewId(titleViewId = R.id.ad_plug_native_view_pangle_title_300x250)
                            .setDescriptionViewId(descriptionViewId = R.id.ad_plug_native_view_pangle_body_300x250)
                            .setCreativeButtonViewId(creativeButtonViewId = R.id.ad_plug_native_view_pangle_cta_300x250)
                            .build()
                    ).build()
            }
            // 320x480 likewise binds media, icon, title, description and creative button from its
            // own layout.
            IADPlusConnect.Size.W320XH480 -> {
                ADPlusNativeViewBinder.Builder()
                    .setPangleNativeViewBinder(
                        PangleNativeViewBinder.Builder(
                            layout = R.layout.acb_ad_plus_layout_native_pangle_320x480,
                            containerId = R.id.ad_plus_native_view_pangle_container_320x480,
                        )
                            .setMediaViewId(mediaViewId = R.id.ad_plug_native_view_pangle_image_320x480)
                            .setIconViewId(iconViewId = R.id.ad_plug_native_view_pangle_icon_320x480)
                            .setTitleViewId(titleViewId = R.id.ad_plug_native_view_pangle_title_320x480)
                            .setDescriptionViewId(descriptionViewId = R.id.ad_plug_native_view_pangle_body_320x480)
                            .setCreativeButtonViewId(creativeButtonViewId = R.id.ad_plug_native_view_pangle_cta_320x480)
                            .build()
                    ).build()
            }
        }
    }
}
