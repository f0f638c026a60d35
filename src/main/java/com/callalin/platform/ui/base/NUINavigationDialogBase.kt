/*
 * Hosts child fragments in one container under a title bar with back and close buttons and a
 * progress bar, all looked up in createView. navigate swaps the container's fragment, can push it
 * onto the child back stack, and sets the back button's visibility from the stack depth.
 * activityCreated shows the fragment from onCreateRootFragment, so createView must already have
 * run for that visibility to land on a real view. The title bar buttons and the device key all go
 * through back or close, which report a CloseEventSource to willCloseDialog before the dialog goes
 * away.
 */
package com.callalin.platform.ui.base

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.CallSuper

import com.callalin.platform.ui.R
import com.callalin.platform.ui.interfaces.NUINavigation
import com.callalin.platform.ui.interfaces.NUIProgress

/**
 * 하위 NUIFragment 를 내비게이션(뒤로 가기 / 닫기)하며 표시하는 Dialog
 */
abstract class NUINavigationDialogBase : NUIDialogBase(),
    NUINavigation,
    NUIProgress {

    /**
     * These stay null until createView runs, so the accessors below do nothing before then, and
     * the getters return "" or GONE.
     */
    private var titleTextView: TextView? = null
    private var backBtn: View? = null
    private var closeBtn: View? = null
    private var progressBar: ProgressBar? = null
    /**
     * 프로그레스 표시 중 기기의 BackKey 를 무시할지 여부
     *
     * 기본값 : true
     */
    var ignoreDeviceBackEventWhenProgress: Boolean = true

    override fun isShowingProgress() = progressBar?.visibility == View.VISIBLE

    override fun showProgress() {
        progressBar?.visibility = View.VISIBLE
        // While progress shows, touches outside the dialog window reach the windows behind it;
        // hideProgress clears the flag again.
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
    }

    override fun hideProgress() {
        progressBar?.visibility = View.GONE
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
    }

    override fun getNavigationTitle(): CharSequence = titleTextView?.text ?: ""

    override fun setNavigationTitle(value: CharSequence) {
        titleTextView?.text = value
    }

    override fun getBackButtonVisibility(): Int = backBtn?.visibility ?: View.GONE

    override fun setBackButtonVisibility(value: Int) {
        backBtn?.visibility = value
    }

    @CallSuper
    override fun navigate(fragment: Fragment, addToBackStack: Boolean) {
        // Only NUIFragment children get this dialog as their navigation and progress controller,
        // so they can call back, close and the progress methods on it.
        if (fragment is NUIFragment) {
            fragment.navigationController = this
            fragment.progressController = this
        }

        val transaction = childFragmentManager.beginTransaction()

        transaction.replace(R.id.fragmentContainerView, fragment, null)

        // Pushing always shows the back button. Replacing without a push hides it at the root (0
        // entries) but keeps the layout space with INVISIBLE, and shows it when 1 or more entries
        // remain. The count is read before this transaction commits.
        val visibility = if (addToBackStack) {
            transaction.addToBackStack(null)
            View.VISIBLE
        } else {
            if (childFragmentManager.backStackEntryCount == 0) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }

        setBackButtonVisibility(visibility)

        // onSaveInstanceState 이후에도 커밋될 수 있도록 stateloss 허용
        transaction.commitAllowingStateLoss()
    }

    override fun activityCreated() {
        super.activityCreated()
        // 래핑한 Fragment 붙여 줌
        navigate(onCreateRootFragment(arguments), addToBackStack = false)
    }

    @CallSuper
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // Any id missing from the layout leaves its field null, and the safe calls then skip it.
        val rootView = inflater.inflate(R.layout.nui_navigation_dialog_base_view, container, false)
        titleTextView = rootView.findViewById(R.id.title)
        backBtn = rootView.findViewById(R.id.backBtn)
        backBtn?.setOnClickListener(navigationUIClickHandler)
        closeBtn = rootView.findViewById(R.id.closeBtn)
        closeBtn?.setOnClickListener(navigationUIClickHandler)
        progressBar = rootView.findViewById(R.id.progressBar)
        return rootView
    }

    /**
     * 기기의 BackKey 처리를 위해 오버라이드
     *
     */
    override fun onBackPressed() {
        // 프로그레스 표시 중에는 설정에 따라 BackKey 무시
        if (ignoreDeviceBackEventWhenProgress && progressBar?.visibility == View.VISIBLE) return

        // The title bar back button takes the same path through back, so both pop the stack or
        // close the dialog the same way.
        back(this)
    }

    override fun back(sender: Fragment?) {
        // With 2 entries a pop leaves 1 and the button stays. With 1 entry the pop returns to the
        // root, so the button is hidden first. With 0 entries the dialog closes and reports
        // DeviceBackButton, even when the title bar back button was pressed.
        if (childFragmentManager.backStackEntryCount > 0) {
            if (childFragmentManager.backStackEntryCount == 1) {
                setBackButtonVisibility(View.INVISIBLE)
            }
            childFragmentManager.popBackStack()
        } else {
            willCloseDialog(CloseEventSource.DeviceBackButton, sender)
            super.onBackPressed() // 기기 백버튼 처리
        }
    }

    override fun close(sender: Fragment?) {
        // The dialog as sender means its own close button; any other sender, null included, is
        // reported as ChildFragment.
        if (sender is NUINavigationDialogBase) {
            willCloseDialog(CloseEventSource.CloseButton, sender)
        } else {
            willCloseDialog(CloseEventSource.ChildFragment, sender)
        }
        dismiss()
    }

    /**
     * One listener serves both buttons and dispatches on the view id; it ignores clicks from any
     * other id.
     */
    private val navigationUIClickHandler = object : NUIClickListener() {
        override fun onSwallowClick(view: View) {
            when (view.id) {
                R.id.backBtn -> {
                    back(this@NUINavigationDialogBase)
                }
                R.id.closeBtn -> {
                    close(this@NUINavigationDialogBase)
                }
            }
        }
    }

    // 다이얼로그가 닫히기 직전에 종료 사유를 전달받는 hook (기본 동작 없음)
    open fun willCloseDialog(source: CloseEventSource, fragment: Fragment? = null) {

    }

    /**
     * 다이얼로그에 처음 표시할 NUIFragment 생성
     */
    abstract fun onCreateRootFragment(arguments: Bundle?): NUIFragment

    /**
     * Dialog가 종료되는 시점에 Event 발생 사유
     *
     * @property DeviceBackButton 기기 뒤로 가기 버튼
     * @property CloseButton 타이틀바의 닫기 버튼 (혹은 같은 기능을 하는 버튼)
     * @property ChildFragment 하위의 NUIFragment 의 close() 에 의한 종료
     */
    enum class CloseEventSource {
        DeviceBackButton,
        CloseButton,
        ChildFragment,
    }
}
