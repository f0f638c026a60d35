package com.zenvitec.buzzad.benefit.pop.feedutility

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** The SDK's utility row: none (an empty view the screen adds, taking no room). */
class DefaultPopUtilityLayoutHandler(context: Context) : PopUtilityLayoutHandler(context) {
    override fun onCreateView(parent: ViewGroup): View = View(context).apply { visibility = View.GONE }
}
