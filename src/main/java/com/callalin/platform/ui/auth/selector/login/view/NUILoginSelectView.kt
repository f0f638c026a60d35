package com.callalin.platform.ui.auth.selector.login.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core_ktx.service.NXPService
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.adapter.NUILoginViewAdapter
import com.callalin.platform.ui.auth.adapter.NUILoginWithNexonPlayViewAdapter
import com.callalin.platform.ui.auth.util.NUILoginUtil

/**
 * The login select screen: a title (text or CI image), a description, one button per login type
 * (NUILoginViewAdapter, Nexon Play in its own row), the login-history and close buttons and the
 * terms link. A login button's tag is its login type, handed to the listener as text.
 */
class NUILoginSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun interface NUILoginButtonClickListener {
        fun onClick(tag: String)
    }

    private var membershipList: MutableList<Int> = ArrayList()
    private var formerLoginType = NXToyLoginType.LoginTypeNotLogined.value
    private var loginButtonClickListener: NUILoginButtonClickListener? = null
    private var closeButtonClickListener: View.OnClickListener? = null
    private var loginHistoryClickListener: View.OnClickListener? = null

    private val loginButtonListener = View.OnClickListener { view ->
        loginButtonClickListener?.onClick(view.tag.toString())
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.closeBtn)?.setOnClickListener { closeButtonClickListener?.onClick(it) }
        findViewById<View>(R.id.btnLoginHistory)?.setOnClickListener { loginHistoryClickListener?.onClick(it) }
    }

    fun setTitleText(title: String) {
        findViewById<TextView>(R.id.tvLoginTitleArea)?.text = title
    }

    fun setTitleTextVisibility(visibility: Int) {
        findViewById<TextView>(R.id.tvLoginTitleArea)?.visibility = visibility
    }

    fun setTitleImageVisibility(visibility: Int) {
        findViewById<ImageView>(R.id.login_title_image)?.visibility = visibility
    }

    fun setDescriptionText(description: String) {
        findViewById<TextView>(R.id.tvMessageArea)?.text = description
    }

    /** The login types to offer; Nexon Play gets its own row. */
    fun setMembershipList(membershipList: List<Int>?) {
        this.membershipList = ArrayList(membershipList ?: emptyList())
    }

    /** The type the user signed in with last, marked on its button. */
    fun setFormerLoginType(formerLoginType: Int) {
        this.formerLoginType = formerLoginType
    }

    fun setOnLoginButtonClickListener(listener: NUILoginButtonClickListener?) {
        loginButtonClickListener = listener
    }

    fun setOnCloseButtonClickListener(listener: View.OnClickListener?) {
        closeButtonClickListener = listener
    }

    fun setOnHistoryRequestClickListener(listener: View.OnClickListener?) {
        loginHistoryClickListener = listener
    }

    fun setLoginHistoryButtonVisibility(visibility: Int) {
        findViewById<View>(R.id.btnLoginHistory)?.visibility = visibility
    }

    /** Moves the login-history button from the left edge to the right one. */
    fun setLoginHistoryButtonToRight() {
        val button = findViewById<View>(R.id.btnLoginHistory) ?: return
        val params = button.layoutParams as ConstraintLayout.LayoutParams
        params.startToStart = ConstraintLayout.LayoutParams.UNSET
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        button.layoutParams = params
    }

    /** The whole selection (buttons and texts), hidden while a sign-in runs. */
    fun setLoginSelectLayoutVisibility(visibility: Int) {
        findViewById<View>(R.id.login_select_layout)?.visibility = visibility
    }

    /** Shows the terms and privacy links; the link's tag is the page address. */
    fun setTermsAndPrivacyPolicy(policyClickListener: View.OnClickListener) {
        val terms = findViewById<TextView>(R.id.login_selector_terms_policy_layout) ?: return
        terms.setOnClickListener(policyClickListener)
        terms.visibility = View.VISIBLE
    }

    /**
     * Builds the buttons from the list set before (the grid's columns follow the orientation);
     * later calls refresh them.
     */
    fun updateMembershipUI(context: Context) {
        val list = findViewById<RecyclerView>(R.id.midContainer) ?: return
        val spanCount = if (NUILoginUtil.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) 1 else 2
        val layoutManager = list.layoutManager as? GridLayoutManager
        if (layoutManager == null) {
            list.layoutManager = GridLayoutManager(context, spanCount)
        } else {
            layoutManager.spanCount = spanCount
        }
        if (list.adapter == null) {
            list.adapter = NUILoginViewAdapter(ArrayList(membershipList), formerLoginType, loginButtonListener,
                NXPService.getAuthenticationEnvironment())
        } else {
            list.swapAdapter(NUILoginViewAdapter(ArrayList(membershipList), formerLoginType, loginButtonListener,
                NXPService.getAuthenticationEnvironment()), false)
        }

        val nexonPlayList = findViewById<RecyclerView>(R.id.nexonPlayContainer) ?: return
        if (membershipList.contains(NXToyLoginType.LoginTypeNexonPlay.value)) {
            nexonPlayList.visibility = View.VISIBLE
            if (nexonPlayList.adapter == null) {
                nexonPlayList.layoutManager = GridLayoutManager(context, 1)
                nexonPlayList.adapter = NUILoginWithNexonPlayViewAdapter(loginButtonListener)
            }
        } else {
            nexonPlayList.visibility = View.GONE
        }
    }
}
