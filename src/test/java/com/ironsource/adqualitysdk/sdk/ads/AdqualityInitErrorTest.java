package com.ironsource.adqualitysdk.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdqualityInitErrorTest {

    static final class Listener implements InitListener {
        final ArrayList<ISAdQualityInitError> failures = new ArrayList<>();

        @Override public void adQualitySdkInitSuccess() { }

        @Override public void adQualitySdkInitFailed(ISAdQualityInitError error, String message) {
            failures.add(error);
        }
    }

    private static ArrayList<ISAdQualityInitError> runCheck(boolean online, boolean configLoaded) {
        Context context = RuntimeEnvironment.getApplication();
        if (!online) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(manager).setActiveNetworkInfo(null);
        }
        Listener listener = new Listener();
        AdSetting setting = new AdSetting(new InitState(context), new InitErrorReporter(context, listener));
        setting.configLoaded = configLoaded;
        new InitErrorTask(setting).run();
        shadowOf(Looper.getMainLooper()).idle();
        return listener.failures;
    }

    @Test
    public void offlineInitReportsNoNetwork() {
        ArrayList<ISAdQualityInitError> failures = runCheck(false, false);
        assertEquals(1, failures.size());
        assertEquals(ISAdQualityInitError.NO_NETWORK_CONNECTION, failures.get(0));
    }

    @Test
    public void onlineWithoutConfigReportsConfigTimeout() {
        ArrayList<ISAdQualityInitError> failures = runCheck(true, false);
        assertEquals(1, failures.size());
        assertEquals(ISAdQualityInitError.CONFIG_LOAD_TIMEOUT, failures.get(0));
    }

    @Test
    public void onlineWithConfigReportsNothing() {
        assertTrue(runCheck(true, true).isEmpty());
    }
}
