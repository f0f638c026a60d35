package com.zenvitec

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/**
 * The app's plain AppCompat dialog (a release build's merged name), on which the cashblock
 * library's dialogs are built (its only callers).
 */
open class CompatDialog(context: Context) : AppCompatDialog(context)
