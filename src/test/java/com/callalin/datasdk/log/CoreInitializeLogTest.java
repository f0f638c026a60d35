package com.callalin.datasdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callalin.datasdk.NXDAnalytics;
import com.callalin.datasdk.NXDGameClientInfo;
import com.callalin.datasdk.exception.NXDExceptionManager;
import com.callalin.datasdk.storage.NPASharedPreference;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CoreInitializeLogTest {

    @After
    public void tearDown() {
        NXDExceptionManager.INSTANCE.setUncaughtExceptionOn(false);
    }

    @Test
    public void initializeLogReportsFeatureStatesAndStoredInstallCountry() {
        NXDAnalytics.initialize(RuntimeEnvironment.getApplication(), new NXDGameClientInfo());
        RuntimeEnvironment.getApplication().getSharedPreferences(NPASharedPreference.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit().putString(NPAInitializeLog.KEY_INSTALL_COUNTRY_NAME, "KR").commit();
        NXDExceptionManager.INSTANCE.setUncaughtExceptionOn(true);
        NPAInitializeLog log = new NPAInitializeLog();
        log.setGeoIpSyncInfo("{\"country\":\"KR\"}");

        assertTrue(log.createLogBody());
        assertTrue(log.createLog());

        Map<String, Object> body = log.getLogBody();
        assertEquals(1, body.get(NPAInitializeLog.KEY_UNCAUGHT_EXCEPTION_STATUS));
        assertEquals(0, body.get(NPAInitializeLog.KEY_OFFLINE_MODE_STATUS));
        assertEquals("KR", body.get(NPAInitializeLog.KEY_INSTALL_COUNTRY_NAME));
        assertEquals("{'country':'KR'}", body.get(NPAInitializeLog.KEY_GEO_IP_SYNC));
        assertEquals("initialize", log.getLog().get("type"));
    }
}
