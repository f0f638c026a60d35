package com.callalin.nxplay.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Nexon account screen (opened by NXPUtil by class name) shows the linked account, or the sign-in form. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingAccountMngTest {

    @org.junit.Before
    public void freshPreferences() {
        // The store is a process-wide singleton; each test starts from the new application's.
        NXPPrefCtl.instance = null;
    }

    @Test
    public void linkedAccountShowsItsIdAndNickname() {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.setLoginID("tester01");
        pref.setNexonNickname("Hero");

        NXPSettingAccountMngActivity activity = Robolectric.buildActivity(NXPSettingAccountMngActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.logout_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.login_layout).getVisibility());
        assertEquals("tester01", ((TextView) activity.findViewById(R.id.setting_account_mng_loginid_tv)).getText().toString());
        assertEquals("(Hero)", ((TextView) activity.findViewById(R.id.setting_account_mng_nexon_nickname_tv)).getText().toString());
    }

    @Test
    public void aServiceRequestClearsTheLinkAndOpensTheSignInForm() {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.setLoginID("tester01");

        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), NXPSettingAccountMngActivity.class)
                .putExtra("serviceID", "svc");
        NXPSettingAccountMngActivity activity = Robolectric.buildActivity(NXPSettingAccountMngActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_layout).getVisibility());
        assertEquals("", pref.getLoginID());
    }
}
