package com.callalin.nxplay.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile screen shows the linked Nexon account and the app nickname; with no account the texts stay empty. */
@RunWith(RobolectricTestRunner.class)
public class AppProfileTest {

    @org.junit.Before
    public void freshPreferences() {
        // The store is a process-wide singleton; each test starts from the new application's.
        NXPPrefCtl.instance = null;
    }

    @Test
    public void linkedAccountAndNicknameAreShown() {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.setNexonComID("player@example");
        pref.setNickname("Runner");

        NXPProfileActivity activity = Robolectric.buildActivity(NXPProfileActivity.class).setup().get();

        assertEquals("player@example", ((TextView) activity.findViewById(R.id.nexon_account_text)).getText().toString());
        assertEquals("Runner", ((TextView) activity.findViewById(R.id.nexon_nickname_text)).getText().toString());
    }

    @Test
    public void noAccountLeavesTheTextsEmpty() {
        NXPProfileActivity activity = Robolectric.buildActivity(NXPProfileActivity.class).setup().get();

        assertEquals("", ((TextView) activity.findViewById(R.id.nexon_account_text)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.nexon_nickname_text)).getText().toString());
    }
}
