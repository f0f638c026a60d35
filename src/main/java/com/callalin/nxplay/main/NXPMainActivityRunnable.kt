package com.callalin.nxplay.main

import android.app.Activity
import android.content.Intent
import android.view.View
import com.fsn.cauly.Y.j0
import com.callalin.nxplay.ar.QrDecodeCallback
import com.callalin.nxplay.friend.InviteListAdapter
import com.callalin.nxplay.friend.NXPInviteGameFriendActivity
import com.callalin.nxplay.nexoncash.`NXPMPayBrowserActivity$BridgeJavaScriptInterface`
import com.callalin.nxplay.nexoncash.`NXPMPayBrowserActivity$JavaScriptInterface`
import com.callalin.nxplay.nexoncash.`NXPNaverPayBrowserActivity$BridgeJavaScriptInterface`
import com.callalin.nxplay.nexoncash.`NXPNaverPayBrowserActivity$JavaScriptInterface`
import com.callalin.nxplay.nexoncash.`NXPNaverPayPopupBrowserActivity$BridgeJavaScriptInterface`
import com.callalin.nxplay.nexoncash.`NXPNaverPayPopupBrowserActivity$JavaScriptInterface`
import com.callalin.nxplay.nexoncash.NXPNexonCashPostHelpActivity
import com.callalin.nxplay.notificationcenter.NXPNotificationCenterActivity
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeWebViewActivity
import com.callalin.nxplay.officialfriend.NXPOfficialResearchActivity
import com.callalin.nxplay.playrock.screen.`NXPDragController$2`
import com.callalin.nxplay.playrock.screen.NXPLockScreenActivity
import com.callalin.nxplay.prime.NXPPrimeShopProductListActivity
import com.callalin.nxplay.prime.`NXPTENCouponBrowserActivity$JavaScriptInterface`
import com.callalin.nxplay.safetycenter.NXPBioAuthHistoryListAdapter
import com.callalin.nxplay.safetycenter.NXPLoginAlarmActivity
import com.callalin.nxplay.safetycenter.NXPLogoutActivity
import com.nineoldandroids.view.ViewPropertyAnimator
import java.util.ArrayList
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.logging.Level
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskRunner
import org.chromium.net.`UploadDataProviders$2`

/**
 * Runs one of several deferred actions picked by classId. target must be the type its branch casts
 * to, or a ClassCastException is thrown. Every classId above 20 treats target as a TaskRunner.
 */
class NXPMainActivityRunnable(val target: Any, val classId: Int): Runnable {
    companion object {
        private val RUN_TASK: Method by lazy {
            TaskRunner::class.java.getDeclaredMethod("runTask", Task::class.java).apply { isAccessible = true }
        }
    }

    override fun run() {
        when(classId){
            0 -> {
                (target as NXPMainActivity).mOnBackPressedFlag = false
            }
            1 -> {
                val activity = target as NXPInviteGameFriendActivity
                // The adapter is rebuilt from arItem on every run, and the click listener is set
                // before the adapter is attached.
                activity.inviteAdapter = InviteListAdapter(activity, activity.arItem)
                activity.inviteList.setOnItemClickListener(activity.mItemClickListener)
                activity.inviteList.setAdapter(activity.inviteAdapter)
            }
            2 -> {
                val fragment = target as NXPGameTabFragment
                // Logs only while the pager and adapter exist and the fragment is resumed, so a
                // run arriving after pause logs nothing.
                if (fragment.mViewPagerGameEvent != null && fragment.mGameEventPagerAdapter != null
                        && fragment.isResumed()) {
                    fragment.sendBannerViewLog(fragment, fragment.mViewPagerGameEvent.getCurrentItem())
                }
            }
            3 -> {
                val bridge = target as `NXPMPayBrowserActivity$BridgeJavaScriptInterface`
                // setResult comes before finish so the caller receives RESULT_OK. Cases 4–8 and 16
                // follow the same order.
                bridge.activity.setResult(Activity.RESULT_OK)
                bridge.activity.finish()
            }
            4 -> {
                val jsInterface = target as `NXPMPayBrowserActivity$JavaScriptInterface`
                jsInterface.activity.setResult(Activity.RESULT_OK)
                jsInterface.activity.finish()
            }
            5 -> {
                val bridge = target as `NXPNaverPayBrowserActivity$BridgeJavaScriptInterface`
                bridge.activity.setResult(Activity.RESULT_OK)
                bridge.activity.finish()
            }
            6 -> {
                val jsInterface = target as `NXPNaverPayBrowserActivity$JavaScriptInterface`
                jsInterface.activity.setResult(Activity.RESULT_OK)
                jsInterface.activity.finish()
            }
            7 -> {
                val bridge = target as `NXPNaverPayPopupBrowserActivity$BridgeJavaScriptInterface`
                bridge.activity.setResult(Activity.RESULT_OK)
                bridge.activity.finish()
            }
            8 -> {
                val jsInterface = target as `NXPNaverPayPopupBrowserActivity$JavaScriptInterface`
                jsInterface.activity.setResult(Activity.RESULT_OK)
                jsInterface.activity.finish()
            }
            9 -> {
                // A failed cast or any other exception is only printed, and mIsAllowClose keeps
                // its old value.
                try {
                    ((target as `NXPDragController$2`).`this$0` as NXPNexonCashPostHelpActivity).mIsAllowClose = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            10 -> (target as NXPNotificationCenterActivity).mAnimationDrawable.start()
            11 -> {
                val hideTask = target as `UploadDataProviders$2`
                // The activity is carried in the hide task's val$fd.
                val activity = hideTask.`val$fd` as NXPOfficialFriendHomeWebViewActivity
                activity.layout_bottomMenu_up.setVisibility(View.GONE)
                activity.layout_bottomMenu_down.setVisibility(View.GONE)
                activity.temp_bottom.setVisibility(View.GONE)
                activity.setWebViewMarginBottomMenuDown()
            }
            12 -> {
                val callback = target as QrDecodeCallback
                val activity = callback.owner as NXPOfficialFriendHomeWebViewActivity
                activity.temp_bottom.setVisibility(View.VISIBLE)
                // Only one of the up and down menus is shown. The web view margin is reset only
                // for the down menu.
                if (activity.isShowBottomMenu) {
                    activity.layout_bottomMenu_up.setVisibility(View.VISIBLE)
                } else {
                    activity.layout_bottomMenu_down.setVisibility(View.VISIBLE)
                    activity.setWebViewMarginBottomMenuDown()
                }
            }
            13 -> (target as NXPOfficialResearchActivity).mAnimationDrawable.start()
            // The alignment itself is private to the lock screen; its public runnable runs it.
            14 -> (target as NXPLockScreenActivity).alignImpressionZonesRunnable.run()
            15 -> (target as NXPPrimeShopProductListActivity).mAnimationDrawable.start()
            16 -> {
                val jsInterface = target as `NXPTENCouponBrowserActivity$JavaScriptInterface`
                jsInterface.activity.setResult(Activity.RESULT_OK)
                jsInterface.activity.finish()
            }
            17 -> {
                val adapter = target as NXPBioAuthHistoryListAdapter
                // A null entry is appended and reported at the last index. With 3 items before,
                // position 3 is inserted, so the adapter must bind null entries.
                adapter.itemList.add(null)
                adapter.notifyItemInserted(adapter.itemList.size - 1)
            }
            18 -> {
                val activity = target as NXPLoginAlarmActivity
                // The match ignores case. Request code 1 is what onActivityResult receives for the
                // logout screen.
                if (activity.mViewPopupName.equals("NXPLogoutActivity", ignoreCase = true)) {
                    activity.startActivityForResult(Intent(activity, NXPLogoutActivity::class.java), 1)
                }
            }
            // 19 and 20 are nineoldandroids' animation starter of ViewPropertyAnimatorHC and
            // ViewPropertyAnimatorPreHC (package-private classes whose pending animations are
            // private): the library's public start() runs the same start of the pending batch.
            19 -> (target as ViewPropertyAnimator).start()
            20 -> (target as ViewPropertyAnimator).start()
            // 21-26 were the Unity Ads SCAR adapters' own load runnables (v2100 and v2300
            // interstitial, rewarded and banner ads) that the release build merged into this class.
            // Those adapters are not in this build (nothing in the app creates one, and no caller
            // passes these ids), and their load listeners' merged names, okio.Path$Companion and
            // okhttp3.HttpUrl$Companion, are the binary names of okio's and okhttp's own companion
            // objects, so they can't be built beside those libraries.

            else -> {
                // Keeps taking tasks until awaitTaskToRun returns null, then returns and ends this
                // worker.
                while (true) {
                    val runner = target as TaskRunner
                    // awaitTaskToRun is called while holding the runner's lock.
                    val task = synchronized(runner) {
                        runner.awaitTaskToRun()
                    } ?: return
                    // Task.queue is internal to okhttp.
                    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                    val queue = task.queue!!
                    val loggable = TaskRunner.logger.isLoggable(Level.FINE)
                    val startNs: Long
                    if (loggable) {
                        startNs = System.nanoTime()
                        j0.`_access$log`(task, queue, "starting")
                    } else {
                        // With logging off, startNs is never read, so -1 never enters a duration.
                        startNs = -1L
                    }
                    try {
                        // okhttp's TaskRunner.runTask is private: it is reached the one way the
                        // library leaves open, and its own failure is rethrown as it is.
                        try {
                            RUN_TASK.invoke(runner, task)
                        } catch (e: InvocationTargetException) {
                            throw e.targetException
                        }
                    } catch (e: Throwable) {
                        try {
                            // Keep the queue draining on another thread (the backend's executor)
                            // before rethrowing.
                            runner.backend.execute(this)
                            throw e
                        } finally {
                            // The failure is logged in finally, so it is recorded even though the
                            // rethrow leaves the loop.
                            if (loggable) {
                                j0.`_access$log`(task, queue,
                                        "failed a run in " + j0.formatDuration(System.nanoTime() - startNs))
                            }
                        }
                    }
                    if (loggable) {
                        j0.`_access$log`(task, queue,
                                "finished run in " + j0.formatDuration(System.nanoTime() - startNs))
                    }
                }
            }
        }

    }
}
