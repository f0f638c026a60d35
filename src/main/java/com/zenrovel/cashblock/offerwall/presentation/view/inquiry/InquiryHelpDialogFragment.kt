/*
 * Dialog of help text whose colours and frame come from the block style of the service type in its
 * arguments. The binding exists only between onCreateView and onDestroyView. onStart clears the
 * window background, onResume sizes the window, and onViewCreated colours the views and highlights
 * fixed ranges of the text. The dialog cannot be cancelled by back press or outside touch. Its
 * close button records in preferences that the help was shown, then dismisses it.
 */
package com.zenrovel.cashblock.offerwall.presentation.view.inquiry

import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.zenrovel.cashblock.basement.app.BlockServiceNameParcel
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.resource.style.ResourceFactory
import com.zenrovel.cashblock.domain.resource.style.entity.BlockStyle
import com.zenrovel.cashblock.domain.support.extension.extraParcel
import com.zenrovel.cashblock.offerwall.OfwSettings
import com.zenrovel.cashblock.offerwall.R
import com.zenrovel.cashblock.offerwall.base.data.preference.OfferwallPreference
import com.zenrovel.cashblock.offerwall.databinding.AcbOfwFragmentDialogInquiryHelpBinding
import androidx.core.graphics.ColorUtils

/**
 * Shown through open(), which puts the service type into the arguments.
 */
class InquiryHelpDialogFragment : DialogFragment() {

    @Keep
    companion object {

        private const val SourceName = "InquiryHelpDialogFragment"

        /**
         * Uses SourceName as the fragment tag. The service type travels in the arguments, so it is
         * still there when the fragment is recreated.
         */
        fun open(ownerActivity: AppCompatActivity, blockServiceType: BlockServiceType) {
            val args = Bundle().apply {
                putParcelable("parcel:service-type", BlockServiceNameParcel(blockServiceType))
            }
            val dialog = InquiryHelpDialogFragment().apply {
                arguments = args
            }
            dialog.show(ownerActivity.supportFragmentManager, SourceName)
        }
    }

    private val sourceName = SourceName

    private val blockServiceTypeOrNull: BlockServiceType? by lazy {
        this.arguments?.extraParcel<BlockServiceNameParcel>("parcel:service-type")?.blockServiceType
    }

    /**
     * Unlike the base activity and fragment, a missing argument falls back to OFFERWALL here
     * instead of throwing.
     */
    val blockServiceType: BlockServiceType
        get() = blockServiceTypeOrNull ?: BlockServiceType.OFFERWALL

    /**
     * This and blockStyle call requireContext(), so they must first be read while the fragment is
     * attached, as in onViewCreated.
     */
    private val preference by lazy { OfferwallPreference.instance(requireContext()) }

    private val blockStyle: BlockStyle by lazy {
        ResourceFactory.getBlockStyle(requireContext(), blockServiceType)
    }

    private var _binding: AcbOfwFragmentDialogInquiryHelpBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * NullPointerException.
     */
    private val binding: AcbOfwFragmentDialogInquiryHelpBinding
        get() = _binding!!

    fun isAvailable(): Boolean {
        try {
            if (this.activity != null && this.isAdded) {
                return true
            }
        } catch (e: Exception) {
            OfwSettings.pixel.error(e, sourceName)
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AcbOfwFragmentDialogInquiryHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // itself is kept.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // dialog takes 90% of the screen width
            val displayMetrics: DisplayMetrics = it.resources.displayMetrics
            // For example, a display 1080 px wide gives a dialog 972 px wide.
            val width = (displayMetrics.widthPixels * 0.9).toInt()
            val attributes = dialog?.window?.attributes
            attributes?.width = width
            // The window applies the changed width only when the attributes are assigned back.
            dialog?.window?.attributes = attributes as WindowManager.LayoutParams
        }
    }

    override fun onStart() {
        super.onStart()
        // With a transparent window, only the container's own background drawable shows around the
        // content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches no longer dismiss the dialog, leaving that to the close
        // button.
        isCancelable = false

        binding.close.setColorFilter(blockStyle.header.textColor)
        binding.close.setOnClickListener {
            // A failed preference write is reported rather than rethrown, and finally dismisses
            // the dialog either way.
            try {
                preference.update(inquiryHelpShowed = true)
            } catch (throwable: Exception) {
                OfwSettings.pixel.error(throwable, SourceName) { "close::setOnClickListener" }
            } finally {
                dismiss()
            }
        }

        // Because this when is used as a value, it must cover every BlockServiceType, so a new
        // service type needs its own frame drawable here.
        val backgroundResId = when(blockServiceType) {
            BlockServiceType.ROULETTE -> R.drawable.acb_ofw_dr_parent_frame_inquiry_help
            BlockServiceType.OFFERWALL -> R.drawable.acb_ofw_dr_self_frame_inquiry_help
        }
        val caseBackgroundColor = blockStyle.header.backgroundColor
        // Alpha 51 out of 255 is about 20% opacity, a faint tint of the header background colour.
        val textBackgroundColor = ColorUtils.setAlphaComponent(caseBackgroundColor, 51)
        binding.container.setBackgroundResource(backgroundResId)
        binding.description.apply {
            setTextColor(blockStyle.header.textColor)
            // Spans use fixed character offsets into the localized string. The ranges [8, 17) and
            // [48, 52) get swapped header colours, bold and a fixed size, so the string must be at
            // least 52 characters long. Rewording it means moving these offsets, or setSpan throws
            // IndexOutOfBoundsException.
            text = SpannableStringBuilder(getString(R.string.acb_ofw_string_cs_help_description)).also {
                it.setSpan(BackgroundColorSpan(blockStyle.header.textColor), 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(ForegroundColorSpan(blockStyle.header.backgroundColor), 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(StyleSpan(Typeface.BOLD), 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // AbsoluteSizeSpan takes pixels, so 15 dp becomes 15 * density + 0.5, truncated; a
                // density of 2.0 gives 30 px. The density comes from the system display metrics,
                // not from this context.
                it.setSpan(AbsoluteSizeSpan((Resources.getSystem().displayMetrics.density * 15 + 0.5f).toInt()), 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(BackgroundColorSpan(blockStyle.header.textColor), 48, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(ForegroundColorSpan(blockStyle.header.backgroundColor), 48, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(StyleSpan(Typeface.BOLD), 48, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(AbsoluteSizeSpan((15 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()), 48, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        binding.inquiryGuideTitle.setBackgroundColor(caseBackgroundColor)

        // Follows the same pattern at 12 dp with the translucent header tint, on [21, 25) here and
        // [3, 7) in the second method string; each string must be long enough for its offsets.
        binding.inquiryGuide1.text =
            SpannableStringBuilder(getString(R.string.acb_ofw_string_cs_help_method_1)).also {
                it.setSpan(BackgroundColorSpan(textBackgroundColor), 21, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(StyleSpan(Typeface.BOLD), 21, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(AbsoluteSizeSpan((Resources.getSystem().displayMetrics.density * 12 + 0.5f).toInt()), 21, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        binding.inquiryGuide2.text =
            SpannableStringBuilder(getString(R.string.acb_ofw_string_cs_help_method_2)).also {
                it.setSpan(BackgroundColorSpan(textBackgroundColor), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(StyleSpan(Typeface.BOLD), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(AbsoluteSizeSpan((12 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        binding.caseTitle.setBackgroundColor(caseBackgroundColor)
    }
}
