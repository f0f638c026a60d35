package com.callalin.core.requestpostman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.push.request.NXPToyUpstreamRequest;
import com.callalin.core.push.request.v2.NXToyTokenRequest;
import com.callalin.core.push.result.NXToyRegisterPushResult;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.request.NXToyCreateNPTokenRequest;
import com.callalin.core.requestpostman.request.NXToyRequest;
import com.callalin.core.requestpostman.result.NXToyCreateTokenResult;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.games.Games;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class CorePostmanTest {
    private ToyServerStub server;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        Games.getInstance().setGameServerCode("");
    }

    @After
    public void tearDown() {
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static NXToyResult post(NXToyRequest request) throws InterruptedException {
        AtomicReference<NXToyResult> result = new AtomicReference<>();
        NXToyRequestPostman.getInstance().postRequest(request, result::set);
        return await(result);
    }

    private static NXToyResult await(AtomicReference<NXToyResult> result) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no result reached the listener", result.get());
        return result.get();
    }

    @Test
    public void boltRequestIsEncryptedSentAndItsAnswerParsedIntoTheResultClass() throws Exception {
        NXToyResult result = post(new NXToyCreateNPTokenRequest(new NXPAuthRequestCredential("1234", "old")));

        assertEquals(NXToyErrorCode.SUCCESS.getCode(), result.errorCode);
        assertTrue(result instanceof NXToyCreateTokenResult);
        assertTrue(((NXToyCreateTokenResult) result).result.npToken.startsWith("npt-1234-"));
    }

    @Test
    public void serverErrorCodeReachesTheListener() throws Exception {
        NXToyResult result = post(new NXToyCreateNPTokenRequest(new NXPAuthRequestCredential("0", "")));

        assertEquals(NXToyErrorCode.INVALID_NPSN.getCode(), result.errorCode);
        assertEquals("Invalid npsn.", result.errorText);
    }

    @Test
    public void malformedErrorAnswerGivesParseError() throws Exception {
        HashMap<String, String> message = new HashMap<>();
        message.put("index", "1");
        HashMap<String, String> meta = new HashMap<>();
        meta.put("npsn", "1234");
        NXToyResult result = post(new NXPToyUpstreamRequest(server.baseUrl() + "/upstream", message, meta));

        assertEquals(NXToyErrorCode.PARSE_ERR1.getCode(), result.errorCode);
    }

    @Test
    public void pushTokenRegistrationAnswersItsResultClass() throws Exception {
        NXToyResult result = post(new NXToyTokenRequest("svc", "push-token", "np-token", "KR", "ko_KR"));

        assertEquals(NXToyErrorCode.SUCCESS.getCode(), result.errorCode);
        assertTrue(result instanceof NXToyRegisterPushResult);
    }

    @Test
    public void boltCacheAnswersARepeatedMaintenanceRequest() throws Exception {
        Games.getInstance().setGameServerCode("maintenance-7");
        NXPBoltRequestPostmanCache cache = NXPBoltRequestPostmanCache.getInstance();

        AtomicReference<NXToyResult> first = new AtomicReference<>();
        cache.postRequest(new NXToyCreateNPTokenRequest(new NXPAuthRequestCredential("55", "t")), "maintenance-7", first::set);
        await(first);
        AtomicReference<NXToyResult> second = new AtomicReference<>();
        cache.postRequest(new NXToyCreateNPTokenRequest(new NXPAuthRequestCredential("55", "t")), "maintenance-7", second::set);

        assertEquals(ToyServerStub.MAINTENANCE_CODE, first.get().errorCode);
        assertSame(first.get(), second.get());
        assertEquals(1, server.requestCount());
    }
}
