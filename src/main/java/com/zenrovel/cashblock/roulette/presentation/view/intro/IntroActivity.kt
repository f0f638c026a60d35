package com.zenrovel.cashblock.roulette.presentation.view.intro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenrovel.cashblock.domain.basement.block.BlockEntrySourceType
import com.zenrovel.cashblock.domain.support.extension.extraParcel
import com.zenrovel.cashblock.roulette.RouletteSettings
import com.zenrovel.cashblock.roulette.base.data.model.parcel.IntroViewParcel
import com.zenrovel.cashblock.roulette.base.data.preference.OpeningPreference
import com.zenrovel.cashblock.roulette.databinding.AcbRouletteActivityIntroBinding
import com.zenrovel.cashblock.roulette.presentation.AppBaseActivity
import com.zenrovel.cashblock.roulette.presentation.view.main.RouletteMainActivity

/**
 * The roulette's entry screen. The first time, three intro pages, the last one's start button
 * (actionStart) opening the main screen; later, a skeleton of the main screen while the popup
 * notices synchronize, then the main screen.
 */
internal class IntroActivity : AppBaseActivity() {

    override val sourceName: String = "IntroActivity"

    private val vb: AcbRouletteActivityIntroBinding by lazy {
        AcbRouletteActivityIntroBinding.inflate(LayoutInflater.from(this))
    }

    private val openingPreference: OpeningPreference by lazy { OpeningPreference.instance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val introViewParcel = extraParcel<IntroViewParcel>(IntroViewParcel.NAME)
        setContentViewWith(vb.root, "block:roulette:intro:view", mapOf(
            "serviceName" to RouletteSettings.blockServiceType.value,
            "source" to (introViewParcel?.source ?: 0)
        ))

        if (openingPreference.needShowIntro) {
            vb.introSkeleton.visibility = View.GONE
            vb.mainViewSkeleton.visibility = View.GONE
            vb.introContent.visibility = View.VISIBLE
            val pages = listOf<Fragment>(Intro1Fragment(), Intro2Fragment(), Intro3Fragment())
            vb.introViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int = pages.size
                override fun getItem(position: Int): Fragment = pages[position]
            }
            selectDot(0)
            vb.introViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = selectDot(position)
            })
        } else {
            vb.introContent.visibility = View.GONE
            vb.mainViewSkeleton.visibility = View.VISIBLE
            RouletteSettings.popupNoticeComponent.synchronization {
                openMain()
            }
        }
    }

    private fun selectDot(position: Int) {
        listOf(vb.introViewPagerIndicatorDot1, vb.introViewPagerIndicatorDot2, vb.introViewPagerIndicatorDot3)
            .forEachIndexed { index, dot -> dot.isSelected = index == position }
    }

    /**
     * The intro's start button: the intro is not shown again.
     */
    fun actionStart() {
        openingPreference.update(needShowIntro = false)
        openMain()
    }

    private fun openMain() {
        if (isFinishing) return
        RouletteMainActivity.open(this)
        finish()
    }

    companion object {
        fun open(activity: Activity, entrySource: BlockEntrySourceType = BlockEntrySourceType.DIRECT) {
            activity.startActivity(Intent(activity, IntroActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(IntroViewParcel.NAME, IntroViewParcel(entrySource.value))
            })
        }
    }
}
