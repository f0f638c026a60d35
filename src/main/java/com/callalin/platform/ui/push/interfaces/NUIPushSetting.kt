package com.callalin.platform.ui.push.interfaces

import android.content.Context
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.push.NUIPushPolicies

interface NUIPushSetting {
    fun getPolicy(context: Context, listener: ((error: NUIError?, policies: NUIPushPolicies?) -> Unit)?)

    fun setPolicy(context: Context, policies: NUIPushPolicies, pushKey: String, listener: ((error: NUIError) -> Unit)?)
}
