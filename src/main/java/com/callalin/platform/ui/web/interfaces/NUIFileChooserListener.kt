package com.callalin.platform.ui.web.interfaces

import android.content.Intent

interface NUIFileChooserListener {
    fun onResult(resultCode: Int, intent: Intent?)
}
