package com.zenvitec.buzzad.benefit.presentation.click

import androidx.annotation.RestrictTo

/**
 * 캠페인 타입에 따라 다른 클릭 동작을 정의하는 전략 인터페이스.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal interface ClickStrategy {
    /**
     * Starts the click flow for one ad. Results arrive only through the listeners in params.
     */
    fun execute(params: ClickParams)
}
