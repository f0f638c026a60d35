/*
 * Loads a reward box through the interactor, downloads its images one at a time with Glide in
 * display order, and only then publishes a view entity through the result LiveData. The result
 * moves from InProgress to either Complete or Error. postOpen sends an open request and reports
 * the outcome to an ICashBoxOpen listener. The box name and counts it reports are stored by the
 * last retrieveBox whose images all downloaded, so they stay empty or zero until one such
 * retrieveBox has finished.
 */
package com.zenrovel.cashblock.unit.cashbox.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataViewModelResult
import com.zenrovel.cashblock.business.data.interact.service.rewardbox.RewardBoxInteractor
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxImageData
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxImageLocateType
import com.zenrovel.cashblock.unit.cashbox.CashBoxSettings
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxOpen
import com.zenrovel.cashblock.unit.cashbox.model.CashBoxOpenEntity
import com.zenrovel.cashblock.unit.cashbox.model.CashBoxViewEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.LinkedList
import java.util.Queue

/**
 * The ViewModel holds the application context, which Glide and the session and interactor lookups
 * need; it outlives the Activity it was built for, so it keeps none.
 */
@SuppressLint("StaticFieldLeak")
internal class CashBoxViewModel(ownerActivity: Activity) : ViewModel() {

    private val context: Context = ownerActivity.applicationContext

    companion object {
        /**
         * Tag passed as the source of every pixel log line written by this class.
         */
        const val SourceName = "CashBoxViewModel"
        /**
         * ViewModelProvider hands back the instance already stored for this owner, so a later call
         * reuses it rather than building one with the new Activity.
         */
        fun create(ownerActivity: Activity, viewModelStoreOwner: ViewModelStoreOwner): CashBoxViewModel {
            return ViewModelProvider(viewModelStoreOwner, ViewModelFactory2(ownerActivity)).get(CashBoxViewModel::class.java)
        }
    }

    /**
     * The provider calls this only when its store has no CashBoxViewModel for the owner yet, so
     * the captured Activity is used just once.
     */
    class ViewModelFactory2(private val ownerActivity: Activity) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom lets through CashBoxViewModel itself or any supertype of it, such
            // as ViewModel. Any other requested class throws.
            if (modelClass.isAssignableFrom(CashBoxViewModel::class.java).not()) {
                throw IllegalArgumentException("CashBoxViewModel must have parameter(application:Application)")
            }
            // Because of type erasure the cast is not checked at runtime. The check above ensures
            // that a CashBoxViewModel is a T.
            @Suppress("UNCHECKED_CAST")
            return CashBoxViewModel(ownerActivity) as T
        }
    }

    /**
     * Resolved on first use, which is the first postOpen or retrieveBox call, since the interactor
     * reads it too.
     */
    private val session by lazy { SessionUseCase.instance(context) }
    /**
     * Built once, with the blockConfig read at the moment of first access.
     */
    private val interactor by lazy { RewardBoxInteractor.RewardBox(context, session.blockConfig) }

    /**
     * The limit and remain counts hold the values from the last successful retrieveBox. The remain
     * count is never decremented after that.
     */
    private var boxLimitCount = 0
    private var boxRemainCount = 0
    /**
     * Set from the fetched remain count, then lowered by one on each successful open. It is
     * readable from outside but can only be written here.
     */
    var checkBoxRemainCount = 0
        private set
    private var boxName: String = ""

    /**
     * submit() starts the load without a view target, and the listener hands the result back.
     * receiveResource is called once, with null on failure. Returning false from both callbacks
     * leaves Glide's own handling in place.
     */
    private fun downloadImage(imageUrl: String, receiveResource: (drawable: Drawable?) -> Unit) {
        Glide.with(context).load(imageUrl).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean,
            ): Boolean {
                CashBoxSettings.pixel.info(source = SourceName) {
                    "onLoadFailed { imageUrl: $imageUrl }"
                }
                receiveResource(null)
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean,
            ): Boolean {
                CashBoxSettings.pixel.info(source = SourceName) {
                    "onResourceReady { imageUrl: $imageUrl }"
                }
                receiveResource(resource)
                return false
            }
        }).submit()
    }

    /**
     * Reports success only if every image loads. On success, open and close are whichever
     * drawables were found, or null, and the tap list is in display order.
     */
    private fun downloadImages(list: MutableList<RewardBoxImageData>, callback: (isSuccess: Boolean, openDrawable: Drawable?, closeDrawable: Drawable?, tappingList: List<Drawable>?) -> Unit) {
        var openDrawable: Drawable? = null
        var closeDrawable: Drawable? = null
        val tapDrawables: MutableList<Drawable> = mutableListOf()
        val imageQueue: Queue<RewardBoxImageData> = LinkedList()
        // Sorts the caller's list in place. For example, displayOrder values 3, 1, 2 are queued as
        // 1, 2, 3.
        if (list.size > 1) {
            list.sortBy { it.displayOrder }
        }
        list.forEach {
            imageQueue.add(it)
        }
        // Downloads the queued images one by one; the first failure stops the chain.
        fun downloadQueuing(imageQueue: Queue<RewardBoxImageData>) {
            // When the queue is empty, poll returns null. So an empty image list succeeds at once,
            // with null open and close drawables and an empty tap list.
            val image = imageQueue.poll()
            if (image == null) {
                callback(
                    true,
                    openDrawable,
                    closeDrawable,
                    tapDrawables,
                )
            } else {
                // The next download starts only inside this callback, so images load strictly one
                // after another, never in parallel.
                downloadImage(image.imageUrl) { drawable ->
                    if (drawable != null) {
                        // If several images share the OPEN or CLOSE type, the last one in display
                        // order wins. TOUCH images pile up in order. Other types are dropped, but
                        // the chain still continues.
                        when (image.locateType) {
                            RewardBoxImageLocateType.OPEN -> {
                                openDrawable = drawable
                            }

                            RewardBoxImageLocateType.TOUCH -> {
                                tapDrawables.add(drawable)
                            }

                            RewardBoxImageLocateType.CLOSE -> {
                                closeDrawable = drawable
                            }

                            else -> {}
                        }
                        downloadQueuing(imageQueue)
                    } else {
                        // Any drawables already loaded are thrown away, and the remaining queue is
                        // left unvisited.
                        CashBoxSettings.pixel.error(source = SourceName) {
                            "image download error: ${image.imageUrl}"
                        }
                        callback(
                            false,
                            null,
                            null,
                            null,
                        )
                    }
                }
            }
        }
        downloadQueuing(imageQueue)
    }

    fun postOpen(
        boxId: String,
        callback: ICashBoxOpen,
    ) {
        // The current profile's userId is read at call time, and the result arrives through the
        // interactor's callback.
        interactor.postOpen(
            userId = session.profile.userId,
            boxId = boxId,
        ) { result ->
            when (result) {
                is InteractDataResult.Success -> {
                    // Only the check count is decremented. boxRemainCount stays at the fetched
                    // value, so the entity always reports that value minus one. For example, with
                    // a fetched count of 5, two successes leave the check count at 3, yet both
                    // entities report 4.
                    checkBoxRemainCount--
                    callback.onOpen(
                        entity = CashBoxOpenEntity(
                            openSuccess = true,
                            openBoxId = boxId,
                            openBoxName = boxName,
                            openBoxRemainCount = boxRemainCount - 1,
                            openBoxLimitCount = boxLimitCount,
                            openBoxRewardTitle = result.contract.rewardTitle.asHtmlSpanned,
                            openBoxRewardMessage = result.contract.rewardMessage.asHtmlSpanned,
                        ),
                    )
                }

                is InteractDataResult.Failure -> {
                    // A failed open reports the stored counts unchanged and sets no reward title
                    // or message.
                    callback.onOpen(
                        entity = CashBoxOpenEntity(
                            openSuccess = false,
                            openBoxId = boxId,
                            openBoxName = boxName,
                            openBoxRemainCount = boxRemainCount,
                            openBoxLimitCount = boxLimitCount,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Written only by retrieveBox. Observers see the single public read-only view below.
     */
    private val _result: MutableLiveData<InteractDataViewModelResult<CashBoxViewEntity>> = MutableLiveData()
    val result: LiveData<InteractDataViewModelResult<CashBoxViewEntity>> = _result

    fun retrieveBox(boxId: String) {
        // Assigning value is the LiveData setter, which must run on the main thread. Observers see
        // InProgress before the request starts.
        _result.value = InteractDataViewModelResult.InProgress
        interactor.retrieveBox(boxId) { result ->
            when (result) {
                is InteractDataResult.Failure -> {
                    // A failed fetch skips image downloads and leaves the stored name and counts
                    // from any earlier box untouched.
                    _result.value = InteractDataViewModelResult.postError(result)
                }

                is InteractDataResult.Success -> {
                    // All images must download before any field changes, so a failed download
                    // leaves the earlier box's state intact.
                    downloadImages(result.contract.boxImages) { isSuccess, openDrawable, closeDrawable, tappingDrawables ->
                        if (isSuccess) {
                            // These values feed postOpen. Both remain counters are reset to the
                            // fetched count, which undoes any earlier decrements.
                            boxName = result.contract.boxName
                            boxLimitCount = result.contract.limitCount
                            boxRemainCount = result.contract.remainCount
                            checkBoxRemainCount = result.contract.remainCount
                            _result.value = InteractDataViewModelResult.postComplete(
                                result = CashBoxViewEntity(
                                    boxId = result.contract.boxId,
                                    boxName = result.contract.boxName,
                                    startTitle = result.contract.startTitle.asHtmlSpanned,
                                    startMessage = result.contract.startMessage.asHtmlSpanned,
                                    touchTitle = result.contract.touchTitle.asHtmlSpanned,
                                    touchMessage = result.contract.touchMessage.asHtmlSpanned,
                                    touchCount = result.contract.touchCount,
                                    remainCount = result.contract.remainCount,
                                    isActive = result.contract.isActive,
                                    isWelcome = result.contract.isWelcome,
                                    period = result.contract.period,
                                    limitCount = result.contract.limitCount,
                                    rewardButtonText = result.contract.rewardButtonText,
                                    adSetBottomBanner = result.contract.adSetBottomBanner,
                                    adSetOpen = result.contract.adSetOpen,
                                    adSetClose = result.contract.adSetClose,
                                    adSetPopup = result.contract.adSetPopup,
                                    openDrawable = openDrawable,
                                    closeDrawable = closeDrawable,
                                    boxDrawableList = tappingDrawables ?: mutableListOf(),
                                ),
                            )
                        } else {
                            // An image download failure is reported with code 0, and the same text
                            // is used for both messages, so observers cannot tell it from other
                            // errors by the message alone.
                            _result.value = InteractDataViewModelResult.Error(BehaviorExecutor.Failure(
                                0, "box images not found(downloaded)", "box images not found(downloaded)"
                            ))
                        }
                    }
                }
            }
        }
    }
}
