package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.util.AttributeSet

/** The preview of an ad: the reward it gives. */
abstract class PopAdMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : PopMessageView(context, attrs) {
    open var reward: Int = 0
}
