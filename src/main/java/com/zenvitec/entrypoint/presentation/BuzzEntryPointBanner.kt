package com.zenvitec.entrypoint.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zenvitec.buzzad.benefit.R
import com.zenvitec.buzzbenefit.ImageOrLottieView
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.entrypoint.domain.model.EntryPointGroup

/**
 * The banner entry point that the app places in its layout (BuzzEntryPoint.showBanner fills it):
 * the art of the entry point to show now, opening its landing on a click. Stays hidden while there
 * is nothing to show.
 */
class BuzzEntryPointBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val imageView = ImageOrLottieView(context)

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
    }

    internal fun show(entryPointGroup: EntryPointGroup) {
        val entryPointController = EntryPointController(entryPointGroup)
        val target = entryPointController.getTargetEntryPointItem()
        if (target == null) {
            BuzzLog.d("BuzzEntryPointBanner", "Unable to show: targetEntryPointItem is null")
            visibility = View.GONE
            return
        }
        imageView.setUrl(target.imageUrl, R.drawable.buzz_entry_point_popup_empty)
        imageView.setOnClickListener { view -> entryPointController.onEntryPointClick(view.context, target) }
        visibility = View.VISIBLE
        EntryPointTracker.trackExternalEntryView(target)
    }
}
