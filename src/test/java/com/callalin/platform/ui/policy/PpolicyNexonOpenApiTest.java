package com.callalin.platform.ui.policy;

import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.await;
import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.shot;
import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.showing;
import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.showsText;
import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.policy.nexonopenapi.NUINexonOpenApiPolicy;
import com.callalin.toyserver.ToyServerStub;

import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.NXToyNexonOpenApiPolicyResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The Nexon Open API policy: the dialog the base plate opens, and NPAccount's get/set of the agreement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PpolicyNexonOpenApiTest {
    private ToyServerStub server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowDialog.reset();
        signIn("1234");
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private boolean agreed() throws InterruptedException {
        AtomicReference<NXToyNexonOpenApiPolicyResult> heard = new AtomicReference<>();
        NPAccount.getInstance(activity).getNexonOpenApiPolicy(activity, heard::set);
        NXToyNexonOpenApiPolicyResult result = await(heard::get);
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), result.errorCode);
        return result.result.agree;
    }

    /** Turns the switch and returns the message of the alert that confirms the change. */
    private String toggle(CompoundButton agreeSwitch) throws InterruptedException {
        ShadowDialog.reset();
        agreeSwitch.performClick();
        NUIAlertDialog alert = await(() -> ShadowDialog.getLatestDialog() instanceof NUIAlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (NUIAlertDialog) ShadowDialog.getLatestDialog() : null);
        assertNotNull("the change is confirmed in an alert", alert);
        String message = ((android.widget.TextView) alert.getAlertView().findViewById(R.id.alert_text_contents)).getText().toString();
        alert.getAlertView().findViewById(R.id.alert_btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    @Test
    public void theDialogSendsTheAgreementAndItsRefusal() throws Exception {
        new NUINexonOpenApiPolicy().showPolicyDialog(activity, "Nexon Open API", "Share my game data",
                NXPPolicyManager.getInstance());
        View root = showing(activity, "NUINexonOpenApiPolicyDialog", "Share my game data");
        assertNotNull("the dialog shows its label", root);
        assertTrue(showsText(root, "Nexon Open API"));
        CompoundButton agreeSwitch = await(() -> root.findViewById(R.id.box).getVisibility() == View.VISIBLE
                ? (CompoundButton) root.findViewById(R.id.agreeSwitch) : null);
        assertFalse("nothing agreed yet", agreeSwitch.isChecked());
        shot(root, "nexon-open-api-policy");

        assertTrue(toggle(agreeSwitch).startsWith("You agreed"));
        assertTrue(agreeSwitch.isChecked());
        assertTrue("the server keeps the agreement", agreed());

        assertTrue(toggle(agreeSwitch).startsWith("You stopped"));
        assertFalse(agreeSwitch.isChecked());
        assertFalse("the refusal is sent", agreed());
    }
}
