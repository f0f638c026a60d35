package com.callalin.platform.ui.community

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the Type4 home: main banners, sub banners, the thread title or the threads. */
sealed class NUIHomeType4ViewHolder(
    val context: Context,
    internal val viewModel: NUICommunityHomeType4ViewModel,
    root: View
) : RecyclerView.ViewHolder(root)
