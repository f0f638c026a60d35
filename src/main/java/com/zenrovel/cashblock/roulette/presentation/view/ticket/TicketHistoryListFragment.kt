/*
 * Shows a paged list of ticket history entries for a single query date inside a
 * placeholder-wrapped recycler view. The fragment is built through create, which stores the date
 * as a string argument; onViewCreated parses it back, creates the view model, observes its results
 * and then starts the first request. InProgress, Error and Complete results switch the placeholder
 * status and the loading dialog, and Complete results feed the inner adapter, which either
 * replaces or appends rows. The last row shows a "more" control while the latest result reports a
 * next page, and tapping it asks the view model for that page.
 */
package com.zenrovel.cashblock.roulette.presentation.view.ticket

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataViewModelResult
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketHistoryData
import com.zenrovel.cashblock.domain.support.extension.toLocale
import com.zenrovel.cashblock.library.toast.ToastView
import com.zenrovel.cashblock.library.widget.xrecyclerview.XRecyclerViewPlaceHolder
import com.zenrovel.cashblock.roulette.R
import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteFragmentTicketHistoryBinding
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteItemTicketHistoryBinding
import com.zenrovel.cashblock.roulette.presentation.AppBaseFragment
import com.zenrovel.cashblock.roulette.presentation.viewmodel.ticket.TicketHistoryViewModel
import org.joda.time.DateTime

class TicketHistoryListFragment :
    AppBaseFragment<AcbRouletteFragmentTicketHistoryBinding>(
        AcbRouletteFragmentTicketHistoryBinding::inflate
    ) {
    /**
     * Stays null when the date argument is missing or the view model factory returns null, so
     * every use goes through a safe call.
     */
    private var viewModel: TicketHistoryViewModel? = null
    override val sourceName: String = "TicketHistoryListFragment"
    private val adapter: TicketHistoryContentAdapter by lazy { TicketHistoryContentAdapter() }

    @Keep
    companion object {
        /**
         * Bundle key shared by create, which writes the date, and onViewCreated, which reads it
         * back.
         */
        private const val QueryDate = "queryDate"

        fun create(queryDate: DateTime): TicketHistoryListFragment {
            return TicketHistoryListFragment().also { fragment ->
                val bundle = Bundle().apply {
                    // Joda's toString gives an ISO-8601 string, which the DateTime(String)
                    // constructor in onViewCreated parses back into a date.
                    putString(QueryDate, queryDate.toString())
                }
                fragment.arguments = bundle
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.placeHolderList.run {
            // Starts in LOADING so the list shows progress before the first result arrives.
            setStatus(XRecyclerViewPlaceHolder.Status.LOADING)
            layoutManager = LinearLayoutManager(this@TicketHistoryListFragment.requireContext())
            // Retry from the error state reruns the query through requestRefresh and does nothing
            // while no view model exists.
            actionRetry {
                viewModel?.requestRefresh()
            }
            setRetryButtonResource(R.drawable.acb_roulette_dr_self_selector_major)
            context?.let { context ->
                ResourcesCompat.getFont(context, R.font.cashblock_font_base)?.let { typeface ->
                    setFontFamily(typeface)
                }
            }
            // Converts 58 dp to pixels with rounding, using the system display metrics; at density
            // 2.75 this is 58 * 2.75 + 0.5 = 160 px.
            val bottomPadding = (58 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            setContentPadding(bottom = bottomPadding)
            // With clipping off, rows scroll through the bottom padding area, while the last row
            // can still scroll clear of it.
            setContentClipToPadding(false)
            // Inside run, the bare name means the placeholder's own adapter property, so the
            // qualified this is needed to pick the fragment's lazy adapter.
            adapter = this@TicketHistoryListFragment.adapter
        }
        val appContext = RouletteSettings.appContext
        // If the argument is missing or the factory returns null, the elvis branch below shows the
        // error state instead.
        arguments?.getString(QueryDate)?.let { queryTime ->
            viewModel = TicketHistoryViewModel.create(
                application = appContext,
                dateTime = DateTime(queryTime),
                viewModelStoreOwner = this@TicketHistoryListFragment
            )?.also { viewModel ->
                viewModel.result?.observe(this@TicketHistoryListFragment.viewLifecycleOwner) { viewModeResult ->
                    when (viewModeResult) {
                        is InteractDataViewModelResult.InProgress -> {
                            loadingView?.show(false)
                            // During a refresh or next-page load, rows already shown stay visible;
                            // the status switches to LOADING only while no content is on screen.
                            if (binding.placeHolderList.getStatus() != XRecyclerViewPlaceHolder.Status.CONTENT) {
                                binding.placeHolderList.setStatus(XRecyclerViewPlaceHolder.Status.LOADING)
                            }
                        }

                        is InteractDataViewModelResult.Error -> {
                            loadingView?.dismiss()
                            binding.placeHolderList.setStatus(
                                XRecyclerViewPlaceHolder.Status.ERROR
                            )
                        }

                        is InteractDataViewModelResult.Complete -> {
                            // An append result comes from a next-page load; an empty one means
                            // there are no further pages, so a toast appears and the current rows
                            // stay.
                            if (viewModeResult.result.isAppendResult) {
                                if (viewModeResult.result.list.isNotEmpty()) {
                                    adapter.setAdapterData(viewModeResult.result)
                                    // The loading dialog is dismissed 750 ms after the data is
                                    // handed to the adapter, posted through leakHandler.
                                    leakHandler.postDelayed({
                                        loadingView?.dismiss()
                                    }, 750)
                                } else {
                                    ToastView.show(
                                        appContext,
                                        R.string.acb_roulette_string_ticket_history_no_more_message
                                    )
                                    leakHandler.post {
                                        loadingView?.dismiss()
                                    }
                                }
                            } else {
                                // A non-append result replaces the whole list, and an empty one
                                // switches the placeholder to EMPTY.
                                if (viewModeResult.result.list.isNotEmpty()) {
                                    adapter.setAdapterData(viewModeResult.result)
                                    leakHandler.postDelayed({
                                        loadingView?.dismiss()
                                    }, 750)
                                } else {
                                    binding.placeHolderList.setStatus(XRecyclerViewPlaceHolder.Status.EMPTY)
                                    leakHandler.postDelayed({
                                        loadingView?.dismiss()
                                    }, 750)
                                }
                            }
                        }

                        else -> { /*Do nothing*/
                        }
                    }
                }
            }
        } ?: run {
            // Without a view model there is nothing to retry, so the retry action set earlier is
            // replaced by one that does nothing.
            binding.placeHolderList.setStatus(XRecyclerViewPlaceHolder.Status.ERROR)
            binding.placeHolderList.actionRetry {
            }
        }
        // Runs after the observer is registered, so the first results reach it.
        viewModel?.request()
    }

    inner class TicketHistoryContentAdapter :
        RecyclerView.Adapter<TicketHistoryContentAdapter.ItemViewHolder>() {
        private val itemList = mutableListOf<TicketHistoryData>()
        /**
         * Taken from the latest result and read at bind time to decide whether the last row shows
         * the "more" control.
         */
        private var hasNextPage: Boolean = false
        /**
         * Kept equal to itemList.size by setAdapterData and returned by getItemCount.
         */
        private var itemCount: Int = itemList.size
        /**
         * Appending adds rows at the end and notifies only that range; with 20 rows and a 10-row
         * page this inserts at 20 with count 10, giving itemCount 30. Replacing clears the list
         * and notifies a full change.
         */
        fun setAdapterData(result: TicketHistoryViewModel.TicketHistoryResult) {
            hasNextPage = result.hasNextPage
            if (result.isAppendResult) {
                val start = itemList.size
                val itemCount = result.list.size
                if (itemCount > 0) {
                    itemList.addAll(result.list)
                    this.itemCount = this.itemCount + itemCount
                    notifyItemRangeInserted(start, itemCount)
                }
            } else {
                itemList.clear()
                itemList.addAll(result.list)
                itemCount = result.list.size
                notifyDataSetChanged()
            }
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // isLast is measured against itemCount, so only the final row can show the "more"
            // control.
            holder.bindingItemView(itemList[position], position == itemCount - 1)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val ib = AcbRouletteItemTicketHistoryBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false
            )
            return ItemViewHolder(ib)
        }

        override fun getItemCount(): Int = itemCount

        inner class ItemViewHolder(private val ib: AcbRouletteItemTicketHistoryBinding) :
            RecyclerView.ViewHolder(ib.root) {
            /**
             * The type code picks the label, badge background, amount colour, icon and alpha. Type
             * 1 is highlighted, type 2 is grey at full opacity, and type 3 and unknown codes are
             * grey at 0.7 alpha. Every branch sets all of these because holders are recycled and
             * would otherwise keep the previous row's look.
             */
            fun bindingItemView(entity: TicketHistoryData, isLast: Boolean) {
                when (entity.type) {
                    1 -> {
                        ib.listItemType.setText(R.string.acb_roulette_string_ticket_history_type_1)
                        ib.listItemType.setBackgroundResource(R.drawable.acb_roulette_dr_self_rectangle_hex_ef5350)
                        ib.listItemAmount.setTextColor(Color.parseColor("#EF5350"))
                        ib.listItemAmount.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.acb_roulette_dr_self_ic_ticket_small,
                            0
                        )
                        ib.listItemAmount.alpha = 1.0f
                    }

                    2 -> {
                        ib.listItemType.setText(R.string.acb_roulette_string_ticket_history_type_2)
                        ib.listItemType.setBackgroundResource(R.drawable.acb_roulette_dr_self_rectangle_hex_818181)
                        ib.listItemAmount.setTextColor(Color.parseColor("#818181"))
                        ib.listItemAmount.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.acb_roulette_dr_self_ic_ticket_small_dimmed,
                            0
                        )
                        ib.listItemAmount.alpha = 1.0f
                    }

                    3 -> {
                        ib.listItemType.setText(R.string.acb_roulette_string_ticket_history_type_3)
                        ib.listItemType.setBackgroundResource(R.drawable.acb_roulette_dr_self_rectangle_hex_f7f7f7)
                        ib.listItemAmount.setTextColor(Color.parseColor("#818181"))
                        ib.listItemAmount.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.acb_roulette_dr_self_ic_ticket_small_dimmed, 0
                        )
                        ib.listItemAmount.alpha = 0.7f
                    }

                    else -> {
                        ib.listItemType.setText(R.string.acb_roulette_string_ticket_history_type_0)
                        ib.listItemType.setBackgroundResource(R.drawable.acb_roulette_dr_self_rectangle_hex_f7f7f7)
                        ib.listItemAmount.setTextColor(Color.parseColor("#818181"))
                        ib.listItemAmount.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.acb_roulette_dr_self_ic_ticket_small_dimmed, 0
                        )
                        ib.listItemAmount.alpha = 0.7f
                    }
                }
                // Only an empty title falls back to the placeholder string; a title of spaces is
                // shown as it is.
                ib.listItemTitle.text = entity.title.ifEmpty {
                    this@TicketHistoryListFragment.getString(R.string.acb_roulette_string_ticket_history_is_empty)
                }
                // A missing date gives null text, which the TextView shows as empty.
                ib.listItemCreateDateTime.text = entity.createDateTime?.toString("yyyy.MM.dd HH:mm:ss")
                ib.listItemAmount.text = entity.amount.toLocale()
                // Set on every bind so that a recycled holder cannot keep a VISIBLE "more" control
                // from an earlier last row.
                ib.listItemMore.visibility = if (hasNextPage && isLast) View.VISIBLE else View.GONE
                ib.listItemMore.setOnClickListener {
                    // Hidden at once on tap, because inserting a page with notifyItemRangeInserted
                    // does not rebind this row, so its visibility would not otherwise be updated.
                    ib.listItemMore.visibility = View.GONE
                    // The next page arrives through the result observer in onViewCreated and
                    // reaches setAdapterData there.
                    viewModel?.requestNextPage()
                }
            }
        }
    }
}
