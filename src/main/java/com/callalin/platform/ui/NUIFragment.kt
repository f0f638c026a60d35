package com.callalin.platform.ui

import android.app.Fragment
import com.callalin.platform.ui.model.NUIError
import android.content.Context
import android.os.Bundle

/**
 * UI Fragment 베이스.
 *
 * 상속하면 콜백 관련 메소드를 활용할 수 있습니다. {@link #dispatchFailureResult dispatchFailureResult(Int, String, String)} {@link #dispatchSuccessResult dispatchSuccessResult(Object)}
 */
open class NUIFragment : Fragment() {
    /**
     * NUINavigation에 구현할 컨트롤러입니다.
     *
     * @property navigationController NUINavigation
     */
    var navigationController: NUINavigation? = null

    /**
     * progress 이미지 조작에 필요한 콜백 리스너입니다.
     *
     * @property progressController NUIProgress?
     */
    var progressController: NUIProgress? = null

    /**
     * 결과를 전달받을 대상의 콜백 리스너입니다.
     *
     * @property fragmentCallback NUIFragmentCallback?
     */
    private var fragmentCallback: NUIFragmentCallback? = null

    fun setFragmentCallback(fragmentCallback: NUIFragmentCallback?) {
        this.fragmentCallback = fragmentCallback
    }

    lateinit var applicationContext: Context
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored in onCreate; reading applicationContext before that throws
        // UninitializedPropertyAccessException.
        applicationContext = activity.applicationContext
    }

    /**
     * UI 도중에 프레그먼트가 파괴되는 경우.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Drops the controller and callback references, so a destroyed fragment can no longer
        // reach the dialog or the listener.
        navigationController = null
        progressController = null
        fragmentCallback = null
    }

    /**
     * UI 작업이 완료된 경우 {@link NUIFragmentCallback NUIFragmentCallback::onSuccess} 를 호출합니다.
     *
     * @param result Any
     */
    fun dispatchSuccessResult(result: Any = Unit) {
        fragmentCallback?.onSuccess(result)
        // Clearing the callback delivers at most one result; later success or failure calls reach
        // no one.
        fragmentCallback = null
    }

    /**
     * UI 작업 중 실패가 발생한 경우 {@link NUIFragmentCallback NUIFragmentCallback::onFailure} 를 호출합니다.
     *
     * @param code Int 에러 코드
     * @param message String 에러 메시지
     * @param detail String? 에러 상세 메시지
     */
    fun dispatchFailureResult(code: Int, message: String, detail: String? = null) {
        fragmentCallback?.onFailure(NUIError(code, message, detail))
        // Cleared for the same reason as in dispatchSuccessResult: only the first result is
        // delivered.
        fragmentCallback = null
    }
}
