package com.callalin.core.requestpostman.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.cache.interfaces.NXPCachePolicyInterface;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.games.Games;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.auth.request.NXToyGetTermsListRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class CorePostmanCacheTest {
    private ToyServerStub server;

    /** The terms list with a cache policy: successful answers are kept for a minute. */
    private static final class CachedTermsListRequest extends NXToyGetTermsListRequest implements NXPCachePolicyInterface {
        CachedTermsListRequest() {
            super("baseplate");
        }

        @Override
        public long getCacheExpiryDate() {
            return 60L;
        }

        @Override
        public boolean shouldSaveCache(NXToyResult result) {
            return result.errorCode == NXToyErrorCode.SUCCESS.getCode();
        }
    }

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

    private static NXToyResult post(String suffix) throws InterruptedException {
        AtomicReference<NXToyResult> result = new AtomicReference<>();
        NXPRequestPostmanCache.postRequest(new CachedTermsListRequest(), suffix,
                NXToyRequestPostman.getInstance()::postRequest, result::set);
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no result reached the listener", result.get());
        return result.get();
    }

    @Test
    public void repeatedCacheableRequestIsAnsweredFromTheCachePerSuffix() throws Exception {
        NXToyResult first = post("KR");
        assertSame(first, post("KR"));
        assertEquals(1, server.requestCount());

        post("JP");
        assertEquals(2, server.requestCount());
    }
}
