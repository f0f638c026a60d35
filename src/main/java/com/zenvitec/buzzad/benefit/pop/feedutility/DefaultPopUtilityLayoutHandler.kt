package com.zenvitec.buzzad.benefit.pop.feedutility

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** The SDK's utility row: none. */
class DefaultPopUtilityLayoutHandler(context: Context) : PopUtilityLayoutHandler(context) {
    override fun onCreateView(parent: ViewGroup): View? = null
}
