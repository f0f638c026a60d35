package com.zenvitec.booster.internal.feature.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenvitec.booster.databinding.BstSecretRewardItemBinding

/** One of the two secret rewards: an image, a title and its button. */
class SecretRewardItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    val binding: BstSecretRewardItemBinding =
        BstSecretRewardItemBinding.inflate(LayoutInflater.from(context), this, true)
}
