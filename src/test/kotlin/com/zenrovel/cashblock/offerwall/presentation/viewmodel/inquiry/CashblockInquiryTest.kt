package com.zenrovel.cashblock.offerwall.presentation.viewmodel.inquiry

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
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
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
 * A reward inquiry about an offer: what it must say, sending it, and the user's inquiry list, as
 * the offer wall's inquiry view models run them against the stand-in block server.
 */
@RunWith(RobolectricTestRunner::class)
class CashblockInquiryTest {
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

    private fun <T> await(call: ((InteractDataViewModelResult<T>) -> Unit) -> Unit): InteractDataViewModelResult<T> {
        var result: InteractDataViewModelResult<T>? = null
        call { if (it !is InteractDataViewModelResult.InProgress) result = it }
        idleUntil { result != null }
        return result!!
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
    fun tearDown() = server.close()

    private fun signIn() {
        var signedIn = false
        SessionUseCase.instance(app).checkSession(object : IBlockLoginAction {
            override fun onSuccess() { signedIn = true }
            override fun onFailure(reason: String) = Unit
        })
        idleUntil { signedIn }
    }

    @Test
    fun inquirySentShowsInTheList() {
        signIn()
        val inquiry = InquiryViewModel.create(app, BlockServiceType.OFFERWALL, owner)
        val info = await<String> { inquiry.requestInquiryInfo("ad-1", it) }
        assertEquals("Tell us when you joined ad-1", (info as InteractDataViewModelResult.Complete).result)

        val sent = await<Boolean> { inquiry.postInquiry(advertiseId = "ad-1", title = "No reward", deviceId = "device", deviceAdid = "adid", callback = it) }
        assertEquals(true, (sent as InteractDataViewModelResult.Complete).result)

        val list = InquiryListViewModel.create(app, BlockServiceType.OFFERWALL, owner)
        list.request()
        idleUntil { list.result.value is InteractDataViewModelResult.Complete }
        val contacts = (list.result.value as InteractDataViewModelResult.Complete).result
        assertEquals(listOf("ad-1" to "No reward"), contacts.map { it.advertiseId to it.title })
    }

    @Test
    fun inquiryWithoutSessionIsRefused() {
        val inquiry = InquiryViewModel.create(app, BlockServiceType.OFFERWALL, owner)
        val sent = await<Boolean> { inquiry.postInquiry(advertiseId = "ad-1", deviceId = "device", deviceAdid = "adid", callback = it) }
        assertEquals("unauthorized", (sent as InteractDataViewModelResult.Error).failure.code)
    }
}
