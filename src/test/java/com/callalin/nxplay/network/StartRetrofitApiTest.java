package com.callalin.nxplay.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.callalin.WaitDeadline;
import org.robolectric.RuntimeEnvironment;

import com.callalin.nxplay.entity.NXPNXAccountPlayLockRegisterEntity;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/** The app API call: NXRetrofitAPI with the UDID crypt type (key from the native library). */
@RunWith(RobolectricTestRunner.class)
public class StartRetrofitApiTest {

    private Context context;
    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String udid = NXPNativeUtil.getCacheUDID(context);
        assertEquals(32, udid.length());
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private Object[] call(HashMap<String, Object> params) {
        AtomicReference<Object[]> outcome = new AtomicReference<>();
        new NXRetrofitAPI<>(context, NXPNXAccountPlayLockRegisterEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                .request("/svc/linkNexonComAccountAndRegisterPlayLockAtOnce.nx", params,
                        new NXRetrofitAPI.NXAPIListener<NXPNXAccountPlayLockRegisterEntity>() {
                            @Override
                            public void onComplete(NXPNXAccountPlayLockRegisterEntity result) {
                                outcome.set(new Object[]{"complete", result});
                            }

                            @Override
                            public void onError(int errorCode, String errorText, NXPNXAccountPlayLockRegisterEntity result, Exception e) {
                                outcome.set(new Object[]{errorCode, errorText, result});
                            }
                        });
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (outcome.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("no answer from the API", outcome.get());
        return outcome.get();
    }

    @Test
    public void encryptedRequestIsAnsweredAndParsed() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("nexonID", "tester");
        Object[] outcome = call(params);
        assertEquals("complete", outcome[0]);
        NXPNXAccountPlayLockRegisterEntity entity = (NXPNXAccountPlayLockRegisterEntity) outcome[1];
        assertEquals(0, entity.errorCode);
        assertEquals("tester", entity.loginID);
        assertEquals(1, entity.returnValue);
        assertEquals("/svc/linkNexonComAccountAndRegisterPlayLockAtOnce.nx", entity.requestPath);
    }

    @Test
    public void serverErrorCodeReachesOnErrorWithItsText() {
        Object[] outcome = call(null);
        assertEquals(1001, outcome[0]);
        assertEquals("nexonID is required", outcome[1]);
        assertNull(((NXPNXAccountPlayLockRegisterEntity) outcome[2]).loginID);
    }
}
