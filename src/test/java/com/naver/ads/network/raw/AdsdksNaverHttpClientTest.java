package com.naver.ads.network.raw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AdsdksNaverHttpClientTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/ad");
            byte[] body = ("ad for " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Ad", exchange.getRequestHeaders().getFirst("X-Sdk"));
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private HttpResponse get(String path) throws Exception {
        Uri uri = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + path);
        HttpHeaders headers = new HttpHeaders().put("X-Sdk", "nas");
        HttpRequestProperties properties = new HttpRequestProperties(uri, HttpMethod.GET, headers, null, 5000, 5000, false, true);
        return HttpClient.execute(new HttpRequest(properties, java.util.Collections.emptyMap(), null), 5000L);
    }

    @Test
    public void executesRequestAndReadsTheAnswer() throws Exception {
        HttpResponse response = get("/ad?unit=7");
        assertTrue(response.isSuccessful());
        assertEquals("ad for unit=7", response.getBodyAsString(StandardCharsets.UTF_8));
        assertEquals("nas", response.getHeaders().toMap().get("X-ad"));
    }

    @Test
    public void missingPageIsNotSuccessful() throws Exception {
        HttpResponse response = get("/none");
        assertEquals(404, response.getStatusCode());
        assertFalse(response.isSuccessful());
    }
}
