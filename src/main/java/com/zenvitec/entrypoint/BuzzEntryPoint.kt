/*
 * Manages in-app entry points from one shared instance and a fetched EntryPointContainer, both
 * held in companion state. init must run first: it creates the instance, injects its use case and
 * creates the do-not-show preferences. load then reuses or refreshes the cached container, and
 * canShow and the show methods pick the group for a type. They drop entries the user chose to hide
 * and hand the rest to a UI object that is created on first use and reused afterwards.
 * getOverlayConfig builds an OverlayConfig from the first native overlay entry, and
 * customEntryPointClicked sends a click to a landing or, if nothing matches, to BuzzBenefitHub.
 */
package com.zenvitec.entrypoint

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.annotation.OpenForTesting
import androidx.annotation.RestrictTo
import androidx.lifecycle.LifecycleOwner
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitComponent
import com.zenvitec.buzzad.benefit.nativead.domain.OverlayConfig
import com.zenvitec.buzzbenefit.BuzzAdError
import com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHub
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.entrypoint.domain.model.EntryPointContainer
import com.zenvitec.entrypoint.domain.model.EntryPointGroup
import com.zenvitec.entrypoint.domain.usecase.GetEntryPointsUseCase
import com.zenvitec.entrypoint.presentation.BuzzEntryPointBanner
import com.zenvitec.entrypoint.presentation.BuzzEntryPointBottomSheet
import com.zenvitec.entrypoint.presentation.BuzzEntryPointFab
import com.zenvitec.entrypoint.presentation.BuzzEntryPointPopup
import com.zenvitec.entrypoint.presentation.EntryPointController
import com.zenvitec.entrypoint.presentation.EntryPointPreferences
import com.zenvitec.entrypoint.presentation.EntryPointTracker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BuzzEntryPoint {
    companion object {
        /**
         * Set once by init. Every public entry method checks it through isInitialized, so while it
         * is null they do nothing or fall back.
         */
        private var buzzEntryPoint: BuzzEntryPoint? = null
        /**
         * Written only by the instance load on success, and read by getTargetEntryPointGroup and
         * getValidNativeOverlayGroup. It stays null until the first successful load, so no group
         * can show before then.
         */
        private var cachedContainer: EntryPointContainer? = null
        /**
         * Wall-clock milliseconds of the last successful fetch. Its starting 0 is never compared
         * on its own, because the cache check also requires cachedContainer to be non-null.
         */
        private var cacheTimestamp: Long = 0L
        /**
         * Created in init from the application context. While it is null, the `== true` checks in
         * the hide filters are false, so no entry is hidden.
         */
        private var preferences: EntryPointPreferences? = null
        private var deepLinkHandler: DeepLinkHandler? = null

        /**
         * Logs a warning on every failed check, so calling early leaves a trace for each attempt.
         */
        private fun isInitialized(): Boolean {
            return if (buzzEntryPoint == null) {
                Log.w(
                    "BuzzEntryPoint",
                    "BuzzEntryPoint is not initialized. Call BuzzEntryPoint.init() first."
                )
                false
            } else {
                true
            }
        }

        /**
         * Walks every BuzzEntryPointType in declaration order and keeps the types whose filtered
         * group can still show. For example, if only the banner and popup groups survive
         * filtering, the result is [BANNER, POPUP].
         */
        private fun getAvailableEntryPointTypes(): ArrayList<BuzzEntryPointType> {
            val availableEntryPointTypes = arrayListOf<BuzzEntryPointType>()
            BuzzEntryPointType.values().forEach {
                val entryPointGroup = getValidEntryPointGroup(it)
                if (entryPointGroup != null && entryPointGroup.canShow()) {
                    availableEntryPointTypes.add(it)
                }
            }
            return availableEntryPointTypes
        }

        /**
         * Reads only the cached data and never starts a load, so it returns false for every type
         * until load has succeeded.
         */
        fun canShow(entryPointType: BuzzEntryPointType): Boolean {
            return isInitialized() && getValidEntryPointGroup(entryPointType) != null
        }

        /**
         * Looks for the first CUSTOM entry whose custom data carries this identifier. Entries
         * whose custom data converts to null never match. If uninitialized, nothing is loaded, or
         * the group is filtered away, it falls through to BuzzBenefitHub.
         */
        fun customEntryPointClicked(context: Context, identifier: String) {
            BuzzLog.d("BuzzEntryPoint", "customEntryPointClicked: $identifier")
            val entryPointConfig =
                getValidEntryPointGroup(BuzzEntryPointType.CUSTOM)?.entryPoints?.firstOrNull { it.convertToCustomData()?.identifier == identifier }
            if (entryPointConfig != null) {
                // The click is tracked before the landing URL is resolved and opened, using the
                // landing type stored on the matched entry.
                EntryPointTracker.trackExternalEntryClick(entryPointConfig)
                val landingUrl =
                    EntryPointController.resolveLandingUrl(context, entryPointConfig)
                EntryPointController.handleLanding(
                    context,
                    landingUrl,
                    entryPointConfig.landing.type
                )
                // Returning here keeps a matched click from also opening BuzzBenefitHub.
                return
            }
            BuzzLog.d("BuzzEntryPoint", "Custom entry point not found for identifier: $identifier")
            BuzzBenefitHub.show(context)
        }

        internal fun getDeepLinkHandler(): DeepLinkHandler? = deepLinkHandler

        fun setDeepLinkHandler(handler: DeepLinkHandler?) {
            deepLinkHandler = handler
        }

        /**
         * Every check that fails returns a default OverlayConfig(), so callers always receive a
         * value and never null.
         */
        internal fun getOverlayConfig(): OverlayConfig {
            BuzzLog.d("BuzzEntryPoint", "getOverlayConfig")
            if (!isInitialized()) {
                return OverlayConfig()
            }

            val nativeOverlayEntryPointGroup = getValidNativeOverlayGroup()
            if (nativeOverlayEntryPointGroup == null) {
                BuzzLog.d(
                    "BuzzEntryPoint",
                    "getOverlayConfig: Use Default: No valid native overlay entry point group found"
                )
                return OverlayConfig()
            }

            // Only the first entry of the filtered group is used; any later native overlay entries
            // are ignored.
            val firstNativeOverlayEntryPoint = nativeOverlayEntryPointGroup.entryPoints.firstOrNull()
            if (firstNativeOverlayEntryPoint == null) {
                BuzzLog.d(
                    "BuzzEntryPoint",
                    "getOverlayConfig: Use Default: No native overlay entry points found"
                )
                return OverlayConfig()
            }

            val firstNativeOverlayEntryPointConfig =
                firstNativeOverlayEntryPoint.convertToNativeOverlayData()
            BuzzLog.d(
                "TRACK_DEBUG",
                "getOverlayConfig: firstNativeOverlayEntryPointConfig: $firstNativeOverlayEntryPointConfig"
            )
            
            if (firstNativeOverlayEntryPointConfig == null) {
                BuzzLog.d(
                    "BuzzEntryPoint",
                    "getOverlayConfig: Use Default: No native overlay data found in entry point"
                )
                return OverlayConfig()
            }
            
	          // The group passing its own check does not mean this entry may show, so the entry is
	          // checked separately.
	          if (firstNativeOverlayEntryPoint.canShow()) {
                BuzzLog.d("BuzzEntryPoint",
                    "getOverlayConfig: Use Config: Native overlay entry point is enabled with config: $firstNativeOverlayEntryPointConfig"
                )
                // A null interval becomes 60 and null revenue types become
                // OverlayConfig.DEFAULT_OFF_REVENUE_TYPES. For example, an entry with intervalSec
                // 30 and no revenue types gives (id, true, 30, defaults).
                return OverlayConfig(
                    firstNativeOverlayEntryPoint.id,
                    true,
                    firstNativeOverlayEntryPointConfig.intervalSec ?: 60,
                    firstNativeOverlayEntryPointConfig.filteredRevenueTypes ?: OverlayConfig.DEFAULT_OFF_REVENUE_TYPES,
                )
            } else {
                BuzzLog.d(
                    "BuzzEntryPoint",
                    "getOverlayConfig: Use Default: Native overlay entry point is not enabled"
                )
                return OverlayConfig()
            }
        }

        /**
         * Follows the same pipeline as getValidEntryPointGroup but reads nativeOverlay directly,
         * because it has no BuzzEntryPointType. The group must pass canShow, then hidden ids are
         * removed, then what remains is checked again.
         */
        private fun getValidNativeOverlayGroup(): EntryPointGroup? {
            return if (isInitialized()) {
                cachedContainer?.nativeOverlay?.takeIf { it.canShow() }
                    ?.filterHiddenEntryPoints { entryPointId -> preferences?.isDoNotShow(entryPointId) == true }
                    ?.let { filteredGroup ->
                        if (filteredGroup.canShow()) {
                            filteredGroup
                        } else {
                            BuzzLog.d(
                                "BuzzEntryPoint",
                                "getValidNativeOverlayGroup: No valid native overlay entry points available"
                            )
                            null
                        }
                    }
            } else null
        }

        /**
         * Later calls are ignored, including their context and component. Injection has to happen
         * here, before load, because the instance load uses the lateinit getEntryPointsUseCase.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun init(context: Context, buzzAdBenefitComponent: BuzzAdBenefitComponent) {
            BuzzLog.d("BuzzEntryPoint", "init")
            if (buzzEntryPoint == null) {
                buzzEntryPoint = BuzzEntryPoint()
                buzzAdBenefitComponent.inject(buzzEntryPoint!!)
                preferences = EntryPointPreferences(context.applicationContext)
            }
        }

        /**
         * Reports the entry-point types available after filtering. An uninitialized call fails at
         * once with NOT_INITIALIZED.
         */
        fun load(
            onSuccess: (entryPoints: List<BuzzEntryPointType>) -> Unit,
            onError: (error: BuzzAdError) -> Unit
        ) {
            if (!isInitialized()) {
                onError(BuzzAdError(BuzzAdError.Type.NOT_INITIALIZED))
                return
            }
            // The cache is fresh for 6 * 60 * 60 * 1000 = 21,600,000 ms. For a fetch at time T, a
            // load at T+5h answers from memory, while one at T+7h fetches again.
            if (cachedContainer != null && System.currentTimeMillis() - cacheTimestamp <= 6 * 60 * 60 * 1000) {
                val availableEntryPointTypes = getAvailableEntryPointTypes()
                BuzzLog.d(
                    "BuzzEntryPoint",
                    "USE MEMORY CACHE: load entryPoints is not empty, available types: $availableEntryPointTypes"
                )
                onSuccess(availableEntryPointTypes)
                return
            }
            if (cachedContainer == null) {
                BuzzLog.d("BuzzEntryPoint", "LOAD ENTRYPOINT: no cache")
            } else {
                BuzzLog.d("BuzzEntryPoint", "LOAD ENTRYPOINT: cache expired")
            }
            // The fetched container is ignored here. The available types are recomputed from
            // cachedContainer, which the instance load has already updated before calling back.
            buzzEntryPoint?.load(
                { onSuccess(getAvailableEntryPointTypes()) },
                { onError(it) }
            )
        }

        /**
         * Returns null when uninitialized, when the container or its group is missing, or when the
         * group fails canShow before or after hidden entries are removed.
         */
        private fun getValidEntryPointGroup(type: BuzzEntryPointType): EntryPointGroup? {
            return if (isInitialized()) {
                buzzEntryPoint?.let { buzzEntryPoint ->
                    val entryPointGroup = buzzEntryPoint.getTargetEntryPointGroup(type)

                    // The second canShow runs after entries marked do-not-show in preferences are
                    // dropped, so a group whose remaining entries no longer qualify yields null.
                    entryPointGroup?.takeIf { it.canShow() }
                        ?.filterHiddenEntryPoints { entryPointId -> preferences?.isDoNotShow(entryPointId) == true }
                        ?.let { filteredGroup ->
                            if (filteredGroup.canShow()) {
                                filteredGroup
                            } else {
                                BuzzLog.d(
                                    "BuzzEntryPoint",
                                    "getValidEntryPointGroup: No valid entry points available for type $type"
                                )
                                null
                            }
                        }
                }
            } else null
        }

        /**
         * The caller owns the banner view, and the filtered group is passed in again on every
         * call.
         */
        fun showBanner(buzzEntryPointBanner: BuzzEntryPointBanner) {
            if (!isInitialized()) {
                return
            }
            BuzzLog.d(
                "BuzzEntryPoint",
                "showBanner"
            )
            getValidEntryPointGroup(BuzzEntryPointType.BANNER)?.run {
                buzzEntryPointBanner.show(this)
                BuzzLog.d("BuzzEntryPoint", "showBanner completed")
            } ?: run {
                BuzzLog.d("BuzzEntryPoint", "showBanner: Invalid or empty EntryPointGroup")
            }
        }

        fun showPopup(context: Context) {
            if (!isInitialized()) return
            BuzzLog.d(
                "BuzzEntryPoint",
                "showPopup buzzEntryPoint?.buzzEntryPointPopup = ${buzzEntryPoint?.buzzEntryPointPopup}"
            )
            getValidEntryPointGroup(BuzzEntryPointType.POPUP)?.run {
                // The popup is built and initialized only on the first successful call, using that
                // call's group and the preferences. Later calls reuse it, so it keeps the group it
                // was first given.
                if (buzzEntryPoint?.buzzEntryPointPopup == null) {
                    buzzEntryPoint?.apply {
                        buzzEntryPointPopup = BuzzEntryPointPopup()
                        buzzEntryPointPopup?.init(this@run, preferences)
                    }
                }
                buzzEntryPoint?.buzzEntryPointPopup?.show(context)
                BuzzLog.d("BuzzEntryPoint", "showPopup completed")
            } ?: run {
                BuzzLog.d("BuzzEntryPoint", "showPopup: Invalid or empty EntryPointGroup")
            }
        }

        fun showBottomSheet(context: Context) {
            if (!isInitialized()) return
            BuzzLog.d(
                "BuzzEntryPoint",
                "showBottomSheet buzzEntryPoint?.buzzEntryPointBottomSheet = ${buzzEntryPoint?.buzzEntryPointBottomSheet}"
            )
            getValidEntryPointGroup(BuzzEntryPointType.BOTTOM_SHEET)?.run {
                // Same lazy pattern as the popup: the first valid group initializes the bottom
                // sheet, and later calls only show it again.
                if (buzzEntryPoint?.buzzEntryPointBottomSheet == null) {
                    buzzEntryPoint?.apply {
                        buzzEntryPointBottomSheet = BuzzEntryPointBottomSheet()
                        buzzEntryPointBottomSheet?.init(this@run, preferences)
                    }
                }
                buzzEntryPoint?.buzzEntryPointBottomSheet?.show(context = context)
                BuzzLog.d("BuzzEntryPoint", "showBottomSheet completed")
            } ?: run {
                BuzzLog.d("BuzzEntryPoint", "showBottomSheet: Invalid or empty EntryPointGroup")
            }
        }

        fun showFab(lifecycleOwner: LifecycleOwner, viewGroup: ViewGroup) {
            if (!isInitialized()) return
            BuzzLog.d(
                "BuzzEntryPoint",
                "showFab buzzEntryPoint?.buzzEntryPointFab = ${buzzEntryPoint?.buzzEntryPointFab}"
            )
            getValidEntryPointGroup(BuzzEntryPointType.FAB)?.run {
                // The FAB gets its group through the constructor on first use, and later calls
                // reuse that instance with new lifecycle owners and parents.
                if (buzzEntryPoint?.buzzEntryPointFab == null) {
                    buzzEntryPoint?.apply {
                        buzzEntryPointFab = BuzzEntryPointFab(this@run)
                    }
                }
                buzzEntryPoint?.buzzEntryPointFab?.show(lifecycleOwner, viewGroup)
                BuzzLog.d("BuzzEntryPoint", "showFab completed")
            } ?: run {
                BuzzLog.d("BuzzEntryPoint", "showFab: Invalid or empty EntryPointGroup")
            }
        }

        /**
         * For testing purposes only. This function is used to reset the data for testing.
         **/
        @OpenForTesting
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun reset() {
            BuzzLog.d(
                "BuzzEntryPoint",
                "clearDoNotShowData"
            )
            // Clears stored do-not-show choices and drops the popup, bottom sheet and deep link
            // handler. The FAB, the cached container, its timestamp and the instance remain.
            preferences?.clearDoNotShowData()
            buzzEntryPoint?.buzzEntryPointPopup = null
            buzzEntryPoint?.buzzEntryPointBottomSheet = null
            deepLinkHandler = null
        }
    }

    /**
     * Filled by init through buzzAdBenefitComponent.inject. It is read only inside load.
     */
    @Inject
    lateinit var getEntryPointsUseCase: GetEntryPointsUseCase
    /**
     * These three are created lazily by the matching show methods and reused after that; reset
     * clears the popup and bottom sheet but not the FAB.
     */
    private var buzzEntryPointFab: BuzzEntryPointFab? = null
    private var buzzEntryPointPopup: BuzzEntryPointPopup? = null
    private var buzzEntryPointBottomSheet: BuzzEntryPointBottomSheet? = null

    /**
     * Maps each type to one field of the cached container and returns null for all of them before
     * the first successful load.
     */
    private fun getTargetEntryPointGroup(type: BuzzEntryPointType): EntryPointGroup? {
        return when (type) {
            BuzzEntryPointType.FAB -> cachedContainer?.fab
            BuzzEntryPointType.BANNER -> cachedContainer?.banner
            BuzzEntryPointType.POPUP -> cachedContainer?.popup
            BuzzEntryPointType.BOTTOM_SHEET -> cachedContainer?.bottomSheet
            BuzzEntryPointType.CUSTOM -> cachedContainer?.custom
        }
    }

    private fun load(
        onSuccess: (container: EntryPointContainer) -> Unit,
        onError: (error: BuzzAdError) -> Unit
    ) {
        // Each call starts a new coroutine scope on the main dispatcher, so the callbacks and
        // cache writes run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // The container and timestamp are stored before onSuccess runs, so the caller's
            // callback already sees the new data.
            getEntryPointsUseCase.insertEntryPoints(
                onSuccess = { container ->
                    cachedContainer = container
                    cacheTimestamp = System.currentTimeMillis()
                    onSuccess(container)
                },
                onError = {
                    onError(it)
                }
            )
        }
    }
}
