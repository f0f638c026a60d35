package com.callalin.platform.ui.auth.selector.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.auth.NXToyAuthManager;

/**
 * The account SDK's default login selector: the login types it keeps are offered as buttons, and
 * the user's choice or cancel reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PauthLoginSelectTest {
    private NXToyResult result;
    private Activity activity;

    @After
    public void clearLoginTypes() {
        NXToyCommonPreferenceController.getInstance().getPreference().edit().remove("defaultLoginTypeList").commit();
    }

    private NUILoginSelectDialog open(String loginTypes) {
        NXToyCommonPreferenceController.getInstance().getPreference().edit().putString("defaultLoginTypeList", loginTypes).commit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NXToyAuthManager.getInstance().showDefaultLoginSelector(activity, r -> result = r);
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return (NUILoginSelectDialog) activity.getFragmentManager().findFragmentByTag(NUILoginSelectDialog.TAG);
    }

    @Test
    public void offersTheKeptLoginTypesAndClosingCancels() {
        NUILoginSelectDialog dialog = open("[1,102,103]");

        RecyclerView list = dialog.getView().findViewById(R.id.midContainer);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> buttons = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            buttons.add(((TextView) list.getChildAt(i).findViewById(R.id.login_button)).getText().toString());
        }
        assertEquals(List.of("Sign in with Facebook", "Sign in with Google", "Play as guest"), buttons);

        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();

        assertEquals(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), result.errorCode);
    }

    @Test
    public void aProviderThatCanNotSignInFailsWithItsError() {
        // With one login type the selector signs in with it at once.
        open("[102]");

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof NUIAlertDialog);
        assertNull(result);
        ((NUIAlertDialog) popup).getAlertView().findViewById(R.id.alert_btn_positive).performClick();
        ShadowLooper.idleMainLooper();

        // The Facebook stand-in's refusal, as the provider reports it.
        assertEquals(NXToyErrorCode.FACEBOOK_UNKNOWN_ERR.getCode(), result.errorCode);
    }

    @Test
    public void declinedNexonPlayInstallReachesTheCaller() {
        // Nexon Play as the only login type, without the app: the user declines to install it.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, "com.callalin.nxplay.NXPExternalLinkActivity"));
        open("[116]");

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof NUIAlertDialog);
        ((NUIAlertDialog) popup).getAlertView().findViewById(R.id.alert_btn_negative).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(AuthErrorCode.CanceledNexonPlayAppInstall.value, result.errorCode);
    }
}
