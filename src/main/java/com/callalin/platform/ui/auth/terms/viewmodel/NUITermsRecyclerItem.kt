/*
 * Row model for one term in a terms-agreement list. It wraps an NXToyTerm and holds the row's
 * checked and enabled state. Setting checked writes isAgree back to the term and notifies
 * checked-change listeners in deque order. Each item is itself such a listener and reacts only to
 * its parent item, so a child row follows its parent. For GDPR terms, the title's #{target}
 * placeholders are replaced when the item is built, and the description switches between a linked
 * and an unlinked SpannableString as enabled changes, with property listeners told of each change.
 */
package com.callalin.platform.ui.auth.terms.viewmodel

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import com.callalin.core.session.model.NXToyTerm
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.CopyOnWriteArraySet

internal data class NUITermsRecyclerItem(
    private val termsData: NXToyTerm,
    private val titlePrefix: String,
    private var _enabled: Boolean,
) : NUITermsCheckedChangeListener {

    val id: Int = termsData.termID
    val parentTermsID: Int = termsData.pTermsID
    val optional: Int = termsData.optional
    val types: List<String> = termsData.type ?: emptyList()

    var termsItemClickListener: NUITermsItemClickListener? = null

    /**
     * A var because initRichTitle rewrites it, and trim drops the leading space when titlePrefix
     * is empty.
     */
    private var title = "$titlePrefix ${termsData.title}".trim()
    private val linkInfoList = mutableListOf<LinkInfo>()

    private val checkBoxChangeListeners: ConcurrentLinkedDeque<NUITermsCheckedChangeListener> by lazy { ConcurrentLinkedDeque() }
    private val propertyChangeListeners: MutableSet<NUITermsPropertyChangeListener> by lazy {
        CopyOnWriteArraySet()
    }
    /**
     * Built lazily, so the spans are made from the title only after initRichTitle has replaced the
     * placeholders, and each variant is built once.
     */
    private val richContentEnableStatusDescription by lazy {
        createSpannableTitle(true)
    }
    private val richContentDisableStatusDescription by lazy {
        createSpannableTitle(false)
    }

    private var _description: CharSequence = ""
    val description: CharSequence
        get() {
            return _description
        }

    var enabled: Boolean
        get() {
            return _enabled
        }
        /**
         * Only onCheckedChanged sets this. Listeners hear ENABLED only on a real change, and GDPR
         * terms then rebuild the description and also send DESCRIPTION.
         */
        private set(value) {
            if (_enabled != value) {
                _enabled = value
                notifyPropertyChangeEvent(PropertyType.ENABLED)
                when (termsData.getExposureType()) {
                    NXToyTerm.ExposureType.GDPR -> updateRichContent()
                    else -> {}
                }
            }
        }

    var checked: Boolean = false
        set(isChecked) {
            // Returning early on an unchanged value avoids rewriting isAgree and notifying again,
            // which stops linked items from calling each other without end.
            if (field == isChecked) return

            // isAgree is 1 when checked and 2 when unchecked.
            termsData.isAgree = when (isChecked) {
                true -> 1
                false -> 2
            }
            field = isChecked
            notifyCheckedChangeEvent()
        }

    init {
        when (termsData.getExposureType()) {
            NXToyTerm.ExposureType.NORMAL -> {
                _description = title
            }
            NXToyTerm.ExposureType.GDPR -> {
                initRichTitle()
                updateRichContent()
            }
        }
    }

    /**
     * HIGH listeners go to the front of the deque, so they are notified before LOW ones, and the
     * HIGH listener added last runs first.
     */
    fun addCheckedChangeListener(listener: NUITermsCheckedChangeListener, priority: NUITermsCheckedChangeListener.Priority) {
        when (priority) {
            NUITermsCheckedChangeListener.Priority.LOW -> checkBoxChangeListeners.addLast(listener)
            NUITermsCheckedChangeListener.Priority.HIGH -> checkBoxChangeListeners.addFirst(listener)
        }
    }

    fun removeCheckedChangeListener(listener: NUITermsCheckedChangeListener) {
        checkBoxChangeListeners.remove(listener)
    }

    fun addPropertyChangeListener(listener: NUITermsPropertyChangeListener) {
        propertyChangeListeners.add(listener)
    }

    fun removePropertyChangeListener(listener: NUITermsPropertyChangeListener) {
        propertyChangeListeners.remove(listener)
    }

    /**
     * For example, when the parent is unchecked, this row is unchecked too, which notifies its own
     * listeners, and it is disabled. When the parent is checked, the row is only enabled and its
     * checked state is left as it was.
     */
    override fun onCheckedChanged(item: NUITermsRecyclerItem, isChecked: Boolean) {
        if (parentTermsID != item.id) return

        if (isChecked.not()) checked = isChecked
        enabled = isChecked
    }

    /**
     * After this, checked changes reach no listener and span clicks do nothing.
     */
    fun onCleared() {
        checkBoxChangeListeners.clear()
        propertyChangeListeners.clear()
        termsItemClickListener = null
    }

    private fun createClickableSpan(clickAction: (View) -> Unit): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickAction(widget)
            }
        }
    }

    /**
     * The disabled style has no spans. The click listener is read when the span is clicked, so a
     * listener set after construction still gets clicks.
     */
    private fun createSpannableTitle(isEnabledStyle: Boolean): SpannableString {
        val spannableTitle = SpannableString(title)
        if (isEnabledStyle) {
            linkInfoList.forEach { linkInfo ->
                val startIndex = linkInfo.startIndex
                val endIndex = startIndex + linkInfo.replacedText.length
                spannableTitle.setSpan(
                    createClickableSpan {
                        termsItemClickListener?.onClickSpannableText(linkInfo.link)
                    },
                    startIndex,
                    endIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        return spannableTitle
    }

    private fun initRichTitle() {
        // Copies are taken so wrapping target does not change the replacement objects held by
        // termsData.
        val richContentList =
            (termsData.titleReplacements ?: emptyList())
                .map { it.copy() }
                .map {
                    it.target = "#{${it.target}}"
                    it
                }
                .sortedBy { title.indexOf(it.target, ignoreCase = false) }

        for (richContent in richContentList) {
            // The index is searched in the current title. For example, "A #{x} B #{y}" with x
            // replaced by "link" becomes "A link B #{y}", giving x the range 2..6 and then y the
            // start 9.
            val startIndex = title.indexOf(richContent.target, ignoreCase = false)
            if (startIndex == -1) continue

            title = title.replaceFirst(richContent.target, richContent.replacement)
            linkInfoList += LinkInfo(
                startIndex = startIndex,
                replacedText = richContent.replacement,
                link = richContent.link,
            )
        }
    }

    private fun notifyCheckedChangeEvent() {
        checkBoxChangeListeners.forEach { listener ->
            listener.onCheckedChanged(this, checked)
        }
    }

    private fun notifyPropertyChangeEvent(property: PropertyType) {
        propertyChangeListeners.forEach { listener ->
            listener.onPropertyChanged(item = this, property)
        }
    }

    /**
     * DESCRIPTION is sent even from init, before any listener can be registered.
     */
    private fun updateRichContent() {
        _description = when {
            _enabled -> richContentEnableStatusDescription
            else -> richContentDisableStatusDescription
        }

        notifyPropertyChangeEvent(PropertyType.DESCRIPTION)
    }

    /**
     * Both methods have empty default bodies, so an implementer overrides only the one it needs.
     */
    interface NUITermsItemClickListener {
        fun onClickTerms(termsID: Int) {}
        fun onClickSpannableText(link: String) {}
    }

    enum class PropertyType {
        ENABLED,
        DESCRIPTION
    }

    /**
     * A span covers startIndex up to startIndex plus the length of replacedText.
     */
    data class LinkInfo(
        val startIndex: Int,
        val replacedText: String,
        val link: String,
    )

    interface NUITermsPropertyChangeListener {
        fun onPropertyChanged(item: NUITermsRecyclerItem, property: PropertyType)
    }
}
