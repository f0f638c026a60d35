package com.callalin.nxplay

import android.app.Activity

/**
 * What the account refresher needs of the screens that can be signed out from: the screen itself
 * (activity; Java screens implement getActivity()) and how it signs out when the account SDK
 * reports a token error.
 */
interface NXPBaseInterfaceActivity {

    val activity: Activity

    fun logoutForToyError(errorCode: Int)
}
