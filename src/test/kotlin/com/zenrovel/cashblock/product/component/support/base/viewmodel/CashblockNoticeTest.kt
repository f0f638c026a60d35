package com.zenrovel.cashblock.product.component.support.base.viewmodel

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.callalin.WaitDeadline
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorHost
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataViewModelResult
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
 * The support notices as the notice list and notice screens' view models load them (basic calls:
 * the app's keys, no sign-in needed).
 */
@RunWith(RobolectricTestRunner::class)
class CashblockNoticeTest {
    private lateinit var server: CashBlockServerStandIn
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val owner = object : ViewModelStoreOwner {
        private val store = ViewModelStore()
        override fun getViewModelStore() = store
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

    private fun <T> settled(data: LiveData<InteractDataViewModelResult<T>>): InteractDataViewModelResult<T> {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while ((data.value == null || data.value is InteractDataViewModelResult.InProgress) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return data.value!!
    }

    @Test
    fun noticePageThenOneNoticeLoad() {
        val list = NoticeListViewModel.create(app, owner)
        list.request(1, 50)
        val notices = (settled(list.result) as InteractDataViewModelResult.Complete).result
        assertEquals(listOf("notice-2", "notice-3"), notices.map { it.noticeId })

        val view = NoticeViewViewModel.create(app, owner)
        view.request(notices.first().noticeId)
        assertEquals("Notice 2", (settled(view.result) as InteractDataViewModelResult.Complete).result.subject)
    }

    @Test
    fun unknownNoticeEndsInError() {
        val view = NoticeViewViewModel.create(app, owner)
        view.request("notice-9")
        assertEquals("notice_not_found", (settled(view.result) as InteractDataViewModelResult.Error).failure.code)
    }
}
