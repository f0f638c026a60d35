package com.callalin.platform.ui.auth.provider.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.NUIAuth;
import com.callalin.platform.ui.auth.provider.arena.view.NXPArenaChangePasswordDialog;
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

/**
 * The Arena password change that a sign-in answered "password reset required" leads to
 * (NUIAuth.showResetPasswordViewForSModeUser), for the Arena id last signed in with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauthArenaChangePasswordTest {
    private ToyServerStub server;
    private Activity activity;
    private final AtomicReference<Object> heard = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        NXToySessionManager.getInstance().onUpdateUser(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences("nxarenainfo", Context.MODE_PRIVATE).edit()
                .putString("nxarenaid", "hero@arena.example").commit();
    }

    @After
    public void tearDown() {
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    /** Fills the form and sends it; the fields are cleared once the stand-in has answered. */
    private void submit(View form, String current, String password) throws InterruptedException {
        EditText currentField = form.findViewById(R.id.arena_current_password_input);
        currentField.setText(current);
        ((EditText) form.findViewById(R.id.arena_new_password_input)).setText(password);
        ((EditText) form.findViewById(R.id.arena_confirm_password_input)).setText(password);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a click too soon is swallowed
        form.findViewById(R.id.arena_change_password_btn).performClick();
        long deadline = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (currentField.length() > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The dialog as shown, for a look: target/arena-change-password.png. */
    private static void writePng(DialogFragment dialog) throws java.io.IOException {
        View root = dialog.getDialog().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "arena-change-password.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void wrongCurrentPasswordIsShownThenTheNewPasswordIsKept() throws Exception {
        NUIAuth.showResetPasswordViewForSModeUser(activity, error -> {
            heard.set(error == null ? "changed" : error);
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(NXPArenaChangePasswordDialog.TAG);
        assertNotNull(dialog);
        View form = dialog.getView();
        assertFalse(form.findViewById(R.id.arena_change_password_btn).isEnabled());

        submit(form, "not-the-password", "new-password-1");
        assertNull("the dialog stays open", heard.get());
        assertNotNull(((EditText) form.findViewById(R.id.arena_current_password_input)).getError());

        writePng(dialog);
        submit(form, "pw-hero@arena.example", "new-password-1");
        assertEquals("changed", heard.get());
    }
}
