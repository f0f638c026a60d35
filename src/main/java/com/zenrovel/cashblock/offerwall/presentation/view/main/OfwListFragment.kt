package com.zenrovel.cashblock.offerwall.presentation.view.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.cashblock.basement.app.BlockServiceNameParcel
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataViewModelResult
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwAdvertiseData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwSectionData
import com.zenrovel.cashblock.library.widget.xrecyclerview.XRecyclerViewPlaceHolder
import com.zenrovel.cashblock.offerwall.base.data.model.parcel.OfferWallViewParcel
import com.zenrovel.cashblock.offerwall.databinding.AcbOfwFragmentOfferwallListBinding
import com.zenrovel.cashblock.offerwall.databinding.AcbOfwItemOfferwallListBinding
import com.zenrovel.cashblock.offerwall.databinding.AcbOfwItemOfferwallSectionBinding
import com.zenrovel.cashblock.offerwall.presentation.AppBaseFragment
import com.zenrovel.cashblock.offerwall.presentation.viewmodel.offerwall.OfwListViewModel

/**
 * One page of the offer wall: the sections of its tab (all of them without a tab) and their
 * offers. Loading, empty and error (with retry) show in the list's place.
 */
internal class OfwListFragment : AppBaseFragment<AcbOfwFragmentOfferwallListBinding>(AcbOfwFragmentOfferwallListBinding::inflate) {

    override val sourceName: String = "OfwListFragment"

    private val tabId: String? by lazy { arguments?.getString(TabId) }
    private val adapter = SectionAdapter { offer, position ->
        OfwViewActivity.open(requireActivity(), blockServiceType,
            OfferWallViewParcel(offer.advertiseId, position, offer.title, offer.reward, offer.description))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAvailable() || arguments?.containsKey("parcel:service-type") != true) return
        val viewModel = OfwListViewModel.create(requireActivity().application, blockServiceType, this)
        binding.placeHolderRecyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@OfwListFragment.adapter
            actionRetry { viewModel.requestList(tabId) }
        }
        viewModel.listResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is InteractDataViewModelResult.InProgress ->
                    binding.placeHolderRecyclerView.setStatus(XRecyclerViewPlaceHolder.Status.LOADING)
                is InteractDataViewModelResult.Complete -> {
                    adapter.submit(result.result)
                    binding.placeHolderRecyclerView.setStatus(
                        if (adapter.itemCount == 0) XRecyclerViewPlaceHolder.Status.EMPTY else XRecyclerViewPlaceHolder.Status.CONTENT
                    )
                }
                is InteractDataViewModelResult.Error ->
                    binding.placeHolderRecyclerView.setStatus(XRecyclerViewPlaceHolder.Status.ERROR)
            }
        }
        viewModel.needRefreshList.observe(viewLifecycleOwner) { needRefresh ->
            if (needRefresh) viewModel.requestList(tabId)
        }
        viewModel.requestList(tabId)
    }

    /**
     * Each section's title row followed by its offers; a tap on an offer's row hands it on with its
     * position.
     */
    private class SectionAdapter(private val onOffer: (OfwAdvertiseData, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val rows = mutableListOf<Any>()

        fun submit(sections: List<OfwSectionData>) {
            rows.clear()
            sections.forEach { section ->
                rows.add(section)
                rows.addAll(section.advertises)
            }
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int = if (rows[position] is OfwSectionData) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 0) SectionHolder(AcbOfwItemOfferwallSectionBinding.inflate(inflater, parent, false))
            else ItemHolder(AcbOfwItemOfferwallListBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is SectionHolder -> holder.vb.sectionTitle.text = (rows[position] as OfwSectionData).title
                is ItemHolder -> (rows[position] as OfwAdvertiseData).let {
                    holder.vb.itemTitle.text = it.title
                    holder.vb.itemDescription.text = it.description
                    holder.vb.itemRewardAmount.text = it.reward.toString()
                    holder.vb.root.setOnClickListener { _ -> onOffer(it, holder.bindingAdapterPosition) }
                }
            }
        }

        override fun getItemCount(): Int = rows.size

        class SectionHolder(val vb: AcbOfwItemOfferwallSectionBinding) : RecyclerView.ViewHolder(vb.root)
        class ItemHolder(val vb: AcbOfwItemOfferwallListBinding) : RecyclerView.ViewHolder(vb.root)
    }

    companion object {
        private const val TabId = "tab-id"

        fun create(blockServiceType: BlockServiceType, tabId: String?): OfwListFragment = OfwListFragment().apply {
            arguments = Bundle().apply {
                putParcelable("parcel:service-type", BlockServiceNameParcel(blockServiceType))
                putString(TabId, tabId)
            }
        }
    }
}
