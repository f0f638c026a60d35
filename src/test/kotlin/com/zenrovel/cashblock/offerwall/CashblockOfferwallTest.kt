package com.zenrovel.cashblock.offerwall

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.callalin.WaitDeadline
import com.zenrovel.cashblock.basement.CashBlockStartUp
import com.zenrovel.cashblock.basement.app.ILaunchCallback
import com.zenrovel.cashblock.business.data.usecase.block.remote.BlockRemoteProperty
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorHost
import com.zenrovel.cashblock.domain.basement.block.BlockConfigType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.library.widget.xrecyclerview.XRecyclerViewPlaceHolder
import com.zenrovel.cashblock.offerwall.presentation.view.intro.IntroActivity
import com.zenrovel.cashblock.offerwall.presentation.view.main.OfwListFragment
import com.zenrovel.cashblock.offerwall.presentation.view.main.OfwMainActivity
import com.zenrovel.cashblock.offerwall.presentation.view.main.OfwViewActivity
import com.zenrovel.cashblock.server.CashBlockServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The offer wall as the host app opens it (OfferwallSDK.launch, after the start provider has set
 * the product up): the session check, the intro, the main screen with its header, tabs and list
 * from the stand-in block server, an offer's own screen; and the error states the list shows when
 * the server refuses it.
 */
@RunWith(RobolectricTestRunner::class)
class CashblockOfferwallTest {
    private lateinit var server: CashBlockServerStandIn
    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Before
    fun setUp() {
        server = CashBlockServerStandIn.start()
        BehaviorHost.blockServerUrl = server.baseUrl()
    }

    @After
    fun tearDown() = server.close()

    private fun setKeys(secret: String) {
        val appInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        appInfo.metaData = Bundle(appInfo.metaData).apply {
            putString(BlockConfigType.APP_ID.value, CashBlockServerStandIn.APP_ID)
            putString(BlockConfigType.APP_SECRET.value, secret)
        }
    }

    private fun listOf(main: OfwMainActivity): XRecyclerViewPlaceHolder? =
        main.supportFragmentManager.fragments.filterIsInstance<OfwListFragment>().firstOrNull()?.binding?.placeHolderRecyclerView

    private fun startUp() {
        // The system creates the start provider when the process starts, with the application as
        // its context (Robolectric 4.18 leaves that to the test).
        CashBlockStartUp().attachInfo(app, ProviderInfo().apply {
            authority = "com.callalin.nxplay.cashblock.startup"
            name = CashBlockStartUp::class.java.name
            applicationInfo = app.applicationInfo
        })
    }

    private fun launch(): Pair<Activity, Boolean?> {
        startUp()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        var launched: Boolean? = null
        OfferwallSDK.launch(host, object : ILaunchCallback {
            override fun onSuccess() { launched = true }
            override fun onFailure() { launched = false }
        })
        idleUntil { launched != null }
        return host to launched
    }

    @Test
    fun launchOpensTheWallAndListsTheOffers() {
        setKeys(CashBlockServerStandIn.APP_SECRET)
        val (host, launched) = launch()
        assertEquals(true, launched)
        // the start provider synchronized the remote config with the host's keys
        idleUntil { BlockRemoteProperty.instance(app).offerwall.name.isNotEmpty() }
        assertEquals("Offerwall " + CashBlockServerStandIn.APP_ID, BlockRemoteProperty.instance(app).offerwall.name)
        val introIntent = shadowOf(host).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, introIntent.component!!.className)

        val intro = Robolectric.buildActivity(IntroActivity::class.java, introIntent).setup().get()
        var mainIntent: Intent? = null
        idleUntil { shadowOf(intro).nextStartedActivity?.also { mainIntent = it } != null }
        assertEquals(OfwMainActivity::class.java.name, mainIntent!!.component!!.className)

        val main = Robolectric.buildActivity(OfwMainActivity::class.java, mainIntent).setup().get()
        idleUntil { listOf(main)?.getStatus() == XRecyclerViewPlaceHolder.Status.CONTENT }
        val list = listOf(main)!!
        assertEquals(XRecyclerViewPlaceHolder.Status.CONTENT, list.getStatus())
        // the first tab ("all") holds one section of two offers: its title row and two rows
        assertEquals(3, list.adapter!!.itemCount)
        // an offer's row shows its title beside its reward, its description under its title
        main.window.decorView.run { measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY)); layout(0, 0, 720, 1280) }
        val row = main.findViewById<android.view.View>(com.zenrovel.cashblock.offerwall.R.id.list_item_container)
        val (title, description, reward) = listOf(com.zenrovel.cashblock.offerwall.R.id.item_title, com.zenrovel.cashblock.offerwall.R.id.item_description,
            com.zenrovel.cashblock.offerwall.R.id.item_reward_container).map { row.findViewById<android.view.View>(it) }
        assertTrue(title.height > 0 && title.right <= reward.left && title.bottom <= description.top)
        // the section's row shows its title: none of the list's stand-in states lies over it
        val section = main.findViewById<TextView>(R.id.section_title)
        assertEquals("All", section.text.toString())
        assertTrue(section.isShown && section.height > 0)
        assertFalse(main.findViewById<View>(R.id.retry_button).isShown)
    }

    /** The wall as a new user reaches it with the host's keys: launched, through its intro, its first tab listed. */
    private fun openWall(): OfwMainActivity {
        setKeys(CashBlockServerStandIn.APP_SECRET)
        val (host, _) = launch()
        idleUntil { BlockRemoteProperty.instance(app).offerwall.name.isNotEmpty() }
        val intro = Robolectric.buildActivity(IntroActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var mainIntent: Intent? = null
        idleUntil { shadowOf(intro).nextStartedActivity?.also { mainIntent = it } != null }
        val main = Robolectric.buildActivity(OfwMainActivity::class.java, mainIntent).setup().get()
        idleUntil { listOf(main)?.getStatus() == XRecyclerViewPlaceHolder.Status.CONTENT }
        return main
    }

    @Test
    fun headerShowsTheWallsTitleAndAWordedCloseThatClosesIt() {
        val main = openWall()
        val title = main.findViewById<TextView>(R.id.header_title)
        assertEquals("Offerwall " + CashBlockServerStandIn.APP_ID, title.text.toString())
        assertTrue(title.isShown && title.height > 0)
        val close = main.findViewById<ImageView>(R.id.header_action_close)
        assertTrue(close.isShown && close.height > 0 && close.width > 0)
        assertEquals("Close", close.contentDescription)
        // the word the user reads lies on the close button; a tap on it closes the wall
        fun walk(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
        val word = walk(close.parent as View).filterIsInstance<TextView>().single { it.isShown && it.width > 0 && it.text.toString() == "Close" }
        val closeArea = Rect().also { close.getGlobalVisibleRect(it) }
        val wordArea = Rect().also { word.getGlobalVisibleRect(it) }
        assertTrue(closeArea.contains(wordArea))
        val decor = main.window.decorView
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(now, now, action, wordArea.exactCenterX(), wordArea.exactCenterY(), 0).also { decor.dispatchTouchEvent(it) }.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
    }

    /** The offer titles the user sees on the wall's page in view. */
    private fun shownOffers(main: Activity): List<String> {
        val pager = main.findViewById<View>(R.id.vp_viewpager2)
        val frame = Rect().also { pager.getGlobalVisibleRect(it) }
        fun walk(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
        return walk(pager).filter { it.id == R.id.item_title && it.isShown && Rect().let { r -> it.getGlobalVisibleRect(r) && Rect.intersects(r, frame) } }
            .map { (it as TextView).text.toString() }
    }

    @Test
    fun eachTabShowsItsOwnOffers() {
        val main = openWall()
        val tabs = main.findViewById<ViewGroup>(R.id.tab_button)
        for ((index, name) in listOf(1 to "Install", 2 to "Action", 0 to "All")) {
            tabs.getChildAt(index).performClick()
            val end = System.currentTimeMillis() + WaitDeadline.MILLIS
            while (shownOffers(main) != listOf("$name offer 1", "$name offer 2") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            }
            assertEquals(name, (tabs.getChildAt(index) as TextView).text.toString())
            assertEquals(listOf("$name offer 1", "$name offer 2"), shownOffers(main))
        }
    }

    @Test
    fun aRowOpensItsOfferWhoseButtonsRecordTheClickAndTheConversion() {
        val main = openWall()
        (main.findViewById<View>(R.id.list_item_container).parent as View).performClick()
        val offerIntent = shadowOf(main).nextStartedActivity
        assertEquals(OfwViewActivity::class.java.name, offerIntent.component!!.className)
        val offer = Robolectric.buildActivity(OfwViewActivity::class.java, offerIntent).setup().get()
        assertEquals("All offer 1", offer.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("10 points", offer.findViewById<TextView>(R.id.reward).text.toString())
        assertEquals("Earn 10 points with All offer 1", offer.findViewById<TextView>(R.id.description).text.toString())

        // take part once the impression is in: the click is recorded and its landing opens
        val confirm = offer.findViewById<Button>(R.id.confirm_button)
        idleUntil { confirm.isEnabled }
        confirm.performClick()
        var landing: Intent? = null
        idleUntil { shadowOf(offer).nextStartedActivity?.also { landing = it } != null }
        assertEquals(Intent.ACTION_VIEW, landing!!.action)
        assertEquals(setOf(landing!!.dataString), server.clicks)

        // checking the reward records that click's conversion
        offer.findViewById<Button>(R.id.validate_button).performClick()
        idleUntil { server.conversions.isNotEmpty() }
        assertEquals(server.clicks, server.conversions)

        offer.findViewById<View>(R.id.header_action_back).performClick()
        assertTrue(offer.isFinishing)
    }

    @Test
    fun wrongKeysNeverOpenTheWall() {
        setKeys("wrong-secret")
        val (host, launched) = launch()
        assertEquals(false, launched)
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun listRefusedByTheServerShowsTheErrorState() {
        // Without a session the server refuses the tabs and the list (no token): one page, in error.
        startUp()
        val main = Robolectric.buildActivity(
            OfwMainActivity::class.java,
            Intent(app, OfwMainActivity::class.java).putExtra("parcel:service-type", com.zenrovel.cashblock.basement.app.BlockServiceNameParcel(BlockServiceType.OFFERWALL))
        ).setup().get()
        idleUntil { listOf(main)?.getStatus() == XRecyclerViewPlaceHolder.Status.ERROR }
        assertEquals(XRecyclerViewPlaceHolder.Status.ERROR, listOf(main)!!.getStatus())
        assertFalse(main.isFinishing)
    }

    @Test
    fun mainWithoutServiceTypeCloses() {
        val main = Robolectric.buildActivity(OfwMainActivity::class.java, Intent(app, OfwMainActivity::class.java)).setup().get()
        assertTrue(main.isFinishing)
    }
}
