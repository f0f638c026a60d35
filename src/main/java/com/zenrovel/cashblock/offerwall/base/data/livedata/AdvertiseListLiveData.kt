/*
 * Shared app-wide flag saying whether the advertise list needs a refresh; setNeedRefresh stores it
 * and pushes it to observers.
 */
package com.zenrovel.cashblock.offerwall.base.data.livedata

import androidx.lifecycle.MutableLiveData

internal object AdvertiseListLiveData : MutableLiveData<Boolean>() {

    private const val SourceName: String = "AdvertiseListLiveData"

    var needRefreshList: Boolean = false
        private set(value) {
            field = value
            // postValue works from any thread, but several quick posts may reach observers as only
            // the last value.
            postValue(field)
        }

    fun setNeedRefresh(needRefresh: Boolean) {
        needRefreshList = needRefresh
    }
}
