package com.zenrovel.cashblock.product.component.support.view.notice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataViewModelResult
import com.zenrovel.cashblock.domain.model.support.entity.NoticeData
import com.zenrovel.cashblock.domain.resource.style.ResourceFactory
import com.zenrovel.cashblock.domain.support.extension.extraParcel
import com.zenrovel.cashblock.domain.support.extension.launch
import com.zenrovel.cashblock.library.widget.xrecyclerview.XRecyclerViewPlaceHolder
import com.zenrovel.cashblock.product.component.support.SupportComponent
import com.zenrovel.cashblock.product.component.support.base.AppBaseActivity
import com.zenrovel.cashblock.product.component.support.base.parcel.NoticeParcel
import com.zenrovel.cashblock.product.component.support.base.viewmodel.NoticeListViewModel
import com.zenrovel.cashblock.product.component.support.databinding.AcbComponentSupportActivityNoticeListBinding
import com.zenrovel.cashblock.product.component.support.databinding.AcbComponentSupportItemNoticeBinding

/**
 * The block's notices, newest first as the server sends them; a notice opens its own view.
 * Loading, empty and error (with retry) show in the list's place.
 */
class NoticeListActivity : AppBaseActivity() {
    override val sourceName: String
        get() = "NoticeListActivity"

    private val vb: AcbComponentSupportActivityNoticeListBinding by lazy {
        AcbComponentSupportActivityNoticeListBinding.inflate(LayoutInflater.from(this))
    }
    private val parcel: NoticeParcel? by lazy { this.extraParcel<NoticeParcel>(NoticeParcel.NAME) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWith(
            contentView = vb.root,
            screenName = "block:product:support:notice-list",
            props = mapOf("serviceName" to (parcel?.blockServiceType?.value ?: "core"))
        )
        val parcel = parcel ?: run {
            finish()
            return
        }
        setColorStyle(ResourceFactory.getBlockStyle(this, parcel.blockServiceType).statusBar)
        vb.headerView.setButtonActionClose { finish() }
        vb.headerView.applyStyle(headerType = parcel.headerType, blockServiceType = parcel.blockServiceType)
        vb.bannerLinearAdView.isVisible = false

        val viewModel = NoticeListViewModel.create(application, this)
        val adapter = NoticeAdapter { notice ->
            SupportComponent.openNoticeView(this, parcel.blockServiceType, parcel.headerType.value, notice.noticeId)
        }
        vb.placeHolderList.layoutManager = LinearLayoutManager(this)
        vb.placeHolderList.adapter = adapter
        vb.placeHolderList.actionRetry { viewModel.request() }
        viewModel.result.observe(this) { result ->
            when (result) {
                is InteractDataViewModelResult.InProgress -> vb.placeHolderList.setStatus(XRecyclerViewPlaceHolder.Status.LOADING)
                is InteractDataViewModelResult.Complete -> {
                    adapter.submit(result.result)
                    vb.placeHolderList.setStatus(
                        if (result.result.isEmpty()) XRecyclerViewPlaceHolder.Status.EMPTY else XRecyclerViewPlaceHolder.Status.CONTENT
                    )
                }
                is InteractDataViewModelResult.Error -> vb.placeHolderList.setStatus(XRecyclerViewPlaceHolder.Status.ERROR)
            }
        }
        viewModel.request()
    }

    private class NoticeAdapter(private val onClick: (NoticeData) -> Unit) : RecyclerView.Adapter<NoticeAdapter.Holder>() {
        private val notices = mutableListOf<NoticeData>()

        fun submit(list: List<NoticeData>) {
            notices.clear()
            notices.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(AcbComponentSupportItemNoticeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val notice = notices[position]
            holder.vb.listItemNoticeTitle.text = notice.subject
            holder.vb.listItemNoticeDatetime.text = notice.noticeDateTime?.toString("yyyy.MM.dd")
            holder.vb.listItemNoticeLoading.isVisible = false
            holder.vb.listItemNoticeEol.isVisible = position == notices.size - 1
            holder.vb.root.setOnClickListener { onClick(notice) }
        }

        override fun getItemCount(): Int = notices.size

        class Holder(val vb: AcbComponentSupportItemNoticeBinding) : RecyclerView.ViewHolder(vb.root)
    }

    @Keep
    companion object {
        fun open(activity: Activity, parcel: NoticeParcel, finish: Boolean = false) {
            Intent(activity, NoticeListActivity::class.java).also {
                it.putExtra(NoticeParcel.NAME, parcel)
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.launch(it, null, finish)
            }
        }
    }
}
