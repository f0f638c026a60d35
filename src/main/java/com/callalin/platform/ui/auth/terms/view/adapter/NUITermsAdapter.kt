package com.callalin.platform.ui.auth.terms.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callalin.platform.ui.auth.terms.viewmodel.NUITermsRecyclerItem
import com.callalin.platform.ui.databinding.NuiTermsRecyclerItemBinding

/**
 * The terms rows: a check box that agrees to the term, its title and an arrow that opens the
 * term's detail. A row follows its item (checked, enabled) while it is bound.
 */
internal class NUITermsAdapter : ListAdapter<NUITermsRecyclerItem, NUITermsAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(NuiTermsRecyclerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.unbind()
    }

    internal open class ViewHolder(val binding: NuiTermsRecyclerItemBinding) :
        RecyclerView.ViewHolder(binding.root), NUITermsRecyclerItem.NUITermsPropertyChangeListener,
        com.callalin.platform.ui.auth.terms.viewmodel.NUITermsCheckedChangeListener {
        private var item: NUITermsRecyclerItem? = null

        open fun bind(item: NUITermsRecyclerItem) {
            unbind()
            this.item = item
            binding.description.text = item.description
            binding.checkBox.setOnCheckedChangeListener(null)
            binding.checkBox.isChecked = item.checked
            applyEnabled(item.enabled)
            binding.checkBox.setOnCheckedChangeListener { _, isChecked -> item.checked = isChecked }
            binding.description.setOnClickListener { if (item.enabled) item.checked = !item.checked }
            binding.arrowButton.visibility = View.VISIBLE
            binding.arrowButton.setOnClickListener { item.termsItemClickListener?.onClickTerms(item.id) }
            item.addPropertyChangeListener(this)
            item.addCheckedChangeListener(this, com.callalin.platform.ui.auth.terms.viewmodel.NUITermsCheckedChangeListener.Priority.LOW)
        }

        fun unbind() {
            item?.removePropertyChangeListener(this)
            item?.removeCheckedChangeListener(this)
            item = null
        }

        private fun applyEnabled(enabled: Boolean) {
            binding.checkBox.isEnabled = enabled
            binding.description.isEnabled = enabled
        }

        override fun onPropertyChanged(item: NUITermsRecyclerItem, property: NUITermsRecyclerItem.PropertyType) {
            when (property) {
                NUITermsRecyclerItem.PropertyType.ENABLED -> applyEnabled(item.enabled)
                NUITermsRecyclerItem.PropertyType.DESCRIPTION -> binding.description.text = item.description
            }
        }

        override fun onCheckedChanged(item: NUITermsRecyclerItem, isChecked: Boolean) {
            if (binding.checkBox.isChecked != isChecked) {
                binding.checkBox.isChecked = isChecked
            }
        }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<NUITermsRecyclerItem>() {
            override fun areItemsTheSame(oldItem: NUITermsRecyclerItem, newItem: NUITermsRecyclerItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: NUITermsRecyclerItem, newItem: NUITermsRecyclerItem) = oldItem === newItem
        }
    }
}
