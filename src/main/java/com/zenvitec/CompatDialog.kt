package com.zenvitec

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/**
 * The app's plain AppCompat dialog (a release build's merged name), on which the cashblock
 * library's dialogs are built. Written by the cashblock part, its only caller.
 */
open class CompatDialog(context: Context) : AppCompatDialog(context)
