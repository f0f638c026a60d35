package com.callalin.nxplay.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock-screen settings: each toggle shows its label, and the font toggle turns the gothic font on. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingLockScreenTest {

    private static String label(View toggle) {
        return ((TextView) ((ViewGroup) toggle.getParent()).getChildAt(0)).getText().toString();
    }

    @Test
    public void togglesLabelledAndFontTurnedOn() {
        NXPPrefCtl pref = NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication());
        pref.setNexonLv1GothicFontOn(false);
        NXPSettingLockScreenActivity a = Robolectric.buildActivity(NXPSettingLockScreenActivity.class).setup().get();
        assertEquals(a.getString(R.string.setting_playlock), label(a.findViewById(R.id.btnLockScreenSwitch)));
        assertEquals(a.getString(R.string.setting_playlock_vibrate), label(a.findViewById(R.id.btnLockScreenVibrateSwitch)));
        View font = a.findViewById(R.id.btnLv1FontSwitch);
        assertEquals(a.getString(R.string.setting_font), label(font));
        font.performClick();
        assertTrue(pref.getNexonLv1GothicFontOn());
    }
}
