package com.callalin.nxplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The play lock init loader keeps the server's ad list where the lock screen reads it (NXPRockUtil.setADList). */
@RunWith(RobolectricTestRunner.class)
public class AppPlayLockInitLoaderTest {

    private Context context;
    private NXPApiStubServer server;
    private final int[] refreshes = new int[1];

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(context).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                refreshes[0]++;
            }
        }, new IntentFilter(NXPModel.ACTION_PLAYLOCK_BASIC_REFRESH), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private void load(int requestKey, String adVersion) throws Exception {
        NXPModel.PlayLockInitLoader loader = new NXPModel.PlayLockInitLoader();
        loader.mContext = context;
        loader.requestKey = requestKey;
        loader.adVersion = adVersion;
        loader.run();
        // a refused request (a key below 0) sends no refresh: its test waits out a short window
        long end = System.currentTimeMillis() + (requestKey < 0 ? 5000 : WaitDeadline.MILLIS);
        int before = refreshes[0];
        while (refreshes[0] == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private int rows(Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    @Test
    public void newAdListIsStoredAndTheCphAdListedApart() throws Exception {
        load(1, "");
        assertEquals(1, refreshes[0]);
        assertEquals(2, rows(NXPSettings.ADList.CONTENT_URI));
        assertEquals(1, rows(NXPSettings.CPHList.CONTENT_URI));
        assertEquals("v2", NXPPrefCtl.getInstance(context).getPref().getString("adVersion", ""));

        // The current version comes back without a list: the stored ads stay.
        load(1, "v2");
        assertEquals(2, refreshes[0]);
        assertEquals(2, rows(NXPSettings.ADList.CONTENT_URI));
    }

    @Test
    public void refusedRequestStoresNothing() throws Exception {
        load(-1, "");
        assertEquals(0, refreshes[0]);
        assertEquals(0, rows(NXPSettings.ADList.CONTENT_URI));
    }
}
