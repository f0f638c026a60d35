package kr.co.callalin.mdev.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import kr.co.callalin.npaccount.NPAccount;

/**
 * The web file chooser: with the camera permission granted it starts the system chooser for the
 * accepted types, and the game hands the chooser's answer back through NPAccount.onActivityResult.
 */
@RunWith(RobolectricTestRunner.class)
public class PauthFileChooserTest {
    private Activity activity;
    private final String[] received = new String[1];
    private int calls;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NXPFileChooser.show(activity, "Upload", "image/*", result -> {
            received[0] = result;
            calls++;
        });
    }

    private ShadowActivity.IntentForResult startedChooser() {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent content = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        return started;
    }

    @Test
    public void pickedContentIsTheResult() {
        ShadowActivity.IntentForResult started = startedChooser();
        NPAccount.getInstance(activity).onActivityResult(activity, started.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/picked/7")), null);
        assertEquals(1, calls);
        assertEquals("content://media/picked/7", received[0]);
    }

    @Test
    public void cancelGivesNull() {
        ShadowActivity.IntentForResult started = startedChooser();
        received[0] = "unset";
        NPAccount.getInstance(activity).onActivityResult(activity, started.requestCode, Activity.RESULT_CANCELED, null, null);
        assertEquals(1, calls);
        assertNull(received[0]);
    }
}
