/*
 * Shows a fixed list of ranking messages in a RecyclerView and lets a caller rotate through them
 * one at a time. Each row shows the message, the reward and a formatted winner time, with text
 * colors chosen by displayType. Each requestScroll call scrolls to the stored position and then
 * advances that position, wrapping back to zero after the last message. Scrolling goes through the
 * layoutManager passed in, which must be the one attached to the RecyclerView for the scroll to be
 * seen.
 */
package com.zenrovel.cashblock.roulette.base.widget.ranking

import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.cashblock.domain.support.extension.toFeedTimeShort
import com.zenrovel.cashblock.roulette.R
import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.base.data.model.entity.RankingMessageEntity
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteItemRankingDisplayBinding

internal class RankingDisplayViewAdapter(
    private val context: Context,
    private val displayType: Int = 0,
    private val layoutManager: RecyclerView.LayoutManager,
    private val rankingMessages: List<RankingMessageEntity>,
) : RecyclerView.Adapter<RankingDisplayViewAdapter.ItemViewHolder>() {
    private val sourceName = "RankingDisplayViewAdapter"
    /**
     * Index of the next item to scroll to. It starts at 0, so the first call jumps to the top
     * instead of animating.
     */
    private var currentPosition = 0

    inner class ItemViewHolder(private val ib: AcbRouletteItemRankingDisplayBinding) :
        RecyclerView.ViewHolder(ib.root) {
        fun itemViewBind(entity: RankingMessageEntity) {
            ib.rankingMessage.apply {
                text = entity.message
                setTextColor(
                    if (displayType == 0) majorTextColor
                    else colorBlack
                )
            }
            ib.rankingReward.apply {
                text = entity.rewardText
                setTextColor(
                    if (displayType == 0) majorTextColor
                    else colorBlack
                )
                // The reward text is hidden when rewardText is null or empty.
                isVisible = entity.rewardText?.isNotEmpty() == true
            }
            entity.createDateTime?.let { createDateTime ->
                ib.rankingDatetime.apply {
                    text = context?.getString(R.string.acb_roulette_string_winner_datetime)?.let {
                        String.format(it, createDateTime.toFeedTimeShort)
                    } ?: ""
                    setTextColor(
                        if (displayType == 0) majorTextColor
                        else colorBrownish
                    )
                    // Visibility depends on whether the message is non-empty, not on the date
                    // itself.
                    isVisible = entity.message?.isNotEmpty() == true
                }
            } ?: run {
                ib.rankingDatetime.apply {
                    text = ""
                    isVisible = false
                }
            }
        }
    }

    private val millisPerInch = 500f
    private fun makeScroller(position: Int): LinearSmoothScroller {
        return object : LinearSmoothScroller(context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Returns milliseconds per pixel. At 480 dpi, 500 / 480 ≈ 1.04 ms per pixel, so
                // one inch takes about 500 ms on any density.
                return millisPerInch / displayMetrics.densityDpi
            }
        }.apply {
            targetPosition = position
        }
    }

    /**
     * Read from resources on first use and cached after that.
     */
    private val majorTextColor: Int by lazy {
        ContextCompat.getColor(context, R.color.acb_roulette_color_theme_self_major_text)
    }
    private val colorBlack: Int = Color.parseColor("#212121")
    private val colorBrownish: Int = Color.parseColor("#757575")

    fun requestScroll() {
        // With zero or one message there is nothing to rotate, so the position never moves.
        if (rankingMessages.count() <= 1) {
            return
        }
        // Position 0 uses an instant jump, so wrapping from the last item back to the first does
        // not animate through the whole list.
        when (currentPosition == 0) {
            true -> {
                layoutManager.scrollToPosition(0)
            }
            else -> layoutManager.startSmoothScroll(makeScroller(currentPosition))
        }
        // With 3 messages, successive calls target 0, 1, 2, 0. After targeting 2, the check 3 > 3
        // is false, so the position resets to 0.
        currentPosition = if (rankingMessages.count() > currentPosition + 1) {
            currentPosition + 1
        } else {
            0
        }
        // Rebinds the next target item. A failure is logged with the source name rather than
        // thrown.
        runCatching {
            notifyItemChanged(currentPosition)
        }.onFailure {
            RouletteSettings.pixel.error(it, sourceName) { "requestScroll() { notifyItemChanged:$currentPosition }" }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.itemViewBind(rankingMessages[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = AcbRouletteItemRankingDisplayBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return rankingMessages.count()
    }
}
