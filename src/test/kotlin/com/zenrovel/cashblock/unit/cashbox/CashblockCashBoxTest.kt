package com.zenrovel.cashblock.unit.cashbox

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.callalin.WaitDeadline
import com.zenrovel.cashblock.unit.cashbox.R
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorHost
import com.zenrovel.cashblock.domain.basement.block.BlockConfigType
import com.zenrovel.cashblock.server.CashBlockServerStandIn
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxClose
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxLaunch
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxReward
import com.zenrovel.cashblock.unit.cashbox.model.CashBoxLauncher
import com.zenrovel.cashblock.unit.cashbox.view.CashBoxActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.time.Duration

/**
 * The cash box as a host opens it (CashBoxSDK.launch with the app's keys, then the launcher):
 * the box is read from the stand-in block server and, with no ads set, opened at once; the
 * reward is shown and reported. An unknown box shows the no-ad error and closes at once.
 */
@RunWith(RobolectricTestRunner::class)
class CashblockCashBoxTest {
    private lateinit var server: CashBlockServerStandIn
    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    @Before
    fun setUp() {
        server = CashBlockServerStandIn.start()
        BehaviorHost.blockServerUrl = server.baseUrl()
        val appInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        appInfo.metaData = Bundle(appInfo.metaData).apply {
            putString(BlockConfigType.APP_ID.value, CashBlockServerStandIn.APP_ID)
            putString(BlockConfigType.APP_SECRET.value, CashBlockServerStandIn.APP_SECRET)
        }
    }

    @After
    fun tearDown() {
        CashBoxSDK.setRewardListener(null)
        server.close()
    }

    /** Launches the box through the SDK and starts the screen the launcher asked for. */
    private fun open(boxId: String, closed: MutableList<Pair<String, Boolean>>): CashBoxActivity =
        Robolectric.buildActivity(CashBoxActivity::class.java, launch(boxId, closed)).setup().get()

    /** Launches the box through the SDK and gives the screen's intent the launcher started. */
    private fun launch(boxId: String, closed: MutableList<Pair<String, Boolean>>): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CashBoxSDK.launch(host, boxId, object : ICashBoxLaunch {
            override fun onLaunch(launcher: CashBoxLauncher?) {
                launcher!!.launch(object : ICashBoxClose {
                    override fun onClosed(boxId: String, exited: Boolean) { closed.add(boxId to exited) }
                })
            }
        })
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CashBoxActivity::class.java.name, intent.component!!.className)
        return intent
    }

    @Test
    fun boxOpensAndGivesItsReward() {
        val rewards = mutableListOf<Pair<String, String>>()
        CashBoxSDK.setRewardListener(object : ICashBoxReward {
            override fun onReward(boxId: String, boxName: String) { rewards.add(boxId to boxName) }
        })
        val box = open("box-7", mutableListOf())
        val title = box.findViewById<TextView>(R.id.box_reward_title)
        idleUntil { title.text.isNotEmpty() }
        assertEquals("10 cash", title.text.toString())
        assertEquals("From Box box-7", box.findViewById<TextView>(R.id.box_reward_message).text.toString())
        assertEquals(View.VISIBLE, box.findViewById<View>(R.id.box_reward_container).visibility)
        assertEquals(listOf("box-7" to "Box box-7"), rewards)
        // the box's views show one under the other, none over another
        box.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY)); layout(0, 0, 720, 1280) }
        val ys = listOf(R.id.box_action_close, R.id.box_reward_title, R.id.box_reward_message, R.id.box_reward_image, R.id.box_reward_button)
            .map { box.findViewById<View>(it).let { v -> IntArray(2).also { v.getLocationInWindow(it) }[1] to v.height } }
        ys.zipWithNext().forEach { (upper, lower) -> assertTrue(ys.toString(), upper.first + upper.second <= lower.first && lower.second > 0) }
    }

    @Test
    fun unknownBoxShowsTheErrorAndClosesAtOnce() {
        val closed = mutableListOf<Pair<String, Boolean>>()
        val box = open("nothing", closed)
        val error = box.findViewById<View>(R.id.box_error_container)
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.acb_string_unit_cashbox_noad_title), box.findViewById<TextView>(R.id.box_error_title).text.toString())
        box.findViewById<View>(R.id.box_action_close).performClick()
        assertTrue(box.isFinishing)
        assertEquals(listOf("nothing" to false), closed)
    }

    @Test
    fun recreatedBoxLetsTheDestroyedScreenGo() {
        val controller = Robolectric.buildActivity(CashBoxActivity::class.java, launch("box-8", mutableListOf())).setup()
        val destroyed = WeakReference(controller.get())
        idleUntil { controller.get().findViewById<TextView>(R.id.box_reward_title).text.isNotEmpty() }
        controller.recreate()
        idleUntil { System.gc(); destroyed.get() == null }
        assertNull(destroyed.get())
    }
}
