package com.naver.ads.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.callalin.WaitDeadline;
import com.naver.ads.video.player.VideoAdDisplayContainer;
import com.naver.ads.video.player.VideoAdPlayer;
import com.naver.ads.video.vast.ResolvedAdMediaInfo;
import com.naver.ads.video.vast.ResolvedVast;
import com.naver.ads.video.vast.VastParser;
import com.naver.ads.video.vast.VastParserListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsdksVideoAdsManagerTest {

    private HttpServer server;
    private final List<String> pings = Collections.synchronizedList(new ArrayList<>());
    private final List<String> events = new ArrayList<>();
    private final List<VideoAdPlayError> errors = new ArrayList<>();

    /** The app's player: it remembers what it was asked and answers as told. */
    private static class AppPlayer implements VideoAdPlayer {
        VideoAdPlayerCallback callback;
        String loadedUrl;
        boolean muted;
        VideoProgressUpdate progress = VideoProgressUpdate.NOT_READY;

        public void loadAd(@NonNull ResolvedAdMediaInfo mediaInfo) { loadedUrl = mediaInfo.getMediaUrl(); }
        public void playAd() { callback.onPlay(); }
        public void pauseAd() { callback.onPause(); }
        public void stopAd() { }
        public void setMuted(boolean muted) { this.muted = muted; }
        @NonNull public VideoProgressUpdate getAdProgress() { return progress; }
        public void addCallback(@NonNull VideoAdPlayerCallback callback) { this.callback = callback; }
        public void removeCallback(@NonNull VideoAdPlayerCallback callback) { }
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            pings.add(exchange.getRequestURI().getPath().substring(1));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String vast(String mediaType) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return "<VAST version=\"4.1\"><Ad id=\"ad-1\"><InLine><AdSystem>Test</AdSystem><AdTitle>Sale</AdTitle>"
                + "<Error>" + base + "error</Error><Impression>" + base + "impression</Impression>"
                + "<Creatives><Creative id=\"c1\"><Linear><Duration>00:00:10</Duration>"
                + "<TrackingEvents><Tracking event=\"start\">" + base + "start</Tracking>"
                + "<Tracking event=\"midpoint\">" + base + "midpoint</Tracking>"
                + "<Tracking event=\"mute\">" + base + "mute</Tracking>"
                + "<Tracking event=\"complete\">" + base + "complete</Tracking></TrackingEvents>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"" + mediaType
                + "\" width=\"640\" height=\"360\" bitrate=\"800\">https://m.test/a.mp4</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    private VideoAdsManager manager(String xml, FrameLayout container, AppPlayer player) throws Exception {
        VastRequestSource source = new VastRequestSource.XmlSource(xml);
        VideoAdsRequest request = new VideoAdsRequest(source, true, false, false, 5, 5000L, true, null, -1f, null, null);
        ResolvedVast[] parsed = new ResolvedVast[1];
        VastParser.Companion.create(new VastParser.PreOptimizationOptions()).parse(source, request, new VastParserListener() {
            public void onParsedResolvedVast(@NonNull ResolvedVast resolvedVast) { parsed[0] = resolvedVast; }
            public void onFailedToParse(@NonNull VideoAdLoadError error, @NonNull List<String> urls) { }
        });
        for (int i = 0; i < WaitDeadline.MILLIS / 10 && parsed[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        VideoAdsManager manager = VideoAdsManager.Companion.create(RuntimeEnvironment.getApplication(), request, parsed[0],
                new VideoAdDisplayContainer(container, player, null));
        manager.addAdEventListener(event -> events.add(event.getType().name()));
        manager.addAdErrorListener(errors::add);
        manager.initialize(new VideoAdsRenderingOptions());
        manager.start();
        return manager;
    }

    private void awaitPings(int count) throws InterruptedException {
        for (int i = 0; i < WaitDeadline.MILLIS / 10 && pings.size() < count; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void playsTheAdWithItsOverlayAndTracksIt() throws Exception {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        AppPlayer player = new AppPlayer();
        manager(vast("video/mp4"), container, player);
        assertEquals("https://m.test/a.mp4", player.loadedUrl);

        player.progress = new VideoProgressUpdate(6000L, 8000L, 10000L);
        player.callback.onLoaded();
        container.findViewById(R.id.mute_control_button).performClick();
        player.callback.onEnded();

        assertEquals(List.of("LOADED", "STARTED", "FIRST_QUARTILE", "MIDPOINT", "MUTED", "COMPLETED", "ALL_ADS_COMPLETED"), events);
        assertTrue(player.muted);
        assertEquals(0, container.getChildCount());
        awaitPings(5);
        assertEquals(List.of("complete", "impression", "midpoint", "mute", "start"), sorted(pings));
    }

    @Test
    public void adWithoutPlayableMediaFileIsReportedAndSkipped() throws Exception {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        AppPlayer player = new AppPlayer();
        manager(vast("video/x-flv"), container, player);

        assertEquals(1, errors.size());
        assertEquals(List.of("ALL_ADS_COMPLETED"), events);
        assertEquals(null, player.loadedUrl);
        awaitPings(1);
        assertEquals(List.of("error"), sorted(pings));
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }
}
