package com.callalin.platform.inface.network;

import static org.junit.Assert.assertEquals;

import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class PlatformInfaceRequestTest {
    private ToyServerStub server;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void callCarriesHeadersAndBody() throws Exception {
        NXPRequest withBody = new NXPRequest(server.baseUrl() + "/sdk/push/token", "POST",
                Collections.singletonMap("Content-Type", "application/json"), "{\"npToken\":\"npt-1\"}");
        try (Response response = NXPRequestKt.asOKHttpCall(withBody).execute()) {
            assertEquals(200, response.code());
        }

        // GET carries no body, so the server sees no token.
        NXPRequest get = new NXPRequest(server.baseUrl() + "/sdk/push/token", "GET", null, "{\"npToken\":\"npt-1\"}");
        try (Response response = NXPRequestKt.asOKHttpCall(get).execute()) {
            assertEquals(400, response.code());
        }
        assertEquals(2, server.requestCount());
    }
}
