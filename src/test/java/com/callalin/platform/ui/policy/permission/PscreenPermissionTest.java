package com.callalin.platform.ui.policy.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.platform.ui.R;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Runtime permission requests as the SDK makes them (e.g. push asking for notifications). */
@RunWith(RobolectricTestRunner.class)
public class PscreenPermissionTest {
    private static final int CODE = NUIPermissionRequestCodes.REQUEST_PUSH_NOTIFICATION.getCode();
    private Activity activity;
    private final AtomicReference<Object[]> answer = new AtomicReference<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void request(String permission) {
        NUIRequestPermissionInfo info = new NUIRequestPermissionInfo();
        info.addPermission(permission);
        NUIRuntimePermission.INSTANCE.requestPermissionsInternal(activity, info, CODE, (code, permissions, results) -> {
            answer.set(new Object[]{code, permissions, results});
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmedRequestAsksTheSystemAndReportsItsGrant() {
        String permission = Manifest.permission.POST_NOTIFICATIONS;
        request(permission);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the confirm dialog is not shown", dialog);
        assertEquals("Notifications: Shows notifications.",
                ((TextView) dialog.findViewById(R.id.permissionConfirmMessage)).getText().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        dialog.findViewById(R.id.permissionAgreeButton).performClick();
        assertArrayEquals(new String[]{permission}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(NXToyCommonPreferenceController.getInstance().isFirstTimeAskingPermission(permission));
        assertNull(answer.get());

        NUIRuntimePermission.INSTANCE.onRequestPermissionsResult(activity, CODE,
                new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CODE, answer.get()[0]);
        assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED}, (int[]) answer.get()[2]);
    }

    @Test
    public void declinedConfirmReportsTheDenialWithoutAskingTheSystem() {
        request(Manifest.permission.RECORD_AUDIO);

        ShadowDialog.getLatestDialog().findViewById(R.id.permissionDisagreeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertArrayEquals(new int[]{PackageManager.PERMISSION_DENIED}, (int[]) answer.get()[2]);
    }

    @Test
    public void grantedPermissionIsReportedAtOnce() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        request(Manifest.permission.CAMERA);

        assertNull(ShadowDialog.getLatestDialog());
        assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED}, (int[]) answer.get()[2]);
    }

    @Test
    public void onPlayGamesForPcAnUnsupportedPermissionIsNotRequested() {
        shadowOf(activity.getPackageManager()).setSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE", true);
        request(Manifest.permission.READ_CONTACTS);

        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, (String[]) answer.get()[1]);
        assertArrayEquals(new int[]{PackageManager.PERMISSION_DENIED}, (int[]) answer.get()[2]);
    }

    @Test
    public void resultOfAnOvertakenRequestIsDropped() {
        request(Manifest.permission.ACCESS_FINE_LOCATION);
        NUIRuntimePermission.INSTANCE.onRequestPermissionsResult(activity, CODE + 1,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});

        assertNull(answer.get());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
