package com.callalin.platform.ui.auth.migration.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.games.Games;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.migration.arena.fragment.NUIArenaAccountEmailVerificationFragment;
import com.callalin.toyserver.ToyServerStub;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The Arena account's e-mail verification screen: the code typed is checked by the account
 * platform's stand-in; a wrong one is refused under the field, the right one completes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauthArenaEmailVerificationTest {
    private static final String EMAIL = "player@arena.example";
    private ToyServerStub server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        Games.getInstance().setGameServerCode("");
        NXToySessionManager.getInstance().onUpdateUser(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void tearDown() {
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the server's answer did not arrive", done.getAsBoolean());
    }

    private void submit(View root, String code) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ((EditText) root.findViewById(R.id.codeEditText)).setText(code);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(root.findViewById(R.id.verifyBtn).isEnabled());
        root.findViewById(R.id.verifyBtn).performClick();
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneCompletes() throws Exception {
        AtomicInteger completed = new AtomicInteger();
        NUIArenaAccountEmailVerificationFragment fragment = NUIArenaAccountEmailVerificationFragment.Companion.newInstance(EMAIL, () -> {
            completed.incrementAndGet();
            return Unit.INSTANCE;
        });
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.getView();
        assertEquals("Verify", ((TextView) root.findViewById(R.id.verifyBtn)).getText().toString());
        String right = String.format("%06d", Math.abs(EMAIL.hashCode() % 1_000_000));
        String wrong = right.equals("000000") ? "111111" : "000000";

        submit(root, wrong);
        TextView error = root.findViewById(R.id.errorTextView);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("The verification code is incorrect.", error.getText().toString());
        assertEquals(0, completed.get());
        shot(activity.getWindow().getDecorView());

        submit(root, right);
        await(() -> completed.get() == 1);
        assertEquals(View.GONE, error.getVisibility());
    }

    private static void shot(View root) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target", "arena_email_verification.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
