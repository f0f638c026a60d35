/*
 * Holds two observable values, a login type and a Beanfun-binding flag, for data-bound layouts.
 */
package com.callalin.platform.ui.auth.accountmenu.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

class NUIAccountMenuGamaniaViewModel {
    var loginType = ObservableInt()
    val isBindBeanfunAccount = ObservableBoolean()
}
