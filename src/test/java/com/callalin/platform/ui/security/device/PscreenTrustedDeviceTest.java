package com.callalin.platform.ui.security.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.model.NUIError;
import com.callalin.platform.ui.security.device.internal.TrustedDeviceError;
import com.callalin.platform.ui.security.device.internal.TrustedDeviceStatusType;
import com.callalin.platform.ui.web.NUIWebDialogBase;
import com.callalin.toyserver.ToyServerStub;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trusted-device status and settings page, as a signed-in member asks for them. */
@RunWith(RobolectricTestRunner.class)
public class PscreenTrustedDeviceTest {
    private static final int NEXON_ACCOUNT = 101;
    private ToyServerStub server;
    private Activity activity;
    private final AtomicReference<Object[]> answer = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        NXToySessionManager.getInstance().onUpdateUser(new NXToySession("1234", NEXON_ACCOUNT, "token"));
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

    private Object[] requestStatus() throws InterruptedException {
        answer.set(null);
        NUITrustedDevice.getInstance().requestStatus(activity, (type, error) -> answer.set(new Object[]{type, error}));
        return await(answer::get);
    }

    @Test
    public void statusFollowsTheUsersRegisteredDevices() throws Exception {
        assertEquals(TrustedDeviceStatusType.NOT_REGISTERED_ANY_DEVICE, requestStatus()[0]);

        server.registerTrustedDevice("1234", NXToyCommonPreferenceController.getInstance().getUUID());
        assertEquals(TrustedDeviceStatusType.REGISTERED, requestStatus()[0]);
    }

    @Test
    public void guestIsRefusedWithoutAsking() throws Exception {
        NXToySessionManager.getInstance().onUpdateUser(new NXToySession("1234", 1, "token"));
        int served = server.requestCount();

        NUIError error = (NUIError) requestStatus()[1];

        assertEquals(TrustedDeviceError.GUEST_UNSUPPORTED.getCode(), error.getCode());
        assertEquals(served, server.requestCount());
    }

    @Test
    public void settingsPageRegistersThisDeviceAndReportsItWhenThePageCloses() throws Exception {
        answer.set(null);
        NUITrustedDevice.getInstance().showSettings(activity, (type, error) -> answer.set(new Object[]{type, error}));
        NUIWebDialogBase dialog = await(() -> {
            activity.getFragmentManager().executePendingTransactions();
            return (NUIWebDialogBase) activity.getFragmentManager().findFragmentByTag("NUIWebDialog");
        });
        assertNotNull("the settings page is not shown", dialog);
        String url = dialog.getWebInfo().getUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/mobile/devices/registration?"));
        assertTrue(url, url.contains("mid=" + NXToyCommonPreferenceController.getInstance().getUUID()));

        assertTrue(dialog.getCurrentWebView().getWebViewClient().shouldOverrideUrlLoadingImpl(null, "safetydevice://registration"));
        assertNull(answer.get());
        assertTrue(dialog.getCurrentWebView().getWebViewClient().shouldOverrideUrlLoadingImpl(null, "safetydevice://close"));

        assertEquals(TrustedDeviceStatusType.REGISTERED, answer.get()[0]);
        assertNull(answer.get()[1]);
    }
}
