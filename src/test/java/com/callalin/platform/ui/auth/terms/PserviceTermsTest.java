package com.callalin.platform.ui.auth.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.terms.view.NUITermsAgreementDialog;
import com.callalin.platform.ui.auth.terms.view.NUITermsOfPolicyDialog;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.model.NUIError;
import com.callalin.toyserver.ToyServerStub;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.listener.NXPToyInitializeListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The terms screens: the user's terms list, the sign-in's terms to agree, a policy's terms. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PserviceTermsTest {
    private ToyServerStub server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        NXToyCommonPreferenceController.getInstance().setAdvertisingId("ad-1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        NXToyCommonPreferenceController.getInstance().removeCacheEnterToyResultJsonString();
        NXToySessionManager.getInstance().onUpdateUser(null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    public static void signIn(String npsn) {
        NXToySession session = new NXToySession(npsn, NPAccount.LoginTypeGuest, "token-" + npsn);
        session.setNpsn(Long.parseLong(npsn));
        NXToySessionManager.getInstance().onUpdateUser(session);
    }

    public static <T> T await(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (value.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    /** The dialog's content once it shows the text, laid out at a phone's size. */
    public static View showing(Activity activity, String tag, String text) throws InterruptedException {
        return await(() -> {
            DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            View root = dialog == null ? null : dialog.getView();
            if (root == null) {
                return null;
            }
            layOut(root);
            return showsText(root, text) ? root : null;
        });
    }

    public static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    public static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void checkAll(View view) {
        if (view instanceof CheckBox && !((CheckBox) view).isChecked()) {
            view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkAll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static void shot(View root, String name) throws Exception {
        layOut(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/shots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    @Test
    public void termsListShowsTheServersTermsAndSendsTheAgreement() throws Exception {
        signIn("1234");
        NPAccount.getInstance(activity).showTermsList(activity, "Terms");

        View root = showing(activity, NUITermsOfPolicyDialog.TAG, "Terms of service");
        assertNotNull("the server's terms are listed", root);
        assertTrue(showsText(root, "Marketing messages"));
        shot(root, "terms-list");

        root.findViewById(R.id.filledButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nothing is sent until every listed term is checked",
                "Please agree to the required terms.", ShadowToast.getTextOfLatestToast());

        checkAll(root);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        root.findViewById(R.id.filledButton).performClick();
        String token = await(() -> {
            String nptoken = NXToySessionManager.getInstance().getSession().getNptoken();
            return nptoken != null && nptoken.startsWith("npt-1234-") ? nptoken : null;
        });
        assertNotNull("the server's answer to the agreement updates the session", token);
    }

    @Test
    public void signInTermsAreAgreedOrTheUserIsSignedOut() throws Exception {
        signIn("1234");
        AtomicReference<NXToyResult> heard = new AtomicReference<>();
        NPAccount.getInstance(activity).initialize(activity, (NXPToyInitializeListener) heard::set);
        View root = showing(activity, NUITermsAgreementDialog.TAG, "Terms of service");
        assertNotNull("the required term not agreed yet is shown", root);
        shot(root, "terms-agreement");

        root.findViewById(R.id.closeBtn).performClick();
        NUIAlertDialog confirm = await(() -> (NUIAlertDialog) ShadowDialog.getLatestDialog());
        shot(confirm.getAlertView(), "terms-cancel-confirm");
        confirm.getAlertView().findViewById(R.id.alert_btn_positive).performClick();
        assertEquals("a refusal signs the user out", NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), await(heard::get).errorCode);
        assertNull(NXToySessionManager.getInstance().getValidSession());
        shadowOf(Looper.getMainLooper()).idle();

        signIn("1234");
        heard.set(null);
        NPAccount.getInstance(activity).initialize(activity, (NXPToyInitializeListener) heard::set);
        root = showing(activity, NUITermsAgreementDialog.TAG, "Terms of service");
        root.findViewById(R.id.filledButton).performClick();
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), await(heard::get).errorCode);
        assertTrue(NXToySessionManager.getInstance().getSession().getNptoken().startsWith("npt-1234-"));
        assertTrue("the server now has the term agreed",
                NXPTermsManager.getInstance().didCheckAllTerms(NXToySessionManager.getInstance().getSession().getLoginTermsList()));
    }

    @Test
    public void termsDialogRecreatedWithItsActivityClosesAndTheCallerHearsTheCancel() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        signIn("1234");
        AtomicReference<NXToyResult> heard = new AtomicReference<>();
        NPAccount.getInstance(controller.get()).initialize(controller.get(), (NXPToyInitializeListener) heard::set);
        assertNotNull(showing(controller.get(), NUITermsAgreementDialog.TAG, "Terms of service"));

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull("no empty terms dialog is left", controller.get().getFragmentManager().findFragmentByTag(NUITermsAgreementDialog.TAG));
        assertEquals("the cancel signs the user out", NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), await(heard::get).errorCode);
    }

    @Test
    public void aPolicysTermsRefusedAreNotSent() throws Exception {
        signIn("1234");
        NXToyTerm term = new NXToyTerm();
        term.termID = 2;
        term.title = "Marketing messages";
        term.optional = 1;
        AtomicReference<NUIError> heard = new AtomicReference<>();
        NXPTermsManager.getInstance().showTermsAgreementFromPolicyDialog(activity,
                Collections.singletonList(term), Collections.singletonList(term), error -> {
                    heard.set(error);
                    return kotlin.Unit.INSTANCE;
                });

        View root = showing(activity, NUITermsOfPolicyDialog.TAG, "Marketing messages");
        assertNotNull(root);
        int requests = server.requestCount();
        root.findViewById(R.id.outlinedButton).performClick();
        assertEquals(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), await(heard::get).getCode());
        assertEquals("nothing is sent", requests, server.requestCount());
    }
}
