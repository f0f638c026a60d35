package com.callalin.platform.ui.auth.guestmigration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.R;
import com.callalin.toyserver.ToyServerStub;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's guest data backup and restore through NPAccount (showDataBackup / showDataRestore). */
@RunWith(RobolectricTestRunner.class)
public class PacctGuestDataTest {
    private ToyServerStub server;
    private Activity activity;
    private final AtomicReference<NXToyResult> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        NXToySessionManager.getInstance().onUpdateUser(guest("1234"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static NXToySession guest(String npsn) {
        NXToySession session = new NXToySession(npsn, NPAccount.LoginTypeGuest, "token-" + npsn);
        session.setNpsn(Long.parseLong(npsn));
        return session;
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (value.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    private View shown(String tag) throws InterruptedException {
        DialogFragment dialog = await(() -> {
            DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null ? f : null;
        });
        assertNotNull(tag + " is not shown", dialog);
        return dialog.getView();
    }

    private String backUp() throws InterruptedException {
        NPAccount.getInstance(activity).showDataBackup(activity, result::set);
        View backup = shown(NPDataBackupDialog.TAG);
        String code = ((TextView) backup.findViewById(R.id.nxp_data_backup_code)).getText().toString();
        backup.findViewById(R.id.nxp_data_backup_close).performClick();
        assertEquals(0, await(result::get).errorCode);
        shadowOf(Looper.getMainLooper()).idle();
        return code;
    }

    private View restoreScreen() throws InterruptedException {
        result.set(null);
        NPAccount.getInstance(activity).showDataRestore(activity, "Restore", result::set);
        return shown(NPDataRestoreDialog.TAG);
    }

    @Test
    public void backupCodeRestoresTheGuestOnAnotherDevice() throws Exception {
        String code = backUp();
        assertEquals("shown in groups of four", "MG00 0000 0000 1234", code);
        assertNull("closing the backup screen closes it", activity.getFragmentManager().findFragmentByTag(NPDataBackupDialog.TAG));

        NXToySessionManager.getInstance().onUpdateUser(guest("777"));
        View restore = restoreScreen();
        ((EditText) restore.findViewById(R.id.nxp_data_restore_code)).setText(code);
        restore.findViewById(R.id.nxp_data_restore_button).performClick();

        View confirm = shown(NPDataRestoreRewardDialog.TAG);
        confirm.findViewById(R.id.nxp_data_restore_button).performClick();

        NXToyResult restored = await(result::get);
        assertEquals(0, restored.errorCode);
        assertEquals(NXToyRequestTag.DataRestore.getValue(), restored.requestTag);
        NXToySession session = NXToySessionManager.getInstance().getSession();
        assertEquals("the backed-up guest is signed in", "1234", session.getUserId());
        assertTrue(session.getNptoken(), session.getNptoken().startsWith("npt-1234-"));
    }

    @Test
    public void onlyAGuestGetsABackupCode() throws Exception {
        NXToySession member = new NXToySession("55", NPAccount.LoginTypeGoogle, "token-55");
        NXToySessionManager.getInstance().onUpdateUser(member);
        int served = server.requestCount();

        NPAccount.getInstance(activity).showDataBackup(activity, result::set);
        View backup = shown(NPDataBackupDialog.TAG);

        assertEquals(View.GONE, backup.findViewById(R.id.nxp_data_backup_code).getVisibility());
        assertEquals("Only a guest has a backup code",
                ((TextView) backup.findViewById(R.id.nxp_data_backup_description)).getText().toString());
        assertEquals(served, server.requestCount());
    }

    @Test
    public void unknownCodeFindsNoDataAndBackCancels() throws Exception {
        View restore = restoreScreen();
        ((EditText) restore.findViewById(R.id.nxp_data_restore_code)).setText("MG99 9999 9999 9999");
        restore.findViewById(R.id.nxp_data_restore_button).performClick();
        int served = server.requestCount();
        await(() -> server.requestCount() > served ? Boolean.TRUE : null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("nothing to restore: no confirmation step",
                activity.getFragmentManager().findFragmentByTag(NPDataRestoreRewardDialog.TAG));

        ((NPDataRestoreDialog) activity.getFragmentManager().findFragmentByTag(NPDataRestoreDialog.TAG)).onBackPressed();
        assertEquals(NXToyErrorCode.RESTORE_CANCEL.getCode(), await(result::get).errorCode);
        assertEquals(NXToyRequestTag.DataRestore.getValue(), result.get().requestTag);
    }
}
