package com.callalin.platform.ui.base

import android.app.Fragment
import android.content.Context
import android.os.Bundle
import com.callalin.platform.ui.NUIFragmentCallback
import com.callalin.platform.ui.interfaces.NUINavigation
import com.callalin.platform.ui.interfaces.NUIProgress
import com.callalin.platform.ui.model.NUIError

/**
 * A fragment shown by a navigation dialog: the dialog gives it its navigation and progress
 * controllers, and the fragment hands its one result to the fragment callback.
 */
open class NUIFragment : Fragment() {
    @get:JvmName("navigationControllerValue")
    var navigationController: NUINavigation? = null

    @get:JvmName("progressControllerValue")
    var progressController: NUIProgress? = null

    private var fragmentCallback: NUIFragmentCallback? = null

    private var appContext: Context? = null

    @get:JvmName("applicationContextValue")
    val applicationContext: Context
        get() = appContext ?: activity.applicationContext

    fun getNavigationController(): NUINavigation? = navigationController

    fun getProgressController(): NUIProgress? = progressController

    fun getApplicationContext(): Context = applicationContext

    fun setFragmentCallback(fragmentCallback: NUIFragmentCallback?) {
        this.fragmentCallback = fragmentCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext = activity.applicationContext
    }

    override fun onDestroy() {
        super.onDestroy()
        navigationController = null
        progressController = null
        fragmentCallback = null
    }

    /** The fragment's work is done: the callback hears the result once. */
    fun dispatchSuccessResult(session: Any = Unit) {
        fragmentCallback?.onSuccess(session)
        fragmentCallback = null
    }

    /** The fragment's work failed: the callback hears the error once. */
    fun dispatchFailureResult(errorCode: Int, errorText: String, errorDetail: String? = null) {
        fragmentCallback?.onFailure(NUIError(errorCode, errorText, errorDetail))
        fragmentCallback = null
    }
}
