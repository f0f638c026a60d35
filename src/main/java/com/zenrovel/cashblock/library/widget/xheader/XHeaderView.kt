/*
 * A header bar built on LinearLayout: it inflates its child views, takes its starting title from
 * an XML attribute, and then styles them when applyStyle is called. applyStyle records the header
 * type, which picks the back or close button, and then tints every icon and text with the block
 * style's colors. It also narrows the help, more and support buttons by remote flags and, for MAIN
 * headers only, lets the remote close type choose between back and close. The visibility
 * properties read and write the child views directly, so whatever a caller sets before applyStyle
 * feeds into the result of bind.
 */
package com.zenrovel.cashblock.library.widget.xheader

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.zenrovel.cashblock.business.data.usecase.block.remote.BlockRemoteProperty
import com.zenrovel.cashblock.domain.basement.block.BlockProductType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.model.remote.entity.item.HeaderViewSetting
import com.zenrovel.cashblock.domain.resource.style.ResourceFactory
import com.zenrovel.cashblock.domain.resource.style.entity.BlockStyle
import com.zenrovel.cashblock.library.widget.xheader.databinding.AcbLibraryWidgetHeagerViewBinding

@SuppressLint("Recycle")
class XHeaderView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val remoteProperty by lazy { BlockRemoteProperty.instance(context) }
    private var currentHeaderType: HeaderType? = null
    /**
     * Inflated with attach-to-parent set to true, so the first access (in init) adds the child
     * views to this layout. Later accesses reuse the same binding.
     */
    private val vb: AcbLibraryWidgetHeagerViewBinding by lazy {
        AcbLibraryWidgetHeagerViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.XHeaderView).apply {
            // If the attribute is absent, getString returns null and the title falls back to an
            // empty string.
            vb.headerTitle.text = getString(R.styleable.XHeaderView_xheader_title) ?: ""
        }.recycle()
    }

    /**
     * Stores the type first so that bind can later check for MAIN. MAIN and POPUP show close and
     * hide back, SUB does the reverse, and all three set the title to 20sp.
     */
    private fun applyHeaderType(currentHeaderType: HeaderType) {
        this.currentHeaderType = currentHeaderType
        when (currentHeaderType) {
            HeaderType.MAIN -> {
                vb.headerTitle.textSize = 20f
                vb.headerActionBack.isVisible = false
                vb.headerActionClose.isVisible = true
            }
            HeaderType.SUB -> {
                vb.headerTitle.textSize = 20f
                vb.headerActionBack.isVisible = true
                vb.headerActionClose.isVisible = false
            }
            HeaderType.POPUP -> {
                vb.headerTitle.textSize = 20f
                vb.headerActionBack.isVisible = false
                vb.headerActionClose.isVisible = true
            }
        }
    }

    /**
     * Every icon is tinted and every label colored with the header's text color, including the Ofw
     * hide, remove and inquiry children. bind itself never changes the visibility of the Ofw
     * buttons.
     */
    private fun bind(header: BlockStyle.Header, setting: HeaderViewSetting) {
        vb.root.setBackgroundColor(header.backgroundColor)

        vb.headerTitle.setTextColor(header.textColor)
        vb.headerActionBack.setColorFilter(header.textColor)
        vb.headerActionHelp.setColorFilter(header.textColor)
        vb.headerActionSupport.setColorFilter(header.textColor)
        vb.headerActionMore.setColorFilter(header.textColor)
        vb.headerActionClose.setColorFilter(header.textColor)
        vb.headerTextOfwHide.setTextColor(header.textColor)
        vb.headerIconOfwHide.setColorFilter(header.textColor)
        vb.headerTextOfwRemove.setTextColor(header.textColor)
        vb.headerIconOfwRemove.setColorFilter(header.textColor)
        vb.headerTextOfwInquiry.setTextColor(header.textColor)
        vb.headerIconOfwInquiry.setColorFilter(header.textColor)

        // Each button's current visibility is ANDed with its remote flag, so a button can only
        // stay hidden or become hidden here, never shown. For example, if buttonHelpVisibility is
        // false and allowMenuHelp is true, help stays hidden, and a later applyStyle call cannot
        // bring it back.
        vb.headerActionHelp.isVisible = buttonHelpVisibility && setting.allowMenuHelp
        vb.headerActionMore.isVisible = buttonMoreVisibility && setting.allowMenuMore
        vb.headerActionSupport.isVisible = buttonSupportVisibility && setting.allowMenuSupport

        // Only for MAIN headers, the remote close type overrides the back/close choice made in
        // applyHeaderType: DEFAULT keeps close, ARROW swaps in back, and any other value leaves
        // applyHeaderType's choice in place.
        if (currentHeaderType != null && currentHeaderType == HeaderType.MAIN) {
            when (setting.mainViewCloseType) {
                HeaderViewSetting.CloseType.DEFAULT -> {
                    vb.headerActionClose.isVisible = true
                    vb.headerActionBack.isVisible = false
                }
                HeaderViewSetting.CloseType.ARROW -> {
                    vb.headerActionClose.isVisible = false
                    vb.headerActionBack.isVisible = true
                }
                else -> Unit
            }
        }
    }

    /**
     * applyHeaderType must run before bind, because bind's MAIN check reads the currentHeaderType
     * it sets. The product type may be null and is passed through as is to the remote property
     * lookup.
     */
    fun applyStyle(
        headerType: HeaderType,
        type: BlockProductType? = null,
        blockServiceType: BlockServiceType,
    ) {
        applyHeaderType(headerType)
        val styler = ResourceFactory.getBlockStyle(context, blockServiceType).header
        val setting = remoteProperty.getHeaderViewProperty(type, blockServiceType)
        bind(styler, setting)
    }

    /**
     * These properties have no backing field: each one reads and writes the child view's
     * visibility, so the values set here are the ones bind later ANDs with the remote flags.
     */
    var buttonBackVisibility: Boolean
        get() = vb.headerActionBack.isVisible
        set(value) { vb.headerActionBack.isVisible = value }

    var buttonCloseVisibility: Boolean
        get() = vb.headerActionClose.isVisible
        set(value) { vb.headerActionClose.isVisible = value }

    var buttonHelpVisibility: Boolean
        get() = vb.headerActionHelp.isVisible
        set(value) { vb.headerActionHelp.isVisible = value }

    var buttonMoreVisibility: Boolean
        get() = vb.headerActionMore.isVisible
        set(value) { vb.headerActionMore.isVisible = value }

    var buttonOfwHideVisibility: Boolean
        get() = vb.headerActionOfwHide.isVisible
        set(value) { vb.headerActionOfwHide.isVisible = value }

    var buttonOfwInquiryVisibility: Boolean
        get() = vb.headerActionOfwInquiry.isVisible
        set(value) { vb.headerActionOfwInquiry.isVisible = value }

    var buttonOfwRemoveVisibility: Boolean
        get() = vb.headerActionOfwRemove.isVisible
        set(value) { vb.headerActionOfwRemove.isVisible = value }

    var buttonSupportVisibility: Boolean
        get() = vb.headerActionSupport.isVisible
        set(value) { vb.headerActionSupport.isVisible = value }

    fun setButtonActionClose(action: (View) -> Unit) {
        // Back and close buttons share the same close action
        vb.headerActionBack.setOnClickListener { action(it) }
        vb.headerActionClose.setOnClickListener { action(it) }
    }

    fun setButtonActionHelp(action: (View) -> Unit) {
        vb.headerActionHelp.setOnClickListener { action(it) }
    }

    fun setButtonActionMore(action: (View) -> Unit) {
        vb.headerActionMore.setOnClickListener { action(it) }
    }

    fun setButtonActionOfwHide(action: (View) -> Unit) {
        vb.headerActionOfwHide.setOnClickListener { action(it) }
    }

    fun setButtonActionOfwInquiry(action: (View) -> Unit) {
        vb.headerActionOfwInquiry.setOnClickListener { action(it) }
    }

    fun setButtonActionOfwRemove(action: (View) -> Unit) {
        vb.headerActionOfwRemove.setOnClickListener { action(it) }
    }

    fun setButtonActionSupport(action: (View) -> Unit) {
        vb.headerActionSupport.setOnClickListener { action(it) }
    }

    fun updateTitleText(title: String) {
        vb.headerTitle.text = title
    }

    /**
     * 0 counts as no resource and clears the title, so calling updateTitleText() with no argument
     * empties it. Any other id is resolved through setText.
     */
    fun updateTitleText(@StringRes titleResId: Int = 0) {
        if (titleResId == 0) vb.headerTitle.text = "" else vb.headerTitle.setText(titleResId)
    }

    /**
     * value is the integer form of each type. from maps 0, 1 and 2 back to their types and falls
     * back to MAIN for any other number, for example from(5) returns MAIN.
     */
    enum class HeaderType(val value: Int) {
        MAIN(0), SUB(1), POPUP(2);

        @Keep
        companion object {
            fun from(value: Int): HeaderType {
                return when (value) {
                    MAIN.value -> MAIN
                    SUB.value -> SUB
                    POPUP.value -> POPUP
                    else -> MAIN
                }
            }
        }
    }
}
