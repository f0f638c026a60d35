package com.zenvitec.booster.internal.feature.inappmessage.presentation

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.booster.databinding.BstActivityInAppMessageBinding
import com.zenvitec.booster.external.BuzzBooster
import com.zenvitec.booster.internal.feature.inappmessage.domain.SkipInAppMessageService
import com.zenvitec.booster.internal.feature.notification.presentation.NotificationEntryActivity
import com.zenvitec.booster.internal.library.android.ActivityNavigator
import javax.inject.Inject

/**
 * An in-app message over the app: its images; a tap opens its link, "don't show today" skips it
 * for the day, and both close it.
 */
class InAppMessageActivity : NotificationEntryActivity() {
    @Inject
    internal lateinit var skipInAppMessageService: SkipInAppMessageService

    @Inject
    internal lateinit var activityNavigator: ActivityNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BuzzBooster.buzzBoosterComponent.inject(this)
        val binding = BstActivityInAppMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val messageId = intent.getStringExtra(EXTRA_MESSAGE_ID)
        val link = intent.getStringExtra(EXTRA_LINK)
        val images = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS).orEmpty()
        binding.imageRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.imageRecyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                BuzzBooster.buzzBoosterComponent.imageLoader.load(holder.itemView as ImageView, images[position])
                holder.itemView.setOnClickListener {
                    link?.let { startActivity(activityNavigator.createIntent(it)) }
                    finish()
                }
            }

            override fun getItemCount() = images.size
        }
        binding.closeButton.setOnClickListener { finish() }
        binding.closeTextView.setOnClickListener { finish() }
        binding.skipTodayTextView.setOnClickListener {
            messageId?.let { skipInAppMessageService.skipToday(it) }
            finish()
        }
    }

    companion object {
        const val EXTRA_MESSAGE_ID = "messageId"
        const val EXTRA_IMAGE_URLS = "imageUrls"
        const val EXTRA_LINK = "link"
    }
}
