/*
 * Hosts a stack of child fragments in a dialog that has a title, a back button, a close button and
 * a progress bar. The subclass's root fragment is shown without a back-stack entry. navigate
 * replaces the container content and wires each NUIFragment to this dialog as its controller. Back
 * pops the child stack; at the root, it reports through willCloseDialog and hands off to the base
 * dialog. Close always reports and then dismisses.
 */
package com.callalin.platform.ui

import android.app.Fragment
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.zenvitec.R
import kr.co.callalin.mdev.android.view.listener.NXClickListener
import kr.co.callalin.toy.android.ui.NPDialogBase

abstract class NUINavigationDialogBase : NPDialogBase(), NUINavigation, NUIProgress {
    private var titleTextView: TextView? = null
    private var backBtn: View? = null
    private var closeBtn: View? = null
    private var progressBar: ProgressBar? = null

    /**
     * 프로그레스 동작 중에 디바이스 백 버튼 클릭에 대한 이벤트 처리를 차단합니다. 기본값은 true
     */
    var ignoreDeviceBackEventWhenProgress = true

    /**
     * 다이얼로그가 닫히는 원인
     */
    enum class CloseEventSource {
        /**
         * 디바이스의 백버튼이 클릭된 경우
         */
        DeviceBackButton,

        /**
         * 닫기 버튼이 클릭된 경우
         */
        CloseButton,

        /**
         * close가 다이얼로그가 아닌 프레그먼트와 함께 호출된 경우
         */
        ChildFragment
    }

    override fun activityCreated() {
        super.activityCreated()
        // The root is not added to the back stack, so back at the root takes the close path
        // instead of popping to an empty container.
        navigate(onCreateRootFragment(arguments), false)
    }

    abstract fun onCreateRootFragment(args: Bundle?): NUIFragment

    override fun hideProgress() {
        if (progressBar != null) progressBar!!.visibility = View.GONE
        // Requires the dialog to exist. Clearing FLAG_NOT_TOUCH_MODAL restores modal touch
        // handling.
        dialog!!.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
    }

    override fun showProgress() {
        if (progressBar != null) progressBar!!.visibility = View.VISIBLE
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window pass to the windows behind
        // it while progress shows.
        dialog!!.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
    }

    private val navigationUIClickHandler: NXClickListener

    init {
        // Both buttons pass the dialog itself, which makes close report CloseButton.
        navigationUIClickHandler = object : NXClickListener() {
            override fun onSwallowClick(v: View) {
                when (v.id) {
                    R.id.backBtn -> {
                        back(this@NUINavigationDialogBase)
                    }
                    R.id.closeBtn -> {
                        close(this@NUINavigationDialogBase)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Device back is ignored while progress is visible, unless
        // ignoreDeviceBackEventWhenProgress is turned off.
        if (ignoreDeviceBackEventWhenProgress && progressBar != null && progressBar!!.visibility == View.VISIBLE) {
            return
        }
        back(this)
    }

    override fun back(fragment: Fragment?) {
        if (childFragmentManager.backStackEntryCount > 0) {
            // Popping the last entry returns to the root, so the back button is hidden first.
            if (childFragmentManager.backStackEntryCount == 1) {
                backButtonVisibility = View.INVISIBLE
            }
            childFragmentManager.popBackStack()
            return
        }
        // This reports DeviceBackButton whether the call came from the device key or from the
        // layout's back button.
        willCloseDialog(CloseEventSource.DeviceBackButton, fragment)
        super.onBackPressed()
    }

    override fun close(fragment: Fragment?) {
        // Only the close button passes the dialog itself; a child fragment or null reports
        // ChildFragment.
        if (fragment is NUINavigationDialogBase) {
            willCloseDialog(CloseEventSource.CloseButton, fragment)
        } else {
            willCloseDialog(CloseEventSource.ChildFragment, fragment)
        }
        dismiss()
    }

    override fun createView(): View? {
        val contentView = View.inflate(applicationContext, R.layout.nui_navigation_dialog_base_view, null)

        titleTextView = contentView.findViewById<View>(R.id.title) as TextView?
        backBtn = contentView.findViewById(R.id.backBtn)
        if (backBtn != null) backBtn!!.setOnClickListener(navigationUIClickHandler)

        closeBtn = contentView.findViewById(R.id.closeBtn)
        if (closeBtn != null) closeBtn!!.setOnClickListener(navigationUIClickHandler)

        progressBar = contentView.findViewById(R.id.progressBar)

        return contentView
    }

    override fun navigate(fragment: Fragment, addToBackStack: Boolean) {
        if (fragment is NUIFragment) {
            fragment.navigationController = this
            fragment.progressController = this
        }

        val transaction = childFragmentManager.beginTransaction()
        // replace removes the current fragment from the container, and the back-stack entry lets
        // popBackStack bring it back.
        transaction.replace(R.id.fragmentContainerView, fragment, null)

        // Add this transaction to the back stack
        if (addToBackStack) {
            transaction.addToBackStack(null)
            backButtonVisibility = View.VISIBLE
        } else if (childFragmentManager.backStackEntryCount == 0) {
            // backStackEntryCount 가 0이면 root fragment를 displaying중인 것이므로 backBtn visibility 업데이트
            backButtonVisibility = View.INVISIBLE
        } else {
            // Replacing a non-root fragment without stacking leaves earlier entries to return to,
            // so the button stays visible.
            backButtonVisibility = View.VISIBLE
        }

        // This commits even after the host's state is saved, but such a commit is not kept in that
        // saved state.
        transaction.commitAllowingStateLoss()
    }

    /**
     * close가 일어나는 순간에 호출.
     * 0단계 usecase에서 child fragment가 dialog.Dismiss()를 호출하는 경우
     *
     * @param source CloseEventSource
     * @param fragment Fragment?
     */
    open fun willCloseDialog(source: CloseEventSource, fragment: Fragment? = null) {}

    override var navigationTitle: String
        get() = if (titleTextView?.text != null) titleTextView!!.text.toString()
        else ""
        set(title) {
            if (titleTextView != null)
                titleTextView!!.text = title
        }

    /**
     * Reads as GONE when there is no back button view, and setting it before createView has no
     * effect.
     */
    override var backButtonVisibility: Int
        get() = backBtn?.visibility ?: View.GONE
        set(visibility) {
            if (backBtn != null)
                backBtn!!.visibility = visibility
        }
}
