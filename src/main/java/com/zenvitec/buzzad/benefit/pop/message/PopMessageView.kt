package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The message the pop shows beside its icon (the preview). */
abstract class PopMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
