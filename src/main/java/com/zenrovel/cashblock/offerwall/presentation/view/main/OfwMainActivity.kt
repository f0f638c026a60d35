package com.zenrovel.cashblock.offerwall.presentation.view.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenrovel.cashblock.basement.app.BlockServiceNameParcel
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataViewModelResult
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwTabData
import com.zenrovel.cashblock.library.widget.xheader.XHeaderView
import com.zenrovel.cashblock.offerwall.OfwSettings
import com.zenrovel.cashblock.offerwall.base.contractor.OfwContractor
import com.zenrovel.cashblock.offerwall.databinding.AcbOfwActivityOfferwallMainBinding
import com.zenrovel.cashblock.offerwall.presentation.AppBaseActivity
import com.zenrovel.cashblock.offerwall.presentation.viewmodel.offerwall.OfwListViewModel

/**
 * The offer wall's main screen: its header, the server's tabs as buttons and one list page a tab.
 * Without tabs (or when they fail) one page lists every section.
 */
internal class OfwMainActivity : AppBaseActivity() {

    override val sourceName: String = "OfwMainActivity"

    private val vb: AcbOfwActivityOfferwallMainBinding by lazy {
        AcbOfwActivityOfferwallMainBinding.inflate(LayoutInflater.from(this))
    }

    private val viewModel: OfwListViewModel by lazy {
        OfwListViewModel.create(application, blockServiceType, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        setContentViewWith(vb.root, OfwSettings.viewLogKey + ":main:view", mapOf("serviceName" to blockServiceType.value))

        vb.headerView.applyStyle(XHeaderView.HeaderType.MAIN, OfwSettings.blockProductType, blockServiceType)
        vb.headerView.updateTitleText(OfwContractor.configTitle(blockServiceType))
        vb.headerView.setButtonActionClose { finish() }

        viewModel.tabResult.observe(this) { result ->
            when (result) {
                is InteractDataViewModelResult.InProgress -> Unit
                is InteractDataViewModelResult.Complete -> showTabs(result.result)
                is InteractDataViewModelResult.Error -> showTabs(emptyList())
            }
        }
        viewModel.requestTab()
    }

    private fun showTabs(tabs: List<OfwTabData>) {
        val pages: List<String?> = tabs.map { it.tabId }.ifEmpty { listOf(null) }
        vb.tabButton.removeAllViews()
        tabs.forEachIndexed { index, tab ->
            vb.tabButton.addView(AppCompatTextView(this).apply {
                text = tab.name
                setPadding(24, 16, 24, 16)
                setOnClickListener { vb.vpViewpager2.currentItem = index }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        vb.vpViewpager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size
            override fun createFragment(position: Int): Fragment = OfwListFragment.create(blockServiceType, pages[position])
        }
    }

    companion object {
        fun open(activity: Activity, blockServiceType: BlockServiceType, expiredBlockSession: Boolean = false) {
            activity.startActivity(Intent(activity, OfwMainActivity::class.java).apply {
                putExtra("parcel:service-type", BlockServiceNameParcel(blockServiceType))
                putExtra("expired-block-session", expiredBlockSession)
            })
        }
    }
}
