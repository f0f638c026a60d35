/*
 * Base view holder that binds the item view once at construction and leaves per-item binding to
 * subclasses.
 */
package kr.co.callalin.toy.android.ui.common.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.ItemBinding

abstract class NUISimpleRecyclerItem<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: ItemBinding = ItemBinding.bind(itemView)

    abstract fun bind(item: T)
}
