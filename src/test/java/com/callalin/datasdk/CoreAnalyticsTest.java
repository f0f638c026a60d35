package com.callalin.datasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.callalin.datasdk.util.NXDErrorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class CoreAnalyticsTest {

    @Test
    public void logsAreRefusedBeforeInitializeThenQueuedAndDelivered() {
        AtomicReference<NXDAnalyticsResult> early = new AtomicReference<>();
        NXDAnalytics.enqueueLog("login", "{\"step\":1}", result -> { early.set(result); return Unit.INSTANCE; });

        NXDGameClientInfo info = new NXDGameClientInfo();
        info.setServiceId("svc-1");
        NXDAnalytics.initialize(RuntimeEnvironment.getApplication(), info);
        AtomicReference<NXDAnalyticsResult> queued = new AtomicReference<>();
        NXDAnalytics.enqueueLog("login", "{\"step\":1}", result -> { queued.set(result); return Unit.INSTANCE; });
        List<String> delivered = new ArrayList<>();
        NXDAnalytics.setDeliveryObserver(line -> { delivered.add(line); return Unit.INSTANCE; });

        assertFalse(early.get().isSuccess());
        assertEquals(NXDErrorUtil.NXLOG_NOT_INITIALIZE.getCode(), early.get().getErrorCode());
        assertTrue(queued.get().isSuccess());
        assertEquals(1, NXDAnalytics.flush());
        assertTrue(delivered.get(0).contains("\"type\":\"login\""));
        assertTrue(delivered.get(0).contains("\"serviceid\":\"svc-1\""));
    }

    @Test
    public void zenvitecInitCallbackLambdaRuns() {
        assertSame(Unit.INSTANCE, new NXDAnalytics$$ExternalSyntheticLambda1(5).invoke());
    }
}
