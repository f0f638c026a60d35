package com.callalin.platform.ui.push

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callalin.WaitDeadline
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPToyApplication
import com.callalin.core.push.NXPPolicy
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.platform.ui.R
import com.callalin.platform.ui.model.NUIError
import com.callalin.toyserver.ToyServerStub
import java.util.concurrent.atomic.AtomicReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The user's push settings (ad and night push) on the push server, and the push menu over them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NXPToyApplication::class)
class PpushSettingTest {
    private lateinit var server: ToyServerStub
    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = ToyServerStub().start()
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl())
        NXToySessionManager.getInstance().onUpdateUser(NXToySession("1234", 1, "np-${System.nanoTime()}"))
    }

    @After
    fun tearDown() {
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY)
        server.stop()
    }

    private fun <T> await(condition: () -> T?): T {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        var value = condition()
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            value = condition()
        }
        assertNotNull("nothing came", value)
        return value!!
    }

    private fun policies(): NUIPushPolicies {
        val answer = AtomicReference<NUIPushPolicies>()
        NUIPush.getInstance().getPolicy(context) { _, policies -> answer.set(policies) }
        return await { answer.get() }
    }

    private fun setPolicy(policies: NUIPushPolicies): NUIError {
        val answer = AtomicReference<NUIError>()
        NUIPush.getInstance().setPolicy(context, policies) { answer.set(it) }
        return await { answer.get() }
    }

    @Test
    fun nightPushNeedsAdPush() {
        assertFalse(policies().adPolicy!!.enable)

        val nightOnly = NUIPushPolicies().apply { setEnableNightPolicy(true) }
        assertEquals(NUIPushErrorCode.PushSettingNightPushViolation.value, setPolicy(nightOnly).code)
        assertFalse("the refused change is not sent", policies().nightPolicy!!.enable)

        val both = NUIPushPolicies().apply { setEnableAdPolicy(true); setEnableNightPolicy(true) }
        assertEquals(NXToyErrorCode.SUCCESS.code, setPolicy(both).code)
        assertTrue(policies().nightPolicy!!.enable)
    }

    /** The policy module's side, as the game's account SDK hands it to the menu. */
    private val policyDelegate = object : PolicyManagerDelegate {
        override fun getPolicyListV2(applicationContext: android.content.Context, callback: (NUIError, List<NXPPolicy>) -> Unit) =
            callback(NUIError(0, ""), listOf(NXPPolicy().apply { type = 4 }))
        override fun getPolicyStatus(loginTermsList: List<NXToyTerm>, policy: NXPPolicy) = 1
        override fun getPolicyTermsListFromLoginTermsList(loginTermsList: List<NXToyTerm>, policy: NXPPolicy?) = policy?.termsList
        override fun setPushPolicy(activity: Activity?, pushPolicies: NUIPushPolicies?, callback: (NUIError) -> Unit) =
            NUIPush.getInstance().setPolicy(context, pushPolicies!!) { callback(it ?: NUIError(0, "")) }
        override fun showPermissionNoticeDialog(activity: Activity?, permissionCallback: (NUIError) -> Unit) = Unit
        override fun getPhoneNumberAfterGrantPermission(activity: Activity?, callback: (NUIError, String) -> Unit) = Unit
        override fun putPhoneNumberPolicy(phoneNumber: String, callback: (NUIError, Int, Int, Int) -> Unit) = Unit
        override fun deletePhoneNumberPolicy(phoneNumber: String, callback: (NUIError, Int, Int, Int) -> Unit) = Unit
        override fun putEmailPolicy(email: String, callback: (NUIError, Int, Int, Int) -> Unit) = Unit
        override fun deleteEmailPolicy(email: String, callback: (NUIError, Int, Int, Int) -> Unit) = Unit
        override fun setNexonOpenApiPolicy(activity: Activity?, agree: Boolean, callback: (NUIError, Boolean) -> Unit) = Unit
    }

    @Test
    fun theMenuTurnsAdPushOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val terms = object : TermsManagerDelegate {
            override fun showTermsAgreementFromPolicyDialog(activity: Activity?, policyTermsList: List<NXToyTerm>?,
                loginTermsList: List<NXToyTerm>, callback: (NUIError) -> Unit) = callback(NUIError(0, ""))
        }
        NUIPush.getInstance().showPushSettingDialog(activity, policyDelegate, terms, NXPAuthenticationEnvironment.KRPC,
            NUIPushMenuOption(title = "Notifications", pushLabel = "Game news"), null)

        val list = await {
            activity.fragmentManager.findFragmentByTag(NUIAdInformationDialog.TAG)?.view
                ?.findViewById<RecyclerView>(R.id.simpleListView)?.takeIf { it.childCount > 0 }
        }
        val row = list.getChildAt(0)
        assertEquals("Game news", row.findViewById<TextView>(R.id.titleText).text.toString())
        val switch = row.findViewById<CompoundButton>(R.id.switchView)
        assertFalse(switch.isChecked)

        switch.performClick()
        await { policies().adPolicy?.takeIf { it.enable } }
    }
}
