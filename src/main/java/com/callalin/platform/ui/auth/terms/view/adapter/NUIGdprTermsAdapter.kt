package com.callalin.platform.ui.auth.terms.view.adapter

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.callalin.platform.ui.auth.terms.viewmodel.NUITermsRecyclerItem
import com.callalin.platform.ui.databinding.NuiTermsRecyclerItemBinding

/**
 * The GDPR terms rows: the title carries its links (tapped in the text, while the row is
 * enabled) instead of a detail arrow.
 */
internal class NUIGdprTermsAdapter : ListAdapter<NUITermsRecyclerItem, NUITermsAdapter.ViewHolder>(NUITermsAdapter.DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NUITermsAdapter.ViewHolder =
        object : NUITermsAdapter.ViewHolder(NuiTermsRecyclerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
            override fun bind(item: NUITermsRecyclerItem) {
                super.bind(item)
                binding.arrowButton.visibility = View.GONE
                binding.description.movementMethod = LinkMovementMethod.getInstance()
            }
        }

    override fun onBindViewHolder(holder: NUITermsAdapter.ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onViewRecycled(holder: NUITermsAdapter.ViewHolder) {
        holder.unbind()
    }
}
