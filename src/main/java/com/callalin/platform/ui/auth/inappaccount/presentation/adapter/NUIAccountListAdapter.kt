package com.callalin.platform.ui.auth.inappaccount.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callalin.core.session.NXToySession
import com.callalin.platform.ui.R
import com.callalin.platform.ui.databinding.NuiInappAccountAddItemBinding
import com.callalin.platform.ui.databinding.NuiInappAccountListItemBinding
import com.callalin.platform.ui.util.NUILocaleManager

/**
 * Account List Adapter
 * Uses ListAdapter and DiffUtil for list updates.
 */
internal class NUIAccountListAdapter(
    private val onAccountClick: (NXToySession) -> Unit,
    private val onDeleteAccountClick: (NXToySession) -> Unit,
    private val onAddAccountClick: () -> Unit = {},
    private val maxCacheableCount: Int,
) : ListAdapter<NUIAccountListItem, RecyclerView.ViewHolder>(NUIAccountListDiffCallback) {

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is NUIAccountListItem.Account -> VIEW_TYPE_ACCOUNT
            is NUIAccountListItem.AddAccount -> VIEW_TYPE_ADD_ACCOUNT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_ACCOUNT -> {
                val binding = NuiInappAccountListItemBinding.inflate(inflater, parent, false)
                AccountViewHolder(binding)
            }
            VIEW_TYPE_ADD_ACCOUNT -> {
                val binding = NuiInappAccountAddItemBinding.inflate(inflater, parent, false)
                AddAccountViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType and onCreateViewHolder map each item type to the
        // matching holder.
        when (val item = getItem(position)) {
            is NUIAccountListItem.Account -> (holder as AccountViewHolder).bind(item, onAccountClick, onDeleteAccountClick)
            is NUIAccountListItem.AddAccount -> (holder as AddAccountViewHolder).bind(
                isEnabled = item.isEnabled,
                maxCacheableCount = maxCacheableCount,
                onClick = onAddAccountClick
            )
        }
    }

    companion object {
        private const val VIEW_TYPE_ACCOUNT = 0
        private const val VIEW_TYPE_ADD_ACCOUNT = 1

        /**
         * Resolves a theme color attribute to an ARGB color int based on the current theme.
         *
         * @param context The context containing the current theme
         * @param attrRes The theme attribute resource ID
         *
         * @return The resolved color as an ARGB integer
         */
        private fun resolveThemeColor(context: Context, @AttrRes attrRes: Int): Int {
            val typedValue = TypedValue()
            // With resolveRefs set to true, references are followed, so data holds the final value
            // rather than a resource id.
            context.theme.resolveAttribute(attrRes, typedValue, true)
            return typedValue.data
        }

        /**
         * Sets up pressed state text color effect for the root view.
         * When root view is touched, sets text color to the clicked text color and restores original colors on release.
         *
         * @param root The root view to attach touch listener to
         * @param textViews The text views whose colors should be changed on press
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun setupPressedTextColorEffect(root: View, vararg textViews: TextView) {
            // Save original text colors
            val originalColors = textViews.map { it.textColors }

            val context = root.context
            // The pressed color is resolved once per setup, from the theme of the root's context.
            val touchedColor = resolveThemeColor(context, R.attr.toyColorInAppAccountClickedText)

            // This replaces any earlier touch listener on the root. Calling it again on rebind
            // recaptures the original colors from the views' current state.
            root.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Set clicked text color when pressed
                        textViews.forEach { it.setTextColor(touchedColor) }
                    }
                    // Only UP and CANCEL restore the colors. The colors saved at setup time are
                    // put back in the same order as textViews.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Restore original text colors
                        textViews.zip(originalColors).forEach { (textView, originalColor) ->
                            textView.setTextColor(originalColor)
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the root's click listener still
                // fires after the text colors change.
                false // Return false to allow click listener to work
            }
        }
    }

    /**
     * ViewHolder for account list items
     */
    class AccountViewHolder(
        private val binding: NuiInappAccountListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // BACKGROUND makes the outline follow whatever background is set at the time, so the
            // current-user and normal backgrounds set on each bind both clip the children to their
            // shape. Setting it once here covers every later bind.
            binding.llAccountItemContainer.outlineProvider = ViewOutlineProvider.BACKGROUND
            binding.llAccountItemContainer.clipToOutline = true
        }

        /**
         * Binds account item to view
         *
         * @param item Account item
         * @param onClick Click callback
         * @param onDeleteClick Delete callback
         */
        fun bind(
            item: NUIAccountListItem.Account,
            onClick: (NXToySession) -> Unit,
            onDeleteClick: (NXToySession) -> Unit
        ) {
            bindAccountInfo(item)
            bindBackground(item.isCurrentAuthenticatedUser)
            bindVisibility(item.isCurrentAuthenticatedUser)

            // Holders are recycled between the current user and other accounts. Each branch clears
            // the listeners the other branch sets, so a reused holder never keeps a stale callback
            // or pressed-color effect.
            if (item.isCurrentAuthenticatedUser) {
                // Current authenticated user - only the logout button triggers the delete callback
                bindCurrentUserInteractions(item.session, onDeleteClick)
            } else {
                // Other accounts - item click and delete button
                bindOtherUserInteractions(item.session, onClick, onDeleteClick)
            }
        }

        /**
         * Binds account information (names, email, icons, button drawables)
         */
        private fun bindAccountInfo(item: NUIAccountListItem.Account) {
            val context = binding.root.context
            // Strings come from the localized context, while colors and drawables are resolved
            // from the plain view context.
            val localizedContext = NUILocaleManager.localizedContext(context)

            binding.tvDisplayName.text = item.displayName
            binding.tvEmail.text = item.email
            binding.tvCurrentUserHeader.text = localizedContext.getString(R.string.npres_inapp_account_current_play)
            NUIInAppAccountBindingAdapters.applyCurrentPlayHeaderIcon(binding.ivCurrentUserHeaderIcon)
            NUIInAppAccountBindingAdapters.setLoginTypeIcon(binding.ivLoginTypeIcon, item.session.type)
            NUIInAppAccountBindingAdapters.applyDeleteButtonDrawable(binding.ivDelete)
            NUIInAppAccountBindingAdapters.applyLogoutButtonDrawable(binding.flLogout)
        }

        /**
         * Binds background drawable based on whether this is the current user
         */
        private fun bindBackground(isCurrentAuthenticatedUser: Boolean) {
            val backgroundRes = if (isCurrentAuthenticatedUser) {
                R.drawable.bg_nui_inapp_account_item_current_user
            } else {
                R.drawable.bg_nui_inapp_account_list_item
            }
            binding.llAccountItemContainer.setBackgroundResource(backgroundRes)
        }

        /**
         * Binds visibility of UI elements based on whether this is the current user
         */
        private fun bindVisibility(isCurrentAuthenticatedUser: Boolean) {
            binding.llCurrentUserHeader.visibility = if (isCurrentAuthenticatedUser) View.VISIBLE else View.GONE
            binding.flLogout.visibility = if (isCurrentAuthenticatedUser) View.VISIBLE else View.GONE
            binding.ivDelete.visibility = if (isCurrentAuthenticatedUser) View.GONE else View.VISIBLE
        }

        /**
         * Binds interactions for the current authenticated user
         * - Clicking the logout button triggers the delete callback
         */
        private fun bindCurrentUserInteractions(
            session: NXToySession,
            onDeleteAccountClick: (NXToySession) -> Unit
        ) {
            // Remove pressed state touch listener
            binding.root.setOnTouchListener(null)

            // Clear click listener and set logout button listener
            binding.root.setOnClickListener(null)
            // The delete icon is hidden for the current user, but its listener from an earlier
            // bind is still cleared. Only the logout button calls the delete callback here.
            binding.ivDelete.setOnClickListener(null)
            binding.flLogout.setOnClickListener {
                onDeleteAccountClick(session)
            }
        }

        /**
         * Binds interactions for other user accounts (non-current users)
         * - Clicking the item triggers the account click callback
         * - Clicking the delete button triggers the delete callback
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun bindOtherUserInteractions(
            session: NXToySession,
            onAccountClick: (NXToySession) -> Unit,
            onDeleteAccountClick: (NXToySession) -> Unit
        ) {
            // Setup pressed state text color effect (only for non-current users)
            setupPressedTextColorEffect(
                binding.root,
                binding.tvDisplayName,
                binding.tvEmail
            )

            // Clear logout button listener
            binding.flLogout.setOnClickListener(null)

            // Account click callback
            binding.root.setOnClickListener {
                // The session is captured at bind time. The next bind replaces this listener, so a
                // recycled holder reports its newest item.
                onAccountClick(session)
            }
            // Delete button click callback
            binding.ivDelete.setOnClickListener {
                onDeleteAccountClick(session)
            }
        }
    }

    /**
     * ViewHolder for add account item
     */
    class AddAccountViewHolder(
        private val binding: NuiInappAccountAddItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds add account item to view
         * Sets click listener on root layout and applies disabled state if needed
         *
         * @param isEnabled True if enabled, false if disabled
         * @param maxCacheableCount Maximum number of cacheable accounts
         * @param onClick Click callback
         */
        fun bind(
            isEnabled: Boolean,
            maxCacheableCount: Int,
            onClick: () -> Unit
        ) {
            val context = binding.root.context
            val localizedContext = NUILocaleManager.localizedContext(context)

            bindEnabledState(isEnabled)
            NUIInAppAccountBindingAdapters.applyAddAccountIcon(binding.ivAddIcon, isEnabled)

            binding.tvAddAccount.text = localizedContext.getString(R.string.npres_add_account)

            if (isEnabled) {
                // Enabled state
                val color = resolveThemeColor(context, R.attr.toyColorOnSurface)
                // This is set before the pressed-effect setup below, because that setup saves the
                // current text colors as the ones to restore on release.
                binding.tvAddAccount.setTextColor(color)
                // maxCacheableCount fills the guide string's format argument, so a limit of 5
                // shows 5 in the description.
                val descriptionText = localizedContext.getString(R.string.npres_inapp_account_cache_count_restriction_guide, maxCacheableCount)
                binding.tvAddAccountDescription.text = descriptionText
                // Setup pressed state text color effect with both textviews
                setupPressedTextColorEffect(
                    binding.root,
                    binding.tvAddAccount,
                    binding.tvAddAccountDescription
                )
                // Click callback - only if enabled
                binding.root.setOnClickListener {
                    onClick()
                }
            } else {
                // Disabled state - change text to disabled message
                val disabledColor = resolveThemeColor(context, R.attr.toyColorOnSurfaceVariant)
                // The pressed effect is not set up in this branch, and the touch listener is
                // removed, so a disabled row keeps this color.
                binding.tvAddAccount.setTextColor(disabledColor)
                val disabledMessage = localizedContext.getString(R.string.npres_inapp_account_cache_full)
                binding.tvAddAccountDescription.text = disabledMessage
                // Remove touch listener for disabled state
                binding.root.setOnTouchListener(null)
                // Clear click listener
                binding.root.setOnClickListener(null)
            }
        }

        /**
         * Binds enabled/disabled state to the root layout
         * Clickable and focusable follow the enabled state to prevent interaction when disabled
         */
        private fun bindEnabledState(isEnabled: Boolean) {
            // A disabled, non-clickable root ignores taps even if a listener were left over. The
            // listeners are also cleared below.
            binding.root.isEnabled = isEnabled
            binding.root.isClickable = isEnabled
            binding.root.isFocusable = isEnabled
        }
    }

    /**
     * DiffUtil Callback for NUIAccountListItem
     */
    object NUIAccountListDiffCallback : DiffUtil.ItemCallback<NUIAccountListItem>() {
        override fun areItemsTheSame(oldItem: NUIAccountListItem, newItem: NUIAccountListItem): Boolean {
            return when {
                // Accounts are matched by userId. A change to the same user, such as becoming the
                // current user, is diffed as a content change and not as a remove and insert.
                oldItem is NUIAccountListItem.Account && newItem is NUIAccountListItem.Account ->
                    oldItem.session.userId == newItem.session.userId
                // Any two AddAccount items count as the same row, so toggling isEnabled rebinds
                // that row in place.
                oldItem is NUIAccountListItem.AddAccount && newItem is NUIAccountListItem.AddAccount -> true
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: NUIAccountListItem, newItem: NUIAccountListItem): Boolean {
            // This relies on the item's equals. Any field compared there, such as isEnabled or
            // isCurrentAuthenticatedUser, triggers a rebind when it differs.
            return oldItem == newItem
        }
    }
}
