package com.callalin.nxplay.gameauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.NXPSDKAuthActivity;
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

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** A game's sign-in asks the user to agree to the service once; agreed, it is not asked again. */
@RunWith(RobolectricTestRunner.class)
public class AppGameAuthTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().putString("ACCESSTOKEN", "token")
                .putString("playID", "player1").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit().clear().commit();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void agreeingOnceIsKept() throws Exception {
        Intent landing = new Intent(RuntimeEnvironment.getApplication(), GameAuthLandingPageActivity.class).putExtra("serviceId", "1001");
        GameAuthLandingPageActivity first = Robolectric.buildActivity(GameAuthLandingPageActivity.class, landing).setup().get();
        waitFor(() -> shadowOf(first).peekNextStartedActivityForResult() != null);
        Intent auth = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(NXPSDKAuthActivity.class.getName(), auth.getComponent().getClassName());

        NXPSDKAuthActivity sdkAuth = Robolectric.buildActivity(NXPSDKAuthActivity.class, auth).setup().get();
        TextView name = sdkAuth.findViewById(R.id.txtServiceName);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Game 1", name.getText().toString());
        sdkAuth.findViewById(R.id.btnAgree).performClick();
        waitFor(sdkAuth::isFinishing);
        assertEquals("player1", shadowOf(sdkAuth).getResultIntent().getStringExtra("playID"));

        GameAuthLandingPageActivity again = Robolectric.buildActivity(GameAuthLandingPageActivity.class, landing).setup().get();
        java.lang.reflect.Field info = GameAuthLandingPageActivity.class.getDeclaredField("serviceInfo");
        info.setAccessible(true);
        waitFor(() -> { try { return info.get(again) != null; } catch (IllegalAccessException e) { return false; } });
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        // Agreed before, the screen closes at once with the agreement's answer.
        assertEquals("player1", shadowOf(again).getResultIntent().getStringExtra("playID"));
    }
}
