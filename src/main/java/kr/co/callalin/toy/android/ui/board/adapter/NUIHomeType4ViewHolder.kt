/*
 * Sealed base for the home row holders, so subclasses must share this package and module; each
 * keeps its context and view model.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

sealed class NUIHomeType4ViewHolder constructor(
    val context: Context,
    val viewModel: NUICommunityHomeType4ViewModel,
    root: View
) : RecyclerView.ViewHolder(root)
