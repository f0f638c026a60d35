package com.callalin.platform.ui.auth.accountmenu.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalin.core.toylog.ToyLog
import com.callalin.core_ktx.service.NXPService
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.accountmenu.interfaces.NUIAccountMenuOnClickListener
import com.callalin.platform.ui.auth.adapter.NUILoginViewAdapter
import com.callalin.platform.ui.auth.util.NUILoginUtil
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUILinearLayout

/**
 * The account menu's change screen (nui_account_menu_change): one button per membership (its tag
 * the login type), the login history button and, under Arena, the terms link.
 */
class NUIAccountMenuChangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NUILinearLayout(context, attrs, defStyleAttr), NUIAccountMenuOnClickListener {

    private var buttonClickListener: OnClickListener? = null
    private var closeButtonClickListener: OnClickListener? = null
    private var loginHistoryClickListener: OnClickListener? = null
    private var membershipList: MutableList<Int> = ArrayList()
    private var formerLoginType = 0

    private val clickHandler = object : NUIClickListener() {
        override fun onSwallowClick(view: View) {
            when (view.id) {
                R.id.closeBtn -> closeButtonClickListener?.onClick(view)
                R.id.btnLoginHistory -> loginHistoryClickListener?.onClick(view)
                else -> buttonClickListener?.onClick(view)
            }
        }
    }

    override fun initView() {
        findViewById<View>(R.id.backBtn)?.setOnClickListener(clickHandler)
        findViewById<View>(R.id.closeBtn)?.setOnClickListener(clickHandler)
        findViewById<View>(R.id.btnLoginHistory)?.setOnClickListener(clickHandler)
    }

    fun setAccountDescription(description: String) {
        findViewById<TextView>(R.id.account_menu_link_account_desc)?.text = description
    }

    fun setMembershipList(list: List<Int>?) {
        ToyLog.d("setMembershipList :$list")
        membershipList = list?.toMutableList() ?: ArrayList()
    }

    fun setFormerLoginType(loginType: Int) {
        formerLoginType = loginType
    }

    fun setLoginHistoryButtonToRight() {
        val button = findViewById<View>(R.id.btnLoginHistory) ?: return
        (button.layoutParams as? LinearLayout.LayoutParams)?.let {
            it.gravity = Gravity.END
            button.layoutParams = it
        }
    }

    fun setLoginHistoryButtonVisibility(visibility: Int) {
        findViewById<View>(R.id.btnLoginHistory)?.visibility = visibility
    }

    fun setLoginHistoryClickListener(listener: OnClickListener?) {
        loginHistoryClickListener = listener
    }

    /** The terms and privacy policy link; its tag is the page's address, which the listener opens. */
    fun setTermsAndPrivacyPolicy(listener: OnClickListener) {
        findViewById<View>(R.id.account_menu_change_terms_policy_layout)?.apply {
            setOnClickListener(listener)
            visibility = View.VISIBLE
        }
    }

    fun setTitleImageVisibility(visibility: Int) {
        findViewById<View>(R.id.account_menu_selector_title_image)?.visibility = visibility
    }

    /** One column in portrait, two in landscape; the buttons are made once. */
    fun updateMembershipUI(context: Context) {
        val container = findViewById<RecyclerView>(R.id.midContainer)
        val spanCount = if (NUILoginUtil.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) 1 else 2
        val layoutManager = container.layoutManager as? GridLayoutManager
        if (layoutManager == null) {
            container.layoutManager = GridLayoutManager(context, spanCount)
        } else {
            layoutManager.spanCount = spanCount
        }
        if (container.adapter == null) {
            container.adapter = NUILoginViewAdapter(membershipList, formerLoginType, clickHandler, NXPService.getAuthenticationEnvironment())
        } else {
            container.adapter?.notifyDataSetChanged()
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        buttonClickListener = listener
    }

    override fun setCloseButtonClickListener(listener: OnClickListener?) {
        closeButtonClickListener = listener
    }
}
