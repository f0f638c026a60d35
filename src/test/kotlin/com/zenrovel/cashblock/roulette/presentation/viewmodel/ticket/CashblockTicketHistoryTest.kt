package com.zenrovel.cashblock.roulette.presentation.viewmodel.ticket

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.callalin.WaitDeadline
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorHost
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataViewModelResult
import com.zenrovel.cashblock.business.data.usecase.block.session.IBlockLoginAction
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockConfigType
import com.zenrovel.cashblock.server.CashBlockServerStandIn
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The ticket history of one day, page by page, as the history screen's view model loads it from
 * the stand-in block server (10 lines that day, 7 a page).
 */
@RunWith(RobolectricTestRunner::class)
class CashblockTicketHistoryTest {
    private lateinit var server: CashBlockServerStandIn
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val owner = object : ViewModelStoreOwner {
        private val store = ViewModelStore()
        override fun getViewModelStore() = store
    }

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
        val appInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        appInfo.metaData = Bundle(appInfo.metaData).apply {
            putString(BlockConfigType.APP_ID.value, CashBlockServerStandIn.APP_ID)
            putString(BlockConfigType.APP_SECRET.value, CashBlockServerStandIn.APP_SECRET)
        }
        var signedIn = false
        SessionUseCase.instance(app).checkSession(object : IBlockLoginAction {
            override fun onSuccess() { signedIn = true }
            override fun onFailure(reason: String) = Unit
        })
        idleUntil { signedIn }
    }

    @After
    fun tearDown() = server.close()

    private fun settled(viewModel: TicketHistoryViewModel): TicketHistoryViewModel.TicketHistoryResult {
        idleUntil { viewModel.result.value is InteractDataViewModelResult.Complete }
        return (viewModel.result.value as InteractDataViewModelResult.Complete).result
    }

    @Test
    fun firstPageThenTheRest() {
        val history = TicketHistoryViewModel.create(app, DateTime(2026, 3, 5, 12, 0), owner)
        history.request()
        val first = settled(history)
        assertEquals(7, first.list.size)
        assertTrue(first.hasNextPage)
        assertEquals(3, first.list.first().createDateTime!!.monthOfYear)

        history.requestNextPage()
        idleUntil { history.result.value is InteractDataViewModelResult.InProgress }
        val next = settled(history)
        assertEquals(listOf("Ticket 8", "Ticket 9", "Ticket 10"), next.list.map { it.title })
        assertTrue(next.isAppendResult)
        assertFalse(next.hasNextPage)
    }

    @Test
    fun nextPageThatFailedIsAskedAgain() {
        val history = TicketHistoryViewModel.create(app, DateTime(2026, 3, 5, 12, 0), owner)
        history.request()
        settled(history)
        // the server can't be reached for the next page; the user asks for it again once it can
        BehaviorHost.blockServerUrl = "http://127.0.0.1:1"
        history.requestNextPage()
        idleUntil { history.result.value is InteractDataViewModelResult.Error }
        BehaviorHost.blockServerUrl = server.baseUrl()
        history.requestNextPage()
        assertEquals(listOf("Ticket 8", "Ticket 9", "Ticket 10"), settled(history).list.map { it.title })
    }
}
