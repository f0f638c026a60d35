package com.zenvitec.booster.internal.feature.reward.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig
import com.zenvitec.booster.internal.feature.reward.domain.model.MyReward
import com.zenvitec.booster.internal.feature.reward.domain.usecase.FetchMyRewards
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The user's rewards, only when the app's config has them on (Hidden otherwise). */
internal class MyRewardsViewModel(
    private val fetchBuzzBoosterConfig: FetchBuzzBoosterConfig,
    private val fetchMyRewards: FetchMyRewards,
    val userId: String,
) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val _viewState = MutableLiveData<ViewState>()

    val viewState: LiveData<ViewState> get() = _viewState

    fun load() {
        disposables.add(
            fetchBuzzBoosterConfig()
                .flatMap { config ->
                    if (config.isMyRewardsEnabled) fetchMyRewards().map<ViewState> { ViewState.Loaded(it) } else Single.just(ViewState.Hidden)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _viewState.postValue(it) }, { _viewState.postValue(ViewState.Error) }),
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    sealed class ViewState {
        data class Loaded(val rewards: List<MyReward>) : ViewState()
        object Hidden : ViewState()
        object Error : ViewState()
    }
}
