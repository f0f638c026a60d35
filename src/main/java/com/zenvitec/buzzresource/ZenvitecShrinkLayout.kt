package com.zenvitec.buzzresource

import android.content.Context
import android.util.AttributeSet

/**
 * The older modules' name of [com.zenvitec.buzzlib.buzzresource.components.ZenvitecShrinkLayout].
 */
class ZenvitecShrinkLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : com.zenvitec.buzzlib.buzzresource.components.ZenvitecShrinkLayout(context, attrs, defStyleAttr)
