package com.zenvitec.booster.internal.feature.gifticon.presentation

import android.os.Bundle
import com.zenvitec.booster.databinding.BstActivityGifticonBinding
import com.zenvitec.booster.external.BuzzBooster
import com.zenvitec.booster.internal.feature.notification.presentation.NotificationEntryActivity
import com.zenvitec.booster.internal.library.imageloader.ImageLoader
import javax.inject.Inject

/** A published gifticon's code image, full screen; the close text ends it. */
class GifticonActivity : NotificationEntryActivity() {
    @Inject
    lateinit var imageLoader: ImageLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BuzzBooster.buzzBoosterComponent.inject(this)
        val binding = BstActivityGifticonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        imageLoader.load(binding.imageView, intent.getStringExtra(EXTRA_IMAGE_URL))
        binding.closeTextView.setOnClickListener { finish() }
    }

    companion object {
        const val EXTRA_IMAGE_URL = "imageUrl"
    }
}
