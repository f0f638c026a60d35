/*
 * Loads the list entry points for one user and exposes the outcome as a LiveData view state.
 * loadCampaigns posts Loading and runs the fetch on the io scheduler. On the main thread it maps
 * the result to Loaded, or to Error with a string resource when the list is empty or the fetch
 * fails. The subscription lives in a CompositeDisposable that onCleared clears, so a pending fetch
 * stops posting once the ViewModel is discarded.
 */
package com.zenvitec.booster.internal.feature.list.presentation

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.booster.R
import com.zenvitec.booster.internal.feature.list.domain.FetchListEntryPoints
import com.zenvitec.booster.internal.feature.list.domain.ListEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

internal class ListEntryPointViewModel(
    private val fetchListEntryPoints: FetchListEntryPoints,
    private val userId: String,
) : ViewModel() {
    /**
     * Holds every fetch subscription, and each call to loadCampaigns adds one more.
     */
    private val disposables = CompositeDisposable()
    private val _viewState = MutableLiveData<CampaignViewState>()

    val viewState: LiveData<CampaignViewState>
        get() = _viewState

    fun loadCampaigns() {
        _viewState.postValue(CampaignViewState.Loading)
        disposables.add(
            fetchListEntryPoints(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty list is shown as an error message rather than as an empty Loaded
                    // state.
                    val campaignViewState = if (it.isEmpty()) {
                        CampaignViewState.Error(R.string.bst_empty_campaign_message)
                    } else {
                        CampaignViewState.Loaded(it)
                    }
                    _viewState.postValue(campaignViewState)
                }, {
                    _viewState.postValue(CampaignViewState.Error(R.string.bst_fail_to_load_campaigns))
                })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    sealed class CampaignViewState {
        object Loading : CampaignViewState()
        data class Loaded(val listEntryPoints: List<ListEntryPoint> = emptyList()) :
            CampaignViewState()

        data class Error(@StringRes val messageResId: Int) : CampaignViewState()
    }
}
