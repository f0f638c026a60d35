package com.callalin.platform.ui.plate.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.databinding.NuiBasePlateRecipeItemBinding
import com.callalin.platform.ui.plate.model.NUIRecipe

/** The plate's buttons: one cell per recipe, labelled with its title; a click hands the recipe on. */
class NUIPlateAdapter(private val onClick: (NUIRecipe) -> Unit) :
    ListAdapter<NUIRecipe, NUIPlateAdapter.RecipeViewHolder>(DIFF) {

    class RecipeViewHolder(val binding: NuiBasePlateRecipeItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeViewHolder =
        RecipeViewHolder(NuiBasePlateRecipeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecipeViewHolder, position: Int) {
        val recipe = getItem(position)
        holder.binding.setTitle(recipe.title)
        holder.binding.setOnClickListener(object : NUIClickListener() {
            override fun onSwallowClick(view: View) {
                onClick(recipe)
            }
        })
        holder.binding.executePendingBindings()
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<NUIRecipe>() {
            override fun areItemsTheSame(oldItem: NUIRecipe, newItem: NUIRecipe) = oldItem.code == newItem.code && oldItem.title == newItem.title
            override fun areContentsTheSame(oldItem: NUIRecipe, newItem: NUIRecipe) = oldItem == newItem
        }
    }
}
