package com.naver.ads.video.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.callalin.WaitDeadline;
import com.naver.ads.video.VastRequestSource;
import com.naver.ads.video.VideoAdErrorCode;
import com.naver.ads.video.VideoAdLoadError;
import com.naver.ads.video.VideoAdsRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsdksNaverVastParserTest {

    private static final String VAST = "<VAST version=\"4.1\">"
            + "<Ad id=\"ad-7\"><InLine>"
            + "<AdSystem version=\"2\">TestServer</AdSystem>"
            + "<AdTitle>Spring sale</AdTitle>"
            + "<Error><![CDATA[https://t.test/error?c=[ERRORCODE]]]></Error>"
            + "<Impression><![CDATA[https://t.test/imp]]></Impression>"
            + "<Creatives><Creative id=\"c1\"><Linear skipoffset=\"00:00:05\">"
            + "<Duration>00:00:15</Duration>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\" bitrate=\"800\">"
            + "<![CDATA[https://m.test/a.mp4]]></MediaFile></MediaFiles>"
            + "<VideoClicks><ClickThrough>https://shop.test/</ClickThrough></VideoClicks>"
            + "</Linear></Creative></Creatives>"
            + "</InLine></Ad></VAST>";

    private static class Result implements VastParserListener {
        ResolvedVast vast;
        VideoAdLoadError error;
        List<String> errorUrls;
        boolean done;

        @Override
        public void onParsedResolvedVast(@NonNull ResolvedVast resolvedVast) {
            vast = resolvedVast;
            done = true;
        }

        @Override
        public void onFailedToParse(@NonNull VideoAdLoadError e, @NonNull List<String> urls) {
            error = e;
            errorUrls = urls;
            done = true;
        }
    }

    private Result parse(String xml) throws InterruptedException {
        VastParser parser = VastParser.Companion.create(new VastParser.PreOptimizationOptions());
        VastRequestSource source = new VastRequestSource.XmlSource(xml);
        VideoAdsRequest request = new VideoAdsRequest(source, true, false, false, 5, 5000L, true, null, -1f, null, null);
        Result result = new Result();
        parser.parse(source, request, result);
        for (int i = 0; i < WaitDeadline.MILLIS / 10 && !result.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void parsesInLineAd() throws Exception {
        Result result = parse(VAST);
        assertNull(result.error);
        ResolvedAd ad = result.vast.getResolvedAds().get(0);
        assertEquals("ad-7", ad.getId());
        assertEquals("TestServer", ad.getAdSystem().getValue());
        assertEquals("Spring sale", ad.getAdTitle());
        assertEquals(Arrays.asList("https://t.test/imp"), ad.getImpressions());
        assertEquals(Arrays.asList("https://t.test/error?c=[ERRORCODE]"), ad.getErrorUrlTemplates());
        Creative creative = ad.getCreatives().get(0);
        assertEquals("00:00:15", creative.getLinear().getDuration());
        assertEquals("https://m.test/a.mp4", creative.getLinear().getMediaFiles().get(0).getUri());
        assertEquals(800, creative.getLinear().getMediaFiles().get(0).getBitrate());
        assertEquals("https://shop.test/", creative.getLinear().getClickThrough());
    }

    @Test
    public void wrapperIsFollowedToItsInLineAd() throws Exception {
        com.sun.net.httpserver.HttpServer server =
                com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/inline", exchange -> {
            byte[] body = VAST.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String wrapper = "<VAST version=\"4.1\"><Ad id=\"w1\"><Wrapper>"
                    + "<Impression>https://t.test/wrapper-imp</Impression>"
                    + "<VASTAdTagURI>http://127.0.0.1:" + server.getAddress().getPort() + "/inline</VASTAdTagURI>"
                    + "</Wrapper></Ad></VAST>";
            Result result = parse(wrapper);
            assertNull(result.error);
            ResolvedAd ad = result.vast.getResolvedAds().get(0);
            assertEquals("ad-7", ad.getId());
            assertEquals(Arrays.asList("https://t.test/wrapper-imp", "https://t.test/imp"), ad.getImpressions());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void malformedDocumentFailsWithParsingError() throws Exception {
        Result result = parse("<VAST version=\"4.1\"><Ad id=\"1\"><InLine>");
        assertNotNull(result.error);
        assertEquals(VideoAdErrorCode.VAST_PARSING_ERROR, result.error.getErrorCode());
    }

    @Test
    public void documentWithoutAdsGivesItsErrorUrls() throws Exception {
        Result result = parse("<VAST version=\"4.1\"><Error>https://t.test/none</Error></VAST>");
        assertEquals(VideoAdErrorCode.VAST_EMPTY_RESPONSE, result.error.getErrorCode());
        assertEquals(Arrays.asList("https://t.test/none"), result.errorUrls);
    }
}
