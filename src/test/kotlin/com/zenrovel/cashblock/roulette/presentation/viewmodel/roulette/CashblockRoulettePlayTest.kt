package com.zenrovel.cashblock.roulette.presentation.viewmodel.roulette

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.callalin.WaitDeadline
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorHost
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataViewModelResult
import com.zenrovel.cashblock.business.data.usecase.block.session.IBlockLoginAction
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockConfigType
import com.zenrovel.cashblock.server.CashBlockServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A roulette spin as the roulette screens run it: the signed-in session, the game list's view
 * model, then the play view model, against the stand-in block server.
 */
@RunWith(RobolectricTestRunner::class)
class CashblockRoulettePlayTest {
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

    private fun <T> settled(data: LiveData<InteractDataViewModelResult<T>>): InteractDataViewModelResult<T> {
        idleUntil { data.value != null && data.value !is InteractDataViewModelResult.InProgress }
        return data.value!!
    }

    @Test
    fun spinOfAListedGameGivesItsOutcome() {
        val list = RouletteListViewModel.create(app, owner)
        list.request()
        val game = (settled(list.result) as InteractDataViewModelResult.Complete).result.first()

        val play = RoulettePlayViewModel.create(app, owner)
        play.participate(game.rouletteId)
        val outcome = (settled(play.playResult) as InteractDataViewModelResult.Complete).result
        assertEquals("daily-1", outcome.participateId)
        assertEquals(4, outcome.ticketBalance)
    }

    @Test
    fun spinWithoutEnoughTicketsEndsInError() {
        val play = RoulettePlayViewModel.create(app, owner)
        repeat(2) {
            play.participate("weekly")
            settled(play.playResult)
        }
        play.participate("weekly")
        assertEquals("not_enough_ticket", (settled(play.playResult) as InteractDataViewModelResult.Error).failure.code)
    }
}
