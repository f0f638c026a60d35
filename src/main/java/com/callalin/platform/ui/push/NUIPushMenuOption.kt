package com.callalin.platform.ui.push

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The push menu's title and its rows' labels; a blank label keeps the menu's own. */
@Parcelize
data class NUIPushMenuOption(
    val title: String? = null,
    val pushLabel: String? = null,
    val smsLabel: String? = null,
    val nightPushLabel: String? = null,
    val emailLabel: String? = null
) : Parcelable
