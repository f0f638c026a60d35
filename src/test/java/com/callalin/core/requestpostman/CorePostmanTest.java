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

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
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

    @Test
    public void syncRequestWaitsAsLongAsItsTimeoutAllows() throws Exception {
        // Answers after 33 s, past the default 30 s, within the 45 s the caller gives.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            try {
                Thread.sleep(33_000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = "{\"errorCode\":0,\"errorText\":\"\",\"errorDetail\":\"\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        slow.start();
        try {
            HashMap<String, String> meta = new HashMap<>();
            meta.put("npsn", "1234");
            String url = "http://127.0.0.1:" + slow.getAddress().getPort() + "/upstream";
            AtomicReference<NXToyResult> result = new AtomicReference<>();
            new Thread(() -> result.set(NXToyRequestPostman.getInstance().postSyncRequest(
                    new NXPToyUpstreamRequest(url, new HashMap<>(), meta), 45_000, 0))).start();

            // The sync wait reads the looper's clock, which moves here in step with real time.
            long start = System.currentTimeMillis();
            long advanced = 0;
            while (result.get() == null && System.currentTimeMillis() - start < WaitDeadline.MILLIS) {
                Thread.sleep(20);
                long elapsed = System.currentTimeMillis() - start;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed - advanced));
                advanced = elapsed;
            }
            assertEquals(NXToyErrorCode.SUCCESS.getCode(), result.get().errorCode);
        } finally {
            slow.stop(0);
        }
    }
}
