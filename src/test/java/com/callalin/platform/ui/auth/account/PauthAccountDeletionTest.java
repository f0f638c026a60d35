package com.callalin.platform.ui.auth.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment;
import com.callalin.core_ktx.core.android.NXPDevice;
import com.callalin.core_ktx.localization.NXPLocale;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.account.view.NXPAccountDeletionAlertDialog;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.listener.NXPToyInitializeListener;

/**
 * NPAccount.deleteAccount in an Arena service: the user's games in the deletion alert, then the
 * deletion on the account platform's stand-in once the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauthAccountDeletionTest {
    private ToyServerStub server;
    private Activity activity;
    private final AtomicReference<NXToyResult> heard = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        NXPDevice.setCountry(NXPLocale.COUNTRY.UnitedStates);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NPAccount.getInstance(activity).initialize(activity, (NXPToyInitializeListener) heard::set);
        await(heard::get);
    }

    @After
    public void tearDown() {
        NXToyCommonPreferenceController.getInstance().removeCacheEnterToyResultJsonString();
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

    /** Asks for the deletion, confirms it in the alert and answers what the listener heard. */
    private NXToyResult deleteAndConfirm() throws Exception {
        heard.set(null);
        NPAccount.getInstance(activity).deleteAccount(activity, heard::set);
        DialogFragment alert = await(() -> (DialogFragment) activity.getFragmentManager()
                .findFragmentByTag(NXPAccountDeletionAlertDialog.TAG));
        assertNotNull("the deletion alert", alert);
        writePng(alert);
        alert.getView().findViewById(R.id.alert_btn_positive).performClick();
        return await(heard::get);
    }

    /** The dialog as shown, for a look: target/account-deletion-alert.png. */
    private static void writePng(DialogFragment dialog) throws java.io.IOException {
        View root = dialog.getDialog().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "account-deletion-alert.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void arenaAccountIsDeletedOnceConfirmedThenRefused() throws Exception {
        assertEquals(NXPAuthenticationEnvironment.ARENA, NXPService.INSTANCE.getAuthenticationEnvironment());
        NXToySession arenaUser = new NXToySession("guid-113-hero", NXToyLoginType.LoginTypeNXArena.getValue(), "npt-7001-1");
        arenaUser.setNpsn(7001L);
        NXToySessionManager.getInstance().onUpdateUser(arenaUser);

        NXToyResult deleted = deleteAndConfirm();
        assertEquals(deleted.errorText, NXToyErrorCode.SUCCESS.getCode(), deleted.errorCode);

        NXToyResult again = deleteAndConfirm();
        assertEquals("the account is gone", NXToyErrorCode.INVALID_NPSN.getCode(), again.errorCode);
    }
}
