package com.zenvitec.booster.internal.feature.point.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.booster.internal.feature.point.domain.FetchPoint
import com.zenvitec.booster.internal.feature.point.domain.Point
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The user's points: Hidden when the app has points off. */
internal class PointViewModel(
    private val fetchPoint: FetchPoint,
    val userId: String,
) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val _viewState = MutableLiveData<ViewState>()

    val viewState: LiveData<ViewState> get() = _viewState

    fun load() {
        disposables.add(
            fetchPoint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _viewState.postValue(ViewState.Loaded(it)) },
                    { _viewState.postValue(ViewState.Error) },
                    { _viewState.postValue(ViewState.Hidden) },
                ),
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    sealed class ViewState {
        data class Loaded(val point: Point) : ViewState()
        object Hidden : ViewState()
        object Error : ViewState()
    }
}
