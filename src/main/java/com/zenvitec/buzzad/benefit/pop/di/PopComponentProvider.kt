package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context

/** Gives the pop component of a unit; kept in the SDK's provider map under "BuzzAdBenefit-pop". */
interface PopComponentProvider {
    fun getPopComponent(context: Context, unitId: String): PopComponent
}
