package com.zenrovel.cashblock.roulette

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.callalin.WaitDeadline
import com.zenrovel.cashblock.basement.CashBlockStartUp
import com.zenrovel.cashblock.basement.app.ILaunchCallback
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorHost
import com.zenrovel.cashblock.domain.basement.block.BlockConfigType
import com.zenrovel.cashblock.roulette.base.data.livedata.TicketBalanceLiveData
import com.zenrovel.cashblock.roulette.presentation.view.intro.IntroActivity
import com.zenrovel.cashblock.roulette.presentation.view.main.RouletteMainActivity
import com.zenrovel.cashblock.roulette.presentation.view.play.RoulettePlayActivity
import com.zenrovel.cashblock.server.CashBlockServerStandIn
import com.zenrovel.cashblock.unit.cashbox.CashBoxSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The roulette as a host opens it (RouletteSDK.launch, after the start provider has set the
 * products up): the session check, the intro pages, the main screen's games and ticket balance
 * from the stand-in block server, a spin on the play screen and its reward; and the ways it
 * refuses (wrong app keys, a spin the server refuses).
 */
@RunWith(RobolectricTestRunner::class)
class CashblockRouletteTest {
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
    }

    @After
    fun tearDown() {
        CashBoxSDK.setRewardListener(null)
        server.close()
    }

    private fun launch(secret: String): Pair<Activity, Boolean?> {
        val appInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        appInfo.metaData = Bundle(appInfo.metaData).apply {
            putString(BlockConfigType.APP_ID.value, CashBlockServerStandIn.APP_ID)
            putString(BlockConfigType.APP_SECRET.value, secret)
        }
        // The system creates the start provider with the application (Robolectric leaves it to the test).
        CashBlockStartUp().attachInfo(app, ProviderInfo().apply {
            authority = "com.callalin.nxplay.cashblock.startup"
            name = CashBlockStartUp::class.java.name
            applicationInfo = app.applicationInfo
        })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        var launched: Boolean? = null
        RouletteSDK.launch(host, object : ILaunchCallback {
            override fun onSuccess() { launched = true }
            override fun onFailure() { launched = false }
        })
        idleUntil { launched != null }
        return host to launched
    }

    @Test
    fun launchShowsTheGamesAndASpinPaysItsReward() {
        val (host, launched) = launch(CashBlockServerStandIn.APP_SECRET)
        assertEquals(true, launched)
        val introIntent = shadowOf(host).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, introIntent.component!!.className)

        // first visit: the intro pages; the last one's start button opens the main screen
        val intro = Robolectric.buildActivity(IntroActivity::class.java, introIntent).setup().get()
        intro.findViewById<androidx.viewpager.widget.ViewPager>(R.id.introViewPager).currentItem = 2
        idleUntil { intro.findViewById<View>(R.id.intro_complete) != null }
        // the button takes no click within its debounce time of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        intro.findViewById<View>(R.id.intro_complete).performClick()
        val mainIntent = shadowOf(intro).nextStartedActivity
        assertEquals(RouletteMainActivity::class.java.name, mainIntent.component!!.className)

        val main = Robolectric.buildActivity(RouletteMainActivity::class.java, mainIntent).setup().get()
        idleUntil { main.vb.rouletteListContent.adapter!!.itemCount == 2 && main.vb.ticketBalance.text == "5" }
        assertEquals(2, main.vb.rouletteListContent.adapter!!.itemCount)
        assertEquals("5", main.vb.ticketBalance.text.toString())

        // the first game ("daily", one ticket) opens the play screen
        main.vb.rouletteListContent.measure(0, 0)
        main.vb.rouletteListContent.layout(0, 0, 1000, 2000)
        main.vb.rouletteListContent.getChildAt(0).performClick()
        val playIntent = shadowOf(main).nextStartedActivity
        assertEquals(RoulettePlayActivity::class.java.name, playIntent.component!!.className)

        val play = Robolectric.buildActivity(RoulettePlayActivity::class.java, playIntent).setup().get()
        play.vb.rouletteActionPlay.performClick()
        idleUntil { play.vb.resultContainer.visibility == View.VISIBLE }
        assertEquals("10", play.vb.resultRewardText.text.toString())
        assertEquals(4, TicketBalanceLiveData.balance)
    }

    @Test
    fun wrongKeysNeverOpenTheRoulette() {
        val (host, launched) = launch("wrong-secret")
        assertEquals(false, launched)
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun spinRefusedByTheServerShowsItsMessage() {
        launch(CashBlockServerStandIn.APP_SECRET)
        val intent = Intent(app, RoulettePlayActivity::class.java).putExtra("roulette:id", "unknown")
        val play = Robolectric.buildActivity(RoulettePlayActivity::class.java, intent).setup().get()
        play.vb.rouletteActionPlay.performClick()
        idleUntil { ShadowToast.shownToastCount() > 0 }
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(View.GONE, play.vb.resultContainer.visibility)
    }

    @Test
    fun playWithoutAGameCloses() {
        val play = Robolectric.buildActivity(RoulettePlayActivity::class.java, Intent(app, RoulettePlayActivity::class.java)).setup().get()
        assertTrue(play.isFinishing)
    }
}
