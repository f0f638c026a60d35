package com.callalin.nxplay.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPCommonEditTextView;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Sign-up: the terms screen opens the form only with both terms agreed; the form, its nickname
 * approved by the server, signs up and opens the e-mail check; a mismatched password confirmation
 * is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJoinTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void termsOpenTheFormOnlyWhenBothAreAgreed() {
        NXPJoinTermsActivity a = Robolectric.buildActivity(NXPJoinTermsActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.cb_terms1)).setChecked(true);
        a.findViewById(R.id.confirm).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        ((CheckBox) a.findViewById(R.id.cb_terms2)).setChecked(true);
        assertTrue(((CheckBox) a.findViewById(R.id.cb_all_agree)).isChecked());
        a.findViewById(R.id.confirm).performClick();
        assertEquals(NXPJoinInputActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static NXPJoinInputActivity fill(String password, String confirm) {
        NXPJoinInputActivity a = Robolectric.buildActivity(NXPJoinInputActivity.class).setup().get();
        ((NXPCommonEditTextView) a.findViewById(R.id.join_input_email_et)).setText("player@example.com");
        ((NXPCommonEditTextView) a.findViewById(R.id.join_input_nickname_et)).setText("tester01");
        a.findViewById(R.id.check_duplicate_btn).performClick();
        TextView nicknameNote = a.findViewById(R.id.nickname_error_text);
        waitFor(() -> nicknameNote.getText().toString().equals(a.getString(R.string.join_nexon_nickname_success)));
        ((NXPCommonEditTextView) a.findViewById(R.id.join_input_pw_et)).setText(password);
        ((NXPCommonEditTextView) a.findViewById(R.id.join_input_pw_confirm_et)).setText(confirm);
        a.findViewById(R.id.join_input_birth_tv).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 0, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void goodFormSignsUpAndOpensEmailCheck() {
        NXPJoinInputActivity a = fill("plays4fun", "plays4fun");
        assertEquals(View.VISIBLE, a.findViewById(R.id.nickname_error_text).getVisibility());
        a.findViewById(R.id.join_input_confirm).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("e-mail check not opened", next);
        assertEquals(NXPJoinAuthEmailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("player@example.com", next.getStringExtra("email"));
        assertEquals(1001L, next.getLongExtra("joinRequestSN", 0));
        assertNotNull(next.getStringExtra("authExpireTime"));
    }

    @Test
    public void mismatchedConfirmationIsRefusedWithoutRequest() throws Exception {
        NXPJoinInputActivity a = fill("plays4fun", "plays4fum");
        a.findViewById(R.id.join_input_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView passwordError = a.findViewById(R.id.password_error_text);
        assertEquals(View.VISIBLE, passwordError.getVisibility());
        assertEquals(a.getString(R.string.toastmsg_not_same_password), passwordError.getText().toString());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
