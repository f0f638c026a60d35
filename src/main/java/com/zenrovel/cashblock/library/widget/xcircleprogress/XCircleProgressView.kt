package com.zenrovel.cashblock.library.widget.xcircleprogress

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The cashblock library's circular progress view: a plain circular progress bar (nothing in the
 * tree sets more than its layout).
 */
class XCircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs)
