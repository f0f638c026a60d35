package com.callalin.nxplay.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.entity.NXPNXAccountPlayLockRegisterEntity;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/** NXPAPI, the older API class: the request form (account link) and a named call (add friends). */
@RunWith(RobolectricTestRunner.class)
public class AppNXPAPITest {

    private Activity activity;
    private NXPApiStubServer server;

    /** Remembers that it was shown; NXPAPI must show it while the request runs. */
    static final class TrackingDialog extends Dialog {
        boolean shown;

        TrackingDialog(Activity activity) {
            super(activity);
        }

        @Override
        public void show() {
            shown = true;
            super.show();
        }
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        String udid = NXPNativeUtil.getCacheUDID(activity);
        server = new NXPApiStubServer(udid.getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private static Object[] await(AtomicReference<Object[]> outcome) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (outcome.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("no answer from the API", outcome.get());
        return outcome.get();
    }

    @Test
    public void requestParsesIntoTheResultClassAndClosesTheLoadingDialog() {
        TrackingDialog dialog = new TrackingDialog(activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("nexonID", "tester");
        AtomicReference<Object[]> outcome = new AtomicReference<>();
        new NXPAPI<NXPNXAccountPlayLockRegisterEntity>(activity, dialog, NXPNXAccountPlayLockRegisterEntity.class, NXPAPI.CRYPTTYPE.UDID)
                .request("/svc/linkNexonComAccountAndRegisterPlayLockAtOnce.nx", params, new NXPAPI.NXPAPIListener() {
                    @Override
                    public void onComplete(NXPAPIResult response) {
                        outcome.set(new Object[]{"complete", response});
                    }

                    @Override
                    public void onError(int error, String errMessage, NXPAPIResult errorResponse, Exception exception) {
                        outcome.set(new Object[]{error, errMessage});
                    }
                });
        Object[] result = await(outcome);
        assertEquals("complete", result[0]);
        assertEquals("tester", ((NXPNXAccountPlayLockRegisterEntity) result[1]).loginID);
        assertTrue(dialog.shown);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private Object[] addFriends(ArrayList<String> playIDs) {
        AtomicReference<Object[]> outcome = new AtomicReference<>();
        new NXPAPI(activity, null).addFriendByPlayID(playIDs, new NXPAPI.NXPAPIListener() {
            @Override
            public void onComplete(NXPAPIResultSet resultSet) {
                outcome.set(new Object[]{"complete", resultSet});
            }

            @Override
            public void onError(int errorCode, String errorText, int httpStatus, NXPAPIResultSet resultSet, Exception e) {
                outcome.set(new Object[]{errorCode, errorText, httpStatus, resultSet});
            }
        });
        return await(outcome);
    }

    @Test
    public void namedCallFillsTheResultSet() {
        Object[] result = addFriends(new ArrayList<>(Arrays.asList("p1", "p2")));
        assertEquals("complete", result[0]);
        NXPAPIResultSet set = (NXPAPIResultSet) result[1];
        assertEquals(2, set.addFriendsResult.size());
        assertEquals("p2", set.addFriendsResult.get(1).playID);
        assertEquals(NXPath.MSERVER_ADD_FRN_BY_PLAYID_PATH, set.requestPath);
    }

    @Test
    public void namedCallServerErrorKeepsCodeTextAndParsedSet() {
        Object[] result = addFriends(new ArrayList<>());
        assertEquals(2001, result[0]);
        assertEquals("playIDs is required", result[1]);
        assertEquals(200, result[2]);
        assertNotNull(result[3]);
        assertFalse(((NXPAPIResultSet) result[3]).addFriendsResult != null);
    }
}
