/*
 * A single Runnable picks its work by a classId fixed when it is built, and applies it to an
 * untyped receiver. Branch 0 closes the AR session held by an ARSceneView under a lock and clears
 * it. Every other branch casts the receiver to the type its handler takes and forwards it, with
 * any id above 10 calling closeWeb on an NPAccount. A receiver of the wrong type throws
 * ClassCastException.
 */
package io.github.sceneview.ar

import com.google.ar.core.Session
import com.unity3d.ads.InitializationListener
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import com.unity3d.services.core.properties.SdkProperties
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.omsdk.OMInjector
import com.vungle.ads.internal.session.UnclosedAdDetector
import com.vungle.ads.internal.ui.view.MRAIDAdWidget
import kr.co.callalin.npaccount.NPAccount

/**
 * receiver must match the type that the branch for classId casts it to.
 */
class ARSceneViewRunnable(
    val receiver: Any,
    val classId: Int
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                // Closes the AR session of the view and clears it
                val arCore = (receiver as ARSceneView).arCore
                val session: Session? = arCore.session
                // The session is read once, locked, and checked again inside the lock. When two of
                // these runnables race, the first closes the session and sets it to null, and the
                // second sees null and skips the close.
                if (session != null) {
                    synchronized(session) {
                        if (arCore.session != null) {
                            session.close()
                            arCore.session = null
                        }
                    }
                }
            }
            // Branches 1 to 10 only cast the receiver and forward it to a static handler of that
            // type.
            1 -> BiddingBaseManager.`$r8$lambda$t209QmSaZki9mQ058T_OLcJryLc`(receiver as BiddingBaseManager)
            2 -> ShowOperationState.`$r8$lambda$0hiR4EFxS220N8BNybK0UgTfANk`(receiver as ShowOperationState)
            3 -> BannerView.`$r8$lambda$YjgDW_zHS0RCuzZKBpgPZE6EfQs`(receiver as BannerView)
            4 -> ScarBannerContainer.`$r8$lambda$Li7QQTaKPRmlgtNTQGuXZIUuo90`(receiver as ScarBannerContainer)
            5 -> SdkProperties.`$r8$lambda$u_SrtALcPgi0Vd_8jGr2lAR5rg4`(receiver as InitializationListener)
            6 -> VungleInitializer.`$r8$lambda$qApZA3bYFClvBuS7eTw19P735Ns`(receiver as VungleInitializer)
            7 -> BaseAdLoader.`$r8$lambda$dU8r5EQtIMxYr9aOU0DMCyJASLs`(receiver as BaseAdLoader)
            8 -> OMInjector.`$r8$lambda$8FFGwD_WL9Q1OGA7KAjvMt3KGfI`(receiver as OMInjector)
            9 -> UnclosedAdDetector.`$r8$lambda$rSmcFVj71WEu8y8Xah_AGgb5eqc`(receiver as UnclosedAdDetector)
            10 -> MRAIDAdWidget.DestroyRunnable.`$r8$lambda$K1DA0vRW92Xy2IsHQ2pHLfeBpsA`(receiver as MRAIDAdWidget.DestroyRunnable)
            else -> (receiver as NPAccount).closeWeb()
        }
    }
}
