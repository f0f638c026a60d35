/*
 * Shows the AR tutorial as swipeable pages with a tab indicator, and opens the AR map once the
 * last page is reached. The pager gets its pages from NXARTutorialAdapter. Each page change sends
 * a view log with the page number counted from 1. On the last page the close button is hidden and
 * the start button is enabled. Starting closes this screen and opens NXArMapActivity with the
 * contractNo from the launching intent.
 */
package com.callalin.nxplay.ar

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.callalin.nxplay.NXPActivity
import com.callalin.nxplay.R
import com.callalin.nxplay.a2s.PlayLog
import com.callalin.nxplay.databinding.ActivityArTutorialBinding

import java.util.HashMap

class NXARTutorialActivity: NXPActivity() {
    private val mBinding by lazy {
        ActivityArTutorialBinding.inflate(layoutInflater)
    }

    private var contractNo: Long = 0

    override fun handleBackPress() {
        // Back runs the close button's listener, which also works while that button is hidden on
        // the last page.
        mBinding.ivClose.performClick();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window background is made white before the content view is attached.
        window.setBackgroundDrawable(ColorDrawable().also { it.color = Color.WHITE })
        super.onCreate(savedInstanceState)
        setContentView(mBinding.rootView)

        // Only the top padding follows the status bar and cutout insets. The insets are returned
        // unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.rootView) { v, insets ->
            val bars = insets.getInsets(
                WindowInsetsCompat.Type.statusBars()
                        or WindowInsetsCompat.Type.displayCutout()
            )
            v.updatePadding(top = bars.top);
            insets
        }

        contractNo = intent.getLongExtra("contractNo", 0)

        mBinding.vpTutorial.adapter = NXARTutorialAdapter();

        // Every tab gets the same custom indicator view, and the mediator keeps the selected tab
        // and the current page in step.
        TabLayoutMediator(mBinding.tlIndicator, mBinding.vpTutorial) { tab, _ ->
            tab.setCustomView(R.layout.item_ar_tutorial_indicator);
        }.attach();

        mBinding.ivClose.setOnClickListener {
            finish();
        }

        mBinding.vpTutorial.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Pages are logged counting from 1: position 0 logs guideNo "1".
                var pageNum: Int = position + 1;
                val guideNum: HashMap<String, Any> = HashMap<String, Any>()
                guideNum["guideNo"] = String.format("%s", pageNum)
                PlayLog(this@NXARTutorialActivity).SendA2SViewLog("ARPlayGuide", null, guideNum)
                val adapter = mBinding.vpTutorial.adapter
                // The adapter set above has 4 items. At position 3, pageNum 4 is not below 4, so
                // close is hidden and start is enabled; earlier pages do the reverse.
                val maxPage: Int = adapter?.itemCount!!
                if (pageNum < maxPage) {
                    mBinding.ivClose.visibility = View.VISIBLE
                    mBinding.btnARStart.isEnabled = false
                } else {
                    mBinding.ivClose.visibility = View.GONE
                    mBinding.btnARStart.isEnabled = true
                }
            }
        })

        mBinding.btnARStart.setOnClickListener {
            // finish() only schedules the close, so the map activity below still starts, and this
            // tutorial does not remain behind it.
            finish()
            // putExtra returns the same Intent, so let yields the intent itself.
            val intent = Intent(this@NXARTutorialActivity, NXArMapActivity::class.java).let {
                it.putExtra("contractNo", contractNo)
            }
            startActivity(intent)
        }
    }
}
