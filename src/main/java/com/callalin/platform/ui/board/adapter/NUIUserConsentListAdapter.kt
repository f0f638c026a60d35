/*
 * Shows a list of consent items in a RecyclerView, each row bound from one UserConsentInfo. The
 * item's buttonType decides whether the row shows a toggle switch, an underlined external link, or
 * neither. Taps come back through the two constructor callbacks: a link tap passes the item's
 * buttonUrl, and a switch tap passes its placement code, the switch's new checked state and its
 * index in items. Rows are recycled, so every bind first resets visibility and margins before
 * applying the item's own settings.
 */
package com.callalin.platform.ui.board.adapter

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.model.NXPUserConsentAgreementStatus
import com.callalin.platform.ui.board.NUIUserConsentListDialog
import com.callalin.platform.ui.databinding.NuiUserConsentListViewItemBinding

class NUIUserConsentListAdapter(
    val items: List<NUIUserConsentListDialog.UserConsentInfo>,
    val openExternalLinkCallback: (
        linkUrl: String,
    ) -> Unit,
    val setDataConsentStateCallback: (
        placeCode: String,
        state: Boolean,
        position: Int,
    ) -> Unit,
) :
    RecyclerView.Adapter<NUIUserConsentListAdapter.ConsentItemViewHolderBase>() {
    companion object {
        /**
         * These string values are compared with item.buttonType in bind; any other value falls to
         * the empty else branch.
         */
        const val BUTTON_TYPE_NONE = "NO_BUTTON"
        const val BUTTON_TYPE_SWITCH = "TOGGLE_SWITCH_BUTTON"
        const val BUTTON_TYPE_LINK = "EXTERNAL_LINK"
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ConsentItemViewHolderBase, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentItemViewHolderBase {
        return ConsentItemViewHolderBase(
            NuiUserConsentListViewItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * The adapter has only this one view holder class for all rows.
     */
    inner class ConsentItemViewHolderBase(
        var binding: NuiUserConsentListViewItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by bind and read by the click listener; a click before the first bind would throw.
         */
        lateinit var item: NUIUserConsentListDialog.UserConsentInfo

        init {
            // One listener serves the whole row and picks its action by comparing the clicked view
            // with the link and switch views.
            binding.setOnClickListener { view ->
                when (view) {
                    binding.tvExternalLink -> {
                        openExternalLinkCallback.invoke(item.buttonUrl)
                    }
                    binding.switchUserAgreement -> {
                        setDataConsentStateCallback(
                            item.placementCode,
                            binding.switchUserAgreement.isChecked,
                            items.indexOf(item)
                        )
                    }
                }
            }
        }

        /**
         * Restores defaults a recycled holder may have lost, such as GONE views or 18dp margins
         * left by a previous item; bind must call this before its own changes.
         */
        private fun initView() {
            binding.apply {
                switchUserAgreement.visibility = View.VISIBLE
                tvExternalLink.visibility = View.VISIBLE

                tvDescription.visibility = View.VISIBLE
                (subTitleView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = 16.0f.dpToPx().toInt()
                    bottomMargin = 16.0f.dpToPx().toInt()
                    subTitleView.layoutParams = this
                }
            }
        }

        fun bind(item: NUIUserConsentListDialog.UserConsentInfo) {
            this.item = item

            initView()

            binding.setUserConsentInfo(item)

            // An empty description hides the text and widens the subtitle margins from 16dp to
            // 18dp.
            if (item.description.isEmpty()) {
                binding.tvDescription.visibility = View.GONE
                (binding.subTitleView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = 18.0f.dpToPx().toInt()
                    bottomMargin = 18.0f.dpToPx().toInt()
                    binding.subTitleView.layoutParams = this
                }
            }

            // For an unknown buttonType both the switch and the link stay visible, as initView
            // left them.
            when (item.buttonType) {
                BUTTON_TYPE_NONE -> {
                    binding.switchUserAgreement.visibility = View.GONE
                    binding.tvExternalLink.visibility = View.GONE
                }
                BUTTON_TYPE_SWITCH -> {
                    binding.tvExternalLink.visibility = View.GONE
                    // The switch is disabled only for the Unknown status, so a user can toggle it
                    // for both Agree and any other known status.
                    binding.setIsSwitchEnabled(item.agreement != NXPUserConsentAgreementStatus.Unknown.value)

                    // the switch is checked only when the user has agreed
                    binding.setIsUserAgreement(item.agreement == NXPUserConsentAgreementStatus.Agree.value)
                }
                BUTTON_TYPE_LINK -> {
                    binding.switchUserAgreement.visibility = View.GONE
                    val title = item.buttonName
                    val spannableString = SpannableString(title)
                    // Underlines the whole title, from index 0 to its length.
                    spannableString.setSpan(UnderlineSpan(), 0, title.length, 0)
                    binding.setLinkTitle(spannableString)
                }
                else -> {
                    // unknown type
                }
            }
        }
    }

}
