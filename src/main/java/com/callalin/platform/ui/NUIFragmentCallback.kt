package com.callalin.platform.ui

import com.callalin.platform.ui.model.NUIError

/**
 * UI Fragment의 콜백 리스너
 */
interface NUIFragmentCallback {
    /**
     * UI Fragment 작업이 성공
     */
    fun onSuccess(result: Any)
    /**
     * UI Fragment 작업이 실패
     */
    fun onFailure(error: NUIError)
}
