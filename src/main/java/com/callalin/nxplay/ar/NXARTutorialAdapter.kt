/*
 * Supplies the tutorial pager with one page per image in a fixed list of four drawables. Each page
 * is inflated from ArItemTutorialBinding and shows the image at its position.
 */
package com.callalin.nxplay.ar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.callalin.nxplay.R
import com.callalin.nxplay.databinding.ArItemTutorialBinding

class NXARTutorialAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The array order is the page order, and its size is the page count that the tutorial activity
     * checks to detect the last page.
     */
    private val mGuideImgResIds = arrayOf<Int>(
        R.drawable.ar_tutorial1,
        R.drawable.ar_tutorial2,
        R.drawable.ar_tutorial3,
        R.drawable.ar_tutorial4
    );

    override fun getItemCount(): Int {
        return mGuideImgResIds.size;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NXARTutorialViewHolder(
            ArItemTutorialBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        );
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates NXARTutorialViewHolder.
        var viewHolder: NXARTutorialViewHolder = holder as NXARTutorialViewHolder;
        var imgResId = mGuideImgResIds[position];

        viewHolder.mBinding.ivGuide.setImageResource(imgResId);
    }
}
