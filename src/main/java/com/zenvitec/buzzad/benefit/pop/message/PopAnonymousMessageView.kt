package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.util.AttributeSet

/** The preview shown to a user who is not signed in. */
abstract class PopAnonymousMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : PopMessageView(context, attrs)
