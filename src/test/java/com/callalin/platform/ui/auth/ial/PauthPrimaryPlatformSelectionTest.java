package com.callalin.platform.ui.auth.ial;

import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.await;
import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.shot;
import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.ial.view.NUIPrimaryPlatformSelectionDialog;
import com.callalin.platform.ui.databinding.NuiPrimaryPlatformSelectionViewBindingImpl;
import com.callalin.toyserver.ToyServerStub;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The primary platform selection: its binding comes through the platform's binder mapper; the chosen platform is sent and reaches the listener. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauthPrimaryPlatformSelectionTest {
    private ToyServerStub server;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void theChosenPlatformReachesTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NUIPrimaryPlatformSelectionDialog dialog = NUIPrimaryPlatformSelectionDialog.newInstance(activity,
                NUIPrimaryPlatformSelectionDialog.NUISelectionType.WithoutGuid, "pp-token", "steam", "steam-user",
                "NXCOM", "nexon-user");
        AtomicReference<String> chosen = new AtomicReference<>();
        dialog.setSuccessCallback(type -> {
            chosen.set(type);
            return Unit.INSTANCE;
        });
        dialog.show(activity.getFragmentManager(), NUIPrimaryPlatformSelectionDialog.TAG);

        View root = showing(activity, NUIPrimaryPlatformSelectionDialog.TAG, "A new game account will be made for STEAM.");
        assertNotNull("the dialog shows the platform it would make an account for", root);
        assertTrue(DataBindingUtil.getBinding(root) instanceof NuiPrimaryPlatformSelectionViewBindingImpl);
        View confirm = root.findViewById(R.id.confirmButton);
        assertFalse("nothing chosen yet", confirm.isEnabled());
        root.findViewById(R.id.steamConsolePlatformLayout).performClick();
        shot(root, "primary-platform-selection");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps closer than 0.5 s are swallowed
        confirm.performClick();

        assertEquals("steam", await(chosen::get));
    }
}
