package com.zenrovel.cashblock.offerwall.base.data.livedata

import com.zenvitec.qv3

internal object AdvertiseListLiveData : qv3<Boolean>() {

    private const val SourceName: String = "AdvertiseListLiveData"

    var needRefreshList: Boolean = false
        private set(value) {
            // Every assignment, even of an unchanged value, is passed on through postValue.
            field = value
            postValue(field)
        }

    fun setNeedRefresh(needRefresh: Boolean) {
        needRefreshList = needRefresh
    }
}
