package com.zenvitec.dagger.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * The older modules' name for [com.zenvitec.buzzlib.dagger.base.ViewModelFactory]; it creates
 * through that one.
 */
class ViewModelFactory(creators: Map<Class<out ViewModel>, Provider<ViewModel>>) :
    ViewModelProvider.Factory by com.zenvitec.buzzlib.dagger.base.ViewModelFactory(creators)
