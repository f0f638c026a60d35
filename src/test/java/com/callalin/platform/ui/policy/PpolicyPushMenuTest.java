package com.callalin.platform.ui.policy;

import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.await;
import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.shot;
import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.showing;
import static com.callalin.platform.ui.auth.terms.PserviceTermsTest.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.terms.view.NUITermsOfPolicyDialog;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.toyserver.ToyServerStub;

import java.util.Arrays;

import kr.co.callalin.npaccount.NPAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The push menu over the policy manager: the server's marketing policies and their terms. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PpolicyPushMenuTest {
    private ToyServerStub server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowDialog.reset();
        NXToySession session = new NXToySession("1234", NPAccount.LoginTypeGuest, "token-1234");
        session.setNpsn(1234L);
        session.setEmailId("player@example.com");
        NXToyTerm service = new NXToyTerm();
        service.termID = 1;
        service.title = "Terms of service";
        service.isAgree = 1;
        NXToyTerm marketing = new NXToyTerm();
        marketing.termID = 2;
        marketing.title = "Marketing messages";
        marketing.optional = 1;
        session.setLoginTermsList(Arrays.asList(service, marketing));
        NXToySessionManager.getInstance().onUpdateUser(session);
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static CompoundButton switchOf(View view, String title) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(title)) {
            View row = (View) view.getParent();
            while (row.findViewById(R.id.switchView) == null) {
                row = (View) row.getParent();
            }
            return row.findViewById(R.id.switchView);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompoundButton found = switchOf(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void emailCollectionNeedsItsTermsAgreed() throws Exception {
        NPAccount.getInstance(activity).showPushMenu(activity, null);
        View menu = showing(activity, "NUIAdInformationDialog", "Receive e-mails");
        assertNotNull("the server's e-mail policy is a row", menu);
        shot(menu, "push-menu");

        switchOf(menu, "Receive e-mails").performClick();
        View terms = showing(activity, NUITermsOfPolicyDialog.TAG, "Marketing messages");
        assertNotNull("the policy's terms are asked first", terms);
        int requests = server.requestCount();
        terms.findViewById(R.id.outlinedButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("refused: the row is off again", switchOf(menu, "Receive e-mails").isChecked());
        assertEquals("nothing is sent", requests, server.requestCount());

        switchOf(menu, "Receive e-mails").performClick();
        terms = showing(activity, NUITermsOfPolicyDialog.TAG, "Marketing messages");
        com.callalin.platform.ui.auth.terms.PserviceTermsTest.checkAll(terms);
        terms.findViewById(R.id.filledButton).performClick();
        android.app.AlertDialog done = await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof NUIAlertDialog) ? (android.app.AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertNotNull("the server's answer is shown", done);
        assertTrue("the e-mail policy is on", shadowOf(done).getMessage().toString().contains("you agreed to receive ads by e-mail"));
    }
}
