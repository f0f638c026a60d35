/*
 * Shows a fixed list of consent entries, one UserConsentItemBinding row each, in a RecyclerView.
 * Because rows are recycled, each holder first puts its views back to defaults in initView and
 * then hides parts according to the entry's description and buttonType. One click listener per
 * holder is handed to the binding. It tells the link from the switch by view identity and passes
 * the action to the optional NXPDataUserSettingListener, or does nothing when that listener is
 * null.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.UserConsentItemBinding
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model.NXPUserConsentAgreementStatus
import kr.co.callalin.toy.android.ui.board.NUIUserConsentListDialog
import kr.co.callalin.toy.android.ui.board.view.NXPDataUserSettingListener

internal class NUIUserConsentListAdapter(
    val context: Context,
    val items: List<NUIUserConsentListDialog.UserConsentInfo>,
    val dataUserSettingListener: NXPDataUserSettingListener?
) : RecyclerView.Adapter<NUIUserConsentListAdapter.ConsentItemViewHolderBase>() {

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentItemViewHolderBase {
        val view = UserConsentItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ConsentItemViewHolderBase(view)
    }

    override fun onBindViewHolder(holder: ConsentItemViewHolderBase, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ConsentItemViewHolderBase(
        var binding: UserConsentItemBinding
        ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set in bind before the row is shown. The click listener reads it, so a click before the
         * first bind would throw UninitializedPropertyAccessException.
         */
        lateinit var item: NUIUserConsentListDialog.UserConsentInfo

        /**
         * Undoes what an earlier item may have changed on a recycled row: views hidden by
         * buttonType or an empty description, and the 18dp margins.
         */
        private fun initView() {
            binding.switchView.visibility = View.VISIBLE
            binding.linkView.visibility = View.VISIBLE
            binding.descriptionView.visibility = View.VISIBLE
            binding.subTitleView.layoutParams =
                (binding.subTitleView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = 16f.dpToPx().toInt()
                    bottomMargin = 16f.dpToPx().toInt()
                }
        }

        init {
            binding.clickListener = View.OnClickListener { v ->
                if (v == binding.linkView) {
                    dataUserSettingListener?.openExternalLink(item.externalLink)
                } else if (v == binding.switchView) {
                    // isChecked is read when the click arrives, so the listener gets the switch's
                    // state at that moment.
                    val checked = binding.switchView.isChecked
                    dataUserSettingListener?.setDataConsentState(
                        item.placementCode,
                        checked,
                        items.indexOf(item)
                    )
                }
            }
        }

        fun bind(item: NUIUserConsentListDialog.UserConsentInfo) {
            this.item = item

            // Must come before the item-specific changes below, or a recycled row could keep a
            // previous item's hidden views or margins.
            initView()

            binding.item = item

            // With no description, the description view is hidden and the subtitle margins grow
            // from 16dp to 18dp.
            if (item.description.isEmpty()) {
                binding.descriptionView.visibility = View.GONE
                binding.subTitleView.layoutParams =
                    (binding.subTitleView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topMargin = 18f.dpToPx().toInt()
                        bottomMargin = 18f.dpToPx().toInt()
                    }
            }

            // A buttonType outside 1 to 3 matches no branch, so the switch and the link both stay
            // visible from initView.
            when (item.buttonType) {
                BUTTON_TYPE_NONE -> {
                    binding.switchView.visibility = View.GONE
                    binding.linkView.visibility = View.GONE
                }
                BUTTON_TYPE_SWITCH -> {
                    binding.linkView.visibility = View.GONE
                    // hasAgreement is false only for Unknown, and agreed is true only for Agree.
                    // Any other known status gives hasAgreement true and agreed false.
                    binding.hasAgreement = item.agreement != NXPUserConsentAgreementStatus.Unknown.value
                    binding.agreed = item.agreement == NXPUserConsentAgreementStatus.Agree.value
                }
                BUTTON_TYPE_LINK -> {
                    binding.switchView.visibility = View.GONE

                    val content = item.buttonName
                    val spanString = SpannableString(content)
                    // Underlines the whole button name; an empty name gives a span from 0 to 0.
                    spanString.setSpan(UnderlineSpan(), 0, content.length, 0)
                    binding.buttonText = spanString
                }
            }
        }
    }

    /**
     * Values compared with UserConsentInfo.buttonType in bind.
     */
    companion object {
        const val BUTTON_TYPE_NONE     = 1
        const val BUTTON_TYPE_SWITCH   = 2
        const val BUTTON_TYPE_LINK     = 3
    }
}
