package com.zenvitec.buzzbenefit.benefithub

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.callalin.WaitDeadline
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzBenefitInternal
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.buzzbenefit.benefithub.internal.BuzzBenefitHubActivity
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.sdk.ZenvitecSdk
import com.zenvitec.sdk.ZenvitecSdkLoginListener
import com.zenvitec.sdk.ZenvitecSdkUser
import com.zenvitec.server.RewardServer
import com.zenvitec.server.ZenvitecStubServer
import java.util.Calendar
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The benefit hub as the app opens it (BuzzBenefitHub.show, the SDK started by ZenvitecSdk on the
 * stand-in): its first page, the page's messages and their answers, and the modals it shows
 * instead of the page.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsHubTest {
    private lateinit var stub: ZenvitecStubServer

    @Before
    fun setUp() {
        stub = ZenvitecStubServer()
        RewardServer(stub)
        // The SDK is built once per process; each test starts it anew on its own stand-in.
        BuzzBenefitInternal::class.java.getDeclaredField("core").apply { isAccessible = true }.set(BuzzBenefitInternal, null)
        BuzzAdBenefitBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ZenvitecSdk::class.java.getDeclaredField("application").apply { isAccessible = true }.set(ZenvitecSdk, null)
        ZenvitecSdk.loggedIn = false
        // The device is online: its network reaches the internet.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        ServerUrlSettings.setBaseUrl(stub.baseUrl())
        var completed = false
        ZenvitecSdk.initialize(RuntimeEnvironment.getApplication(), BuzzBenefitConfig.Builder("hubapp").build()) { completed = true }
        awaitMain { completed }
    }

    @After
    fun tearDown() {
        stub.close()
        ServerUrlSettings.setBaseUrl(null)
    }

    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun login(birthYear: Int) {
        var outcome: String? = null
        ZenvitecSdk.login(ZenvitecSdkUser("hub-user", birthYear = birthYear), object : ZenvitecSdkLoginListener {
            override fun onSuccess() { outcome = "success" }
            override fun onFailure(errorType: ZenvitecSdkLoginListener.ErrorType) { outcome = errorType.name }
        })
        awaitMain { outcome != null }
        assertEquals("success", outcome)
    }

    private fun openHub(config: BuzzBenefitHubConfig = BuzzBenefitHubConfig.Builder().build()): BuzzBenefitHubActivity {
        val app = RuntimeEnvironment.getApplication()
        BuzzBenefitHub.show(app, config)
        val intent: Intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(BuzzBenefitHubActivity::class.java, intent).setup().get()
    }

    private fun BuzzBenefitHubActivity.tabs(): List<WebView> {
        val container = findViewById<FrameLayout>(R.id.webViewContainer)
        return (0 until container.childCount).map { container.getChildAt(it) as WebView }
    }

    /** Sends [message] as the top page would, and returns the answer the page is handed. */
    private fun BuzzBenefitHubActivity.post(message: String, tabCount: Int): JSONObject {
        val fragment = supportFragmentManager.fragments.single() as BuzzBenefitHubFragment
        val before = tabs().associateWith { shadowOf(it).lastEvaluatedJavascript }
        fragment.postMessage(message)
        awaitMain {
            val top = tabs().lastOrNull()
            tabs().size == tabCount && top != null && shadowOf(top).lastEvaluatedJavascript.let { it != null && it != before[top] }
        }
        val js = shadowOf(tabs().last()).lastEvaluatedJavascript
        val prefix = "window.zenvitecSdk.handleResponse('"
        assertTrue(js, js.startsWith(prefix) && js.endsWith("');"))
        return JSONObject(js.removePrefix(prefix).removeSuffix("');"))
    }

    @Test
    fun hubOpensItsFirstPageAndAnswersThePagesActions() {
        login(1990)
        val activity = openHub(BuzzBenefitHubConfig.Builder().routePath("missions").queryParams(mapOf("tab" to "daily")).build())
        awaitMain { activity.tabs().isNotEmpty() }

        // The first page: the point hub of the app, at the config's route, with the user in "p".
        val first = Uri.parse(shadowOf(activity.tabs().single()).lastLoadedUrl)
        assertEquals(stub.baseUrl() + "/pointhub/hubapp/missions", first.toString().substringBefore('?'))
        assertEquals("daily", first.getQueryParameter("tab"))
        assertEquals("true", first.getQueryParameter("isFirstPage"))
        val p = JSONObject(String(Base64.decode(first.getQueryParameter("p"), Base64.URL_SAFE)))
        assertEquals("hubapp", p.getString("app_id"))
        assertEquals("hub-user", p.getString("user_id"))
        assertEquals("sk-hubapp-hub-user", p.getString("session_key"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.webViewContainer).visibility)

        // A new tab goes on top, and the answer reaches it; closing it answers the first tab.
        val next = stub.baseUrl() + "/pointhub/hubapp/lucky-box"
        val opened = activity.post("{\"name\":\"openNewTab\",\"requestId\":\"r1\",\"data\":\"$next\"}", 2)
        assertEquals("r1", opened.getString("requestId"))
        assertEquals("$next?isFirstPage=true", shadowOf(activity.tabs()[1]).lastLoadedUrl)
        assertEquals(true, activity.post("{\"name\":\"checkInstall\",\"requestId\":\"r2\",\"data\":\"${activity.packageName}\"}", 2).getBoolean("data"))
        assertEquals("r3", activity.post("{\"name\":\"closeTab\",\"requestId\":\"r3\"}", 1).getString("requestId"))

        // Failures the page is told of: a bad address, an unknown action, nothing to load.
        assertEquals("1000", activity.post("{\"name\":\"openNewTab\",\"requestId\":\"r4\",\"data\":\"not a url\"}", 1).getString("error"))
        assertEquals("Unknown name", activity.post("not json", 1).getString("error"))
        assertEquals("AdMobHandler is not provided by publisher",
            activity.post("{\"name\":\"loadAdmobInterstitialAd\",\"requestId\":\"r5\",\"data\":{\"type\":\"t\",\"unit_id\":\"u\"}}", 1).getString("error"))
    }

    private fun modalTitle(activity: BuzzBenefitHubActivity): String {
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fullScreenErrorModalLayout).visibility)
        assertTrue(activity.tabs().isEmpty())
        return activity.findViewById<TextView>(R.id.fullScreenErrorModalTitle).text.toString()
    }

    @Test
    fun hubShowsAModalInsteadOfThePageForAChildOrWhenOffline() {
        val app = RuntimeEnvironment.getApplication()
        login(Calendar.getInstance().get(Calendar.YEAR) - 9)
        val child = openHub()
        assertEquals(app.getString(R.string.zenvitec_feed_error_modal_title_age_policy), modalTitle(child))
        // Its button leaves the hub.
        child.findViewById<View>(R.id.fullScreenErrorModalButton).performClick()
        assertTrue(child.isFinishing)

        login(1990)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(app.getString(R.string.zenvitec_feed_error_modal_title_network_error), modalTitle(openHub()))
    }
}
