package com.zenvitec.buzzad.benefit.pop.feedutility

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** Makes the utility row at the foot of the pop's feed screen, inside the given parent. */
abstract class PopUtilityLayoutHandler(protected val context: Context) {
    abstract fun onCreateView(parent: ViewGroup): View
}
