package com.callalin.nxplay.safetycenter;

import static com.callalin.Finger.find;
import static com.callalin.Finger.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The security center hub shows the account's protections from the server, and the fingerprint
 * login history lists the user's answered sign-in requests; the fingerprint login screen's missing
 * requirement links to the settings that set it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSecurityStatusTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(context).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(context).getPref().edit().putString("ACCESSTOKEN", "token").putString("playID", "player").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void hubShowsTheProtections() {
        NXPCertificationMainActivity hub = Robolectric.buildActivity(NXPCertificationMainActivity.class).setup().get();
        waitFor(() -> hub.useOTPStatusImage.getDrawable() != null);
        assertEquals(View.VISIBLE, hub.secureStatusLayout.getVisibility());
        assertEquals(View.GONE, hub.networkErrorLayout.getVisibility());
        boolean otp = ("player".hashCode() & 2) != 0;
        assertEquals(otp ? R.drawable.ic_certification_main_useotp_on : R.drawable.ic_certification_main_useotp_off,
                shadowOf(hub.useOTPImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void historyListsTheAnsweredRequests() {
        NXPBioAuthHistoryActivity history = Robolectric.buildActivity(NXPBioAuthHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.listHistory);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(2, list.getChildCount());
        assertEquals("Sign-in on a PC", ((TextView) list.getChildAt(0).findViewById(R.id.txt_bioauth_history_title)).getText().toString());
        assertEquals("Approved", ((TextView) list.getChildAt(0).findViewById(R.id.txt_bioauth_history_result)).getText().toString());
    }

    @Test
    public void fingerprintWithoutScreenLockOffersSecuritySettingsByItsWords() {
        FingerprintManager fingerprints = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        ShadowFingerprintManager sensor = Shadow.extract(fingerprints);
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        NXPBioAuthMainActivity screen = Robolectric.buildActivity(NXPBioAuthMainActivity.class).setup().get();
        tap(find(screen.getWindow().getDecorView(), screen.getString(R.string.bioauth_check_device_fingerOn_keyguardOff_msg)));
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
