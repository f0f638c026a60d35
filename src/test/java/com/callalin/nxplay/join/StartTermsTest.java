package com.callalin.nxplay.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.callalin.nxplay.R;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The terms screen of a first run: agreeing moves on to the next screen its code names. */
@RunWith(RobolectricTestRunner.class)
public class StartTermsTest {

    private static NXPTermsActivity open() {
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getEditor().remove("agreeTerms").commit();
        NXPTermsActivity a = Robolectric.buildActivity(NXPTermsActivity.class, new Intent())
                .create().start().postCreate(null).resume().visible().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void agreeAllThenConfirmMovesOnToAuthConfirm() {
        NXPTermsActivity a = open();
        assertFalse(a.mButtonConfirm.isEnabled());
        a.findViewById(R.id.allAgreeLayout).performClick();
        assertTrue(a.mCheckPersonalAgree.isChecked() && a.mCheckReceiveADAgree.isChecked());
        assertTrue(a.mButtonConfirm.isEnabled());
        a.mButtonConfirm.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NXPAuthConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.pref.getPref().getBoolean("agreeTerms", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void oneRequiredTermMissingKeepsTheScreen() {
        NXPTermsActivity a = open();
        a.findViewById(R.id.areaAgreePersonal).performClick();
        assertFalse(a.mButtonConfirm.isEnabled());
        a.onConfirmBtnClick(a.mButtonConfirm);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.pref.getPref().getBoolean("agreeTerms", false));
    }
}
