/*
 * Fills a list of ad-information rows, each with a title, an optional subtitle and a switch, and
 * reports switch clicks to the supplied ItemClickListener. Each item's adInformationViewOrder
 * serves both as its view type and as the selector for how its row is drawn. Orders 1 to 4 show a
 * clickable switch. Order 5 shows an ON/OFF state in the title and emphasises a localized phrase
 * in the subtitle. Any other order shows text only. The extension function at the end finds where
 * that phrase last occurs in the subtitle.
 */
package kr.co.callalin.toy.android.ui.baseplate.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.R
import kr.co.callalin.npaccount.NXToyLocaleManager
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NUIAdInformationItem
import kr.co.callalin.toy.android.ui.common.view.NUISimpleRecyclerItem

class NUIAdInformationListAdapter(
    private val context: Context,
    var itemList: List<NUIAdInformationItem>,
    val itemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<NUIAdInformationListAdapter.NUIPushSettingsViewHolder>() {
    interface ItemClickListener {
        fun onClickItem(view: CompoundButton, item: NUIAdInformationItem)
    }

    override fun onBindViewHolder(holder: NUIPushSettingsViewHolder, position: Int) {
        // Holders are reused across positions, so bind sets every visibility in each branch rather
        // than relying on layout defaults.
        holder.bind(itemList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NUIPushSettingsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.nui_simple_recycler_item, parent, false)
        return NUIPushSettingsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Every type uses the same layout, since onCreateViewHolder ignores viewType, but RecyclerView
     * keeps reused holders apart per order value.
     */
    override fun getItemViewType(position: Int): Int {
        return itemList[position].adInformationViewOrder
    }

    inner class NUIPushSettingsViewHolder(view: View) : NUISimpleRecyclerItem<NUIAdInformationItem>(view) {
        override fun bind(item: NUIAdInformationItem) {
            binding.root.isEnabled = item.isEnabled

            binding.titleText.text = item.title

            // An empty subtitle hides the line with GONE so it takes no space.
            if (item.subTitle.isNotEmpty()) {
                binding.subTitleText.text = item.subTitle
                binding.subTitleText.visibility = View.VISIBLE
            } else {
                binding.subTitleText.visibility = View.GONE
            }

            binding.switchView.isChecked = item.isChecked
            binding.switchView.isEnabled = item.isEnabled

            when (item.adInformationViewOrder) {
                1,
                2,
                3,
                4,
                -> {
                    binding.switchView.visibility = View.VISIBLE
                    // INVISIBLE keeps the extra view's space in rows 1 to 4, while the other
                    // branches use GONE.
                    binding.extraView.visibility = View.INVISIBLE
                    // CompoundButton toggles its checked state before the click listener runs, so
                    // the callback sees the new state.
                    binding.switchView.setOnClickListener { itemClickListener.onClickItem(it as SwitchCompat, item) }
                }
                5 -> {
                    val state = if (item.isChecked) {
                        "ON"
                    } else {
                        "OFF"
                    }

                    val target = NXToyLocaleManager.getInstance(context).getString(R.string.npres_exact_alarm_permission_desc_highlight)

                    // For a checked item titled Alarm this gives Alarm (ON); it replaces the plain
                    // title set above.
                    val titleText = SpannableStringBuilder(item.title + " ($state)")

                    val spannableString = SpannableStringBuilder(item.subTitle)
                    val span = UnderlineSpan()

                    // Only the last case-insensitive occurrence is styled; with subtitle Allow
                    // alarm settings in Alarm and target alarm it starts at 24.
                    var lastIndex = spannableString.findLastIndexOfWord(target)

                    // If the phrase is not found, the subtitle stays unstyled.
                    if (lastIndex >= 0) {
                        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
                        // underline and bold.
                        spannableString.setSpan(span, lastIndex, lastIndex + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString.setSpan(StyleSpan(Typeface.BOLD), lastIndex, lastIndex + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    binding.titleText.text = titleText
                    binding.subTitleText.text = spannableString
                    binding.switchView.visibility = View.GONE
                    binding.extraView.visibility = View.GONE
                }

                else -> {
                    binding.switchView.visibility = View.GONE
                    binding.extraView.visibility = View.GONE
                }
            }
        }
    }
}

// Start of the last case-insensitive occurrence of word, or -1 if there is none.
fun Spannable.findLastIndexOfWord(word: String): Int {
    var index: Int
    var last = -1
    var fromIndex = 0
    // Stops once fewer than word.length characters remain from fromIndex; a word longer than the
    // text skips the loop and gives -1.
    while (fromIndex <= this.length - word.length) {
        // An empty word matches at every fromIndex, so the result is the text's length.
        index = this.indexOf(word, fromIndex, true)
        if (index == -1) {
            break
        } else {
            fromIndex = index
        }
        // Records the match, then resumes one character later so overlapping matches count: in
        // abcab with ab, matches at 0 then 3 give 3.
        last = fromIndex++
    }
    return last
}
