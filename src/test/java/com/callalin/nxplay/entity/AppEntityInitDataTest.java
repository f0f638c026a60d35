package com.callalin.nxplay.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/** The main screen's init data (/main/initdata.nx) as NXRetrofitAPI parses it into NXPInitDataInfo. */
@RunWith(RobolectricTestRunner.class)
public class AppEntityInitDataTest {

    private Context context;
    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(context).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private Object[] requestInitData(int versionCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lastPushId", 41L);
        params.put("versionName", "4.4.4");
        params.put("versionCode", versionCode);
        AtomicReference<Object[]> outcome = new AtomicReference<>();
        new NXRetrofitAPI<>(context, NXPInitDataInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                .request("/main/initdata.nx", params, new NXRetrofitAPI.NXAPIListener<NXPInitDataInfo>() {
                    @Override
                    public void onComplete(NXPInitDataInfo result) {
                        outcome.set(new Object[]{0, result});
                    }

                    @Override
                    public void onError(int errorCode, String errorText, NXPInitDataInfo result, Exception e) {
                        outcome.set(new Object[]{errorCode, result});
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
    public void initDataIsParsedIntoItsFields() {
        Object[] outcome = requestInitData(34);
        assertEquals(0, outcome[0]);
        NXPInitDataInfo info = (NXPInitDataInfo) outcome[1];
        assertEquals(3, info.nxpFriendListVersion);
        assertEquals("official1", info.nxpOfficialFriendVersionListInfoList.get(0).playID);
        assertEquals(5, info.nxpOfficialFriendVersionListInfoList.get(0).config);
        assertEquals("4.4.4", info.latestVersion);
        assertEquals("N", info.requiredYN);
        assertEquals(42, info.noticeID);
        assertEquals(1, info.unreadPushCount);
        assertEquals(2, info.memberATLVersion);
        assertFalse(info.isBirthday);
        assertEquals("/main/initdata.nx", info.requestPath);
    }

    @Test
    public void updateErrorKeepsTheServersVersionMessage() {
        Object[] outcome = requestInitData(0);
        assertEquals(1424, outcome[0]);
        NXPInitDataInfo info = (NXPInitDataInfo) outcome[1];
        assertEquals(1424, info.errorCode);
        assertEquals("update required", info.errorText);
        assertEquals("Update to 4.4.4", info.versionMessage);
    }
}
