/*
 * Bridges the app to the Methinks test SDK. initialize checks that the SDK is bundled, wires its
 * callbacks and registers session observers. Every forwarded call (logs, activity results,
 * permission results, debug messages) is dropped until the session manager created in initialize
 * reports ready, so initialize must run first.
 */
package kr.co.callalin.npaccount.methinks

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.callalin.core.session.NXToySessionManager
import com.callalin.core.toylog.ToyLog
import com.callalin.core_ktx.core.android.NXPEngine
import com.callalin.core_ktx.methinks.NXPMTKStringCallback
import com.callalin.platform.ui.board.NUIWeb
import com.callalin.platform.ui.web.NUIWebInfo

import io.methinks.apptest.NexonGSMTKManager

internal object MTKSDK {

    /**
     * No-op default, so debug messages are silently discarded until setLogger supplies a callback.
     */
    private var loggerCallback: NXPMTKStringCallback = object : NXPMTKStringCallback { override fun op(result: String) {} }
    private val activityTracker = MTKActivityTracker()
    private var sessionManager: MTKToySessionManager? = null

    internal fun handleDebugMessage(result: String) {
        if(!isLoggedIn()) return
        loggerCallback.op(result)
    }

    private fun isLoggedIn(): Boolean {
        // False when initialize never created a manager (SDK missing) or the manager isn't ready
        // yet.
        return sessionManager?.isReady() == true
    }

    private fun loadMTKClasses(ctx: Context): Boolean {
        return try {
            // Fails with ClassNotFoundException when the Methinks SDK is not bundled
            Class.forName("io.methinks.apptest.NexonGSMTKManager")
            // Survey links from the SDK open in an in-app web view via showSurveyWeb.
            NexonGSMTKManager.initContext(ctx) { link -> showSurveyWeb(link) }
            // Screenshots use SurfaceView capture when NXPEngine.isEngine is true.
            NexonGSMTKManager.setUseSurfaceViewScreenshot(NXPEngine.isEngine)
            NexonGSMTKManager.setupDebugMessageBlock(::handleDebugMessage)
            true
        } catch (e: Exception) {
            ToyLog.d("Methinks sdk not found :${e}")
            false
        }
    }

    fun handleNXLog(nxLogString: String?) {
        if(!isLoggedIn()) return
        // Null or empty strings are not forwarded.
        if(nxLogString.isNullOrEmpty()) return
        NexonGSMTKManager.handleNXLog(nxLogString)
    }

    fun initialize(applicationContext: Context) {
        // Stops here when the SDK isn't present, leaving sessionManager null so every gated call
        // returns early.
        if(!loadMTKClasses(applicationContext)) return
        activityTracker.register(applicationContext)
        sessionManager = MTKToySessionManager()
        NXToySessionManager.getInstance().addToySessionObserver(sessionManager ?: return)
        NXToySessionManager.getInstance().addToySessionObserver(MTKLivestreamHandler(::handleDebugMessage))
    }

    private fun showSurveyWeb(link: String?) {
        // If there is no activity, we will not show the survey.
        val activity = activityTracker.getActivity() ?: return
        // Closing the web view notifies the SDK through onSurveyClosed.
        NUIWeb.showWeb(activity, NUIWebInfo(link!!, false), true) { _, _ -> onSurveyClosed() }
    }

    private fun onSurveyClosed() {
        NexonGSMTKManager.onSurveyClosed()
    }

    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if(!isLoggedIn()) return
        if(activity == null) return
        NexonGSMTKManager.onActivityResult(activity, requestCode, resultCode, data)
    }

    fun onRequestPermissionsResult(activity: Activity?, requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
        if(!isLoggedIn()) return
        if(activity == null) return
        if(grantResults == null) return
        // A null permissions array is passed as empty, but null grantResults aborts the call.
        NexonGSMTKManager.onRequestPermissionResult(activity, requestCode, permissions ?: emptyArray(), grantResults)
    }

    fun setLogger(cb: NXPMTKStringCallback) {
        loggerCallback = cb
    }
}
