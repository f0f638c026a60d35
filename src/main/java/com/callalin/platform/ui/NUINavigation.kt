package com.callalin.platform.ui

import android.app.Fragment

/**
 * Contract a host implements so its fragments can move between screens, go back and close.
 * navigate adds to the back stack unless told otherwise.
 */
interface NUINavigation {
    /**
     * 네비게이션의 타이틀 설정
     *
     * @property navigationTitle String
     */
    var navigationTitle: String

    /**
     * 백버튼의 visibility 설정
     *
     * @property backButtonVisibility Int
     */
    var backButtonVisibility: Int

    /**
     * 프레그먼트로 이동합니다. addToBackStack이 true이면 백 스택에 추가합니다.
     */
    fun navigate(fragment: Fragment, addToBackStack: Boolean = true)

    /**
     * FragmentManager에 스택이 남아있다면 빼냅니다.
     * 빠져나온 후 스택이 비었다면 백버튼을 숨기고
     * FragmentManager에 스택이 남아있지 않다면 willCloseDialog를 호출하고
     * Dialog.onBackPressed()를 호출합니다.
     */
    fun back(fragment: Fragment? = null)

    /**
     * willCloseDialog를 호출하고 다이얼로그를 닫습니다.
     */
    fun close(fragment: Fragment? = null)
}
