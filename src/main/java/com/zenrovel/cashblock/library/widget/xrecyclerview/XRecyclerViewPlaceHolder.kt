package com.zenrovel.cashblock.library.widget.xrecyclerview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.cashblock.library.widget.xrecyclerview.databinding.AcbLibraryWidgetPlaceholderRecyclerviewBinding

/**
 * A list that stands in for itself while it has nothing to show: one of its content, empty, error
 * (with a retry button) and loading frames is visible, as its status says.
 */
class XRecyclerViewPlaceHolder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    enum class Status { CONTENT, EMPTY, ERROR, LOADING }

    private val vb = AcbLibraryWidgetPlaceholderRecyclerviewBinding.inflate(LayoutInflater.from(context), this, true)
    private var status = Status.CONTENT

    var layoutManager: RecyclerView.LayoutManager?
        get() = vb.frameContent.layoutManager
        set(value) {
            vb.frameContent.layoutManager = value
        }

    /**
     * Rows arriving in the adapter bring the content frame back (the ticket history sets only the
     * loading, empty and error frames itself).
     */
    private val contentObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = showContentIfAny()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = showContentIfAny()
    }

    private fun showContentIfAny() {
        if ((vb.frameContent.adapter?.itemCount ?: 0) > 0 && status != Status.CONTENT) setStatus(Status.CONTENT)
    }

    var adapter: RecyclerView.Adapter<*>?
        get() = vb.frameContent.adapter
        set(value) {
            if (isAttachedToWindow) vb.frameContent.adapter?.unregisterAdapterDataObserver(contentObserver)
            vb.frameContent.adapter = value
            if (isAttachedToWindow) value?.registerAdapterDataObserver(contentObserver)
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        vb.frameContent.adapter?.registerAdapterDataObserver(contentObserver)
        showContentIfAny()
    }

    override fun onDetachedFromWindow() {
        vb.frameContent.adapter?.unregisterAdapterDataObserver(contentObserver)
        super.onDetachedFromWindow()
    }

    init {
        setStatus(Status.CONTENT)
    }

    fun getStatus(): Status = status

    fun setStatus(status: Status) {
        this.status = status
        vb.frameContent.visibility = if (status == Status.CONTENT) View.VISIBLE else View.GONE
        vb.frameEmpty.visibility = if (status == Status.EMPTY) View.VISIBLE else View.GONE
        vb.frameError.visibility = if (status == Status.ERROR) View.VISIBLE else View.GONE
        vb.frameLoading.visibility = if (status == Status.LOADING) View.VISIBLE else View.GONE
    }

    /**
     * What the error frame's retry button runs; a later call replaces it.
     */
    fun actionRetry(action: () -> Unit) {
        vb.retryButton.setOnClickListener { action() }
    }

    fun setRetryButtonResource(@DrawableRes resId: Int) {
        vb.retryButton.setBackgroundResource(resId)
    }

    fun setFontFamily(typeface: Typeface) {
        vb.holderContentEmpty.typeface = typeface
        vb.holderContentError.typeface = typeface
        vb.holderContentLoading.typeface = typeface
        vb.retryButton.typeface = typeface
    }

    fun setContentPadding(
        left: Int = vb.frameContent.paddingLeft,
        top: Int = vb.frameContent.paddingTop,
        right: Int = vb.frameContent.paddingRight,
        bottom: Int = vb.frameContent.paddingBottom,
    ) {
        vb.frameContent.setPadding(left, top, right, bottom)
    }

    fun setContentClipToPadding(clipToPadding: Boolean) {
        vb.frameContent.clipToPadding = clipToPadding
    }
}
