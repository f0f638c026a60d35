package com.zenvitec.booster.internal.feature.point.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.booster.internal.feature.config.domain.model.BrandColorTheme
import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBrandColorTheme
import com.zenvitec.booster.internal.feature.point.domain.FetchPointRedemptionHistories
import com.zenvitec.booster.internal.feature.point.domain.FetchPointUnit
import com.zenvitec.booster.internal.feature.point.domain.PointRedemptionHistory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

/** The uses of the user's points, each with the points' unit, in the app's colour. */
internal class PointRedemptionHistoryViewModel(
    private val fetchPointUnit: FetchPointUnit,
    private val fetchPointRedemptionHistories: FetchPointRedemptionHistories,
    private val fetchBrandColorTheme: FetchBrandColorTheme,
    val userId: String,
) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val _viewState = MutableLiveData<ViewState>()

    val viewState: LiveData<ViewState> get() = _viewState

    fun load() {
        disposables.add(
            Single.zip(
                fetchPointUnit(),
                fetchPointRedemptionHistories(),
                fetchBrandColorTheme(),
                Function3 { unit: String, histories: List<PointRedemptionHistory>, theme: BrandColorTheme ->
                    ViewState.Loaded(unit, histories, theme)
                },
            )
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
        data class Loaded(val unit: String, val histories: List<PointRedemptionHistory>, val theme: BrandColorTheme) : ViewState()
        object Error : ViewState()
    }
}
