package com.callalin.nxplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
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

/** The lock screen's impression report (NXPModel.startPlayLockImpLoader) against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppEntityPlayLockImpressionTest {

    private Context context;
    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(context).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
        ContentValues row = new ContentValues();
        row.put("setNo", 1);
        row.put("execNo", 7);
        row.put("setCategory", 1);
        row.put("impressionCount", 2);
        row.put("pvCount", 3);
        row.put("epvCount", 0);
        context.getContentResolver().insert(NXPSettings.SetTableList.CONTENT_URI, row);
        NXPPrefCtl.getInstance(context).getEditor().putInt("PlayLockcurCursor", 0).commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private NXPModel report(int execNo) throws Exception {
        NXPPrefCtl.getInstance(context).getEditor().putInt("PlayLockCurADExecNo", execNo).commit();
        NXPModel model = new NXPModel(0);
        model.startPlayLockImpLoader(context, 1, 1, 3, false);
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (model.mPlayLockImpressionLoader != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull("impression report still in flight", model.mPlayLockImpressionLoader);
        return model;
    }

    private int intColumn(android.net.Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow(column)) : -1;
        }
    }

    @Test
    public void acceptedImpressionIsCountedOnTheSetSlot() throws Exception {
        report(7);
        assertEquals(3, intColumn(NXPSettings.SetTableList.CONTENT_URI, "impressionCount"));
        assertEquals(-1, intColumn(NXPSettings.IMPErrADInfo.CONTENT_URI, "execNo"));
    }

    @Test
    public void refusedImpressionIsKeptForResendAndNotCounted() throws Exception {
        report(4242);
        assertEquals(2, intColumn(NXPSettings.SetTableList.CONTENT_URI, "impressionCount"));
        assertEquals(4242, intColumn(NXPSettings.IMPErrADInfo.CONTENT_URI, "execNo"));
        assertEquals(3, intColumn(NXPSettings.IMPErrADInfo.CONTENT_URI, "pvcount"));
    }
}
