package com.zenrovel.cashblock.product.component.support

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.callalin.WaitDeadline
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorHost
import com.zenrovel.cashblock.business.data.usecase.block.session.IBlockLoginAction
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.basement.block.BlockConfigType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.library.widget.xrecyclerview.XRecyclerViewPlaceHolder
import com.zenrovel.cashblock.product.component.support.view.notice.NoticeListActivity
import com.zenrovel.cashblock.server.CashBlockServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The support component's notice list as a block opens it (SupportComponent.openNoticeList): the
 * signed-in user's notices from the stand-in block server, one row each.
 */
@RunWith(RobolectricTestRunner::class)
class CashblockSupportScreensTest {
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
        val appInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        appInfo.metaData = Bundle(appInfo.metaData).apply {
            putString(BlockConfigType.APP_ID.value, CashBlockServerStandIn.APP_ID)
            putString(BlockConfigType.APP_SECRET.value, CashBlockServerStandIn.APP_SECRET)
        }
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun noticeListShowsTheNotices() {
        var signedIn = false
        SessionUseCase.instance(app).checkSession(object : IBlockLoginAction {
            override fun onSuccess() { signedIn = true }
            override fun onFailure(reason: String) = Unit
        })
        idleUntil { signedIn }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SupportComponent.openNoticeList(host, BlockServiceType.OFFERWALL)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(NoticeListActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(NoticeListActivity::class.java, intent).setup().get()
        val list = screen.findViewById<XRecyclerViewPlaceHolder>(R.id.place_holder_list)
        idleUntil { list.getStatus() == XRecyclerViewPlaceHolder.Status.CONTENT }
        assertEquals(XRecyclerViewPlaceHolder.Status.CONTENT, list.getStatus())
        assertEquals(3, list.adapter!!.itemCount)
    }
}
