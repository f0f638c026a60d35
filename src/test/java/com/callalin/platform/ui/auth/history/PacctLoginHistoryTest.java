package com.callalin.platform.ui.auth.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.R;
import com.callalin.toyserver.ToyServerStub;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login history alert as the login select and user info screens open it. */
@RunWith(RobolectricTestRunner.class)
public class PacctLoginHistoryTest {
    private ToyServerStub server;
    private Activity activity;
    private final AtomicReference<NXToyResult> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        NXToySessionManager.getInstance().onUpdateUser(new NXToySession("1234", 101, "token"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (value.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    private View open(NXPLoginHistoryAlertType type) {
        NXPLoginHistoryDialog dialog = NXPLoginHistoryDialog.newInstance(activity, type);
        dialog.setListener(result::set);
        dialog.showDialog(activity, "NPDialogBase");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog.getView());
        return dialog.getView();
    }

    @Test
    public void agreeingTurnsTheHistoryOnOnTheServer() throws Exception {
        View view = open(NXPLoginHistoryAlertType.AGREE);
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvTitle).getVisibility());
        int served = server.requestCount();

        view.findViewById(R.id.btConfirm).performClick();

        assertEquals(0, await(result::get).errorCode);
        assertEquals(served + 1, server.requestCount());
        assertEquals(null, activity.getFragmentManager().findFragmentByTag("NPDialogBase"));
    }

    @Test
    public void cancelOrBackAnswersTheCancelCode() throws Exception {
        View view = open(NXPLoginHistoryAlertType.TURNOFF);
        assertEquals("no title but the agree and list alerts", View.GONE, view.findViewById(R.id.tvTitle).getVisibility());
        view.findViewById(R.id.btCancel).performClick();
        assertEquals(0x2012, await(result::get).errorCode);

        result.set(null);
        View info = open(NXPLoginHistoryAlertType.QUESTION);
        assertEquals("a notice has nothing to confirm", View.GONE, info.findViewById(R.id.btConfirm).getVisibility());
        ((NXPLoginHistoryDialog) activity.getFragmentManager().findFragmentByTag("NPDialogBase")).onBackPressed();
        assertEquals(0x2012, await(result::get).errorCode);
    }

    @Test
    public void turningToLandscapeWidensTheFrame() throws Exception {
        View view = open(NXPLoginHistoryAlertType.LIST);
        View frame = (View) view.findViewById(R.id.tvTitle).getParent();
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (16 * density), frame.getPaddingLeft());

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        ((NXPLoginHistoryDialog) activity.getFragmentManager().findFragmentByTag("NPDialogBase")).onConfigurationChanged(landscape);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals((int) (80 * density), frame.getPaddingLeft());
        assertEquals((int) (80 * density), frame.getPaddingRight());
    }
}
