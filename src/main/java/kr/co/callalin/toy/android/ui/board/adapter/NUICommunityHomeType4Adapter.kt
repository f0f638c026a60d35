/*
 * Drives the community home list as four fixed rows: main banner, sub banner, thread title and
 * thread list. getItemViewType derives a type code from the position. onCreateViewHolder maps that
 * code back to NUIType and inflates the matching binding and holder subclass. Each holder wires
 * itself to the shared view model in its own init block, which is why onBindViewHolder has nothing
 * to do and the count is fixed at 4.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.NuiMainBannerBinding
import com.zenvitec.NuiSubBannerBinding
import com.zenvitec.NuiThreadListBinding
import com.zenvitec.NuiThreadTitleBinding
import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

class NUICommunityHomeType4Adapter(
    private val viewModel: NUICommunityHomeType4ViewModel
) : RecyclerView.Adapter<NUIHomeType4ViewHolder>() {
    /**
     * code is the int view type that RecyclerView passes around. valueOrNullOf reverses it with a
     * linear search over the entries and returns null for any code outside 0 to 3.
     */
    enum class NUIType(val code: Int) {
        MAIN_BANNER(0),
        SUB_BANNER(1),
        THREAD_TITLE(2),
        THREAD_LIST(3);

        companion object {
            fun valueOrNullOf(code: Int): NUIType? {
                for (type in NUIType.values()) {
                    if (type.code == code) {
                        return type
                    }
                }
                return null
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions 0 to 2 get fixed types and every later position gets THREAD_LIST; with a count
        // of 4, only position 3 reaches the else branch.
        return when (position) {
            0 -> NUIType.MAIN_BANNER.code
            1 -> NUIType.SUB_BANNER.code
            2 -> NUIType.THREAD_TITLE.code
            else -> NUIType.THREAD_LIST.code
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NUIHomeType4ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // An unknown view type code falls back to a thread list holder instead of failing.
        val type: NUIType = NUIType.valueOrNullOf(viewType) ?: NUIType.THREAD_LIST

        // The when is exhaustive over NUIType, so a new enum entry must add a holder here, and the
        // result is typed as the common base holder.
        val holder = when(type) {
            NUIType.MAIN_BANNER -> {
                val binding = NuiMainBannerBinding.inflate(inflater, parent, false)
                NUIMainBannerViewHolder(context, viewModel, binding)
            }
            NUIType.SUB_BANNER -> {
                val binding = NuiSubBannerBinding.inflate(inflater, parent, false)
                NUISubBannerViewHolder(context, viewModel, binding)
            }
            NUIType.THREAD_TITLE -> {
                val binding = NuiThreadTitleBinding.inflate(inflater, parent, false)
                NUIThreadTitleViewHolder(context, viewModel, binding)
            }
            NUIType.THREAD_LIST -> {
                val binding = NuiThreadListBinding.inflate(inflater, parent, false)
                NUIThreadListViewHolder(context, viewModel, binding)
            }
        }
        return holder
    }

    /**
     * Nothing is bound per position. Each holder type sets itself up once in init, and since the
     * type is fixed per position, a row never receives content meant for another type.
     */
    override fun onBindViewHolder(
        holder: NUIHomeType4ViewHolder,
        position: Int
    ) {}

    override fun getItemCount(): Int {
        return 4
    }
}
