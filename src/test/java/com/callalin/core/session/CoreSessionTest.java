package com.callalin.core.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyLoginType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class CoreSessionTest {

    @Test
    public void sessionIsSavedReadBackAndCleared() {
        NXToySessionManager manager = NXToySessionManager.getInstance();
        List<NXToySession> changes = new ArrayList<>();
        manager.addToySessionObserver(new NXPToySessionObserver() {
            @Override
            public void onChange(NXToySession session) {
                changes.add(session);
            }
        });
        SharedPreferences pref = RuntimeEnvironment.getApplication()
                .getSharedPreferences(NXToyCommonPreferenceController.PREFERENCE_NAME, Context.MODE_PRIVATE);

        manager.onUpdateUser(new NXToySession("777", NXToyLoginType.LoginTypeGuest.value, "token-1"));

        assertTrue(pref.getString("toySession", "").contains("\"userId\":\"777\""));
        assertEquals("777", manager.getValidSession().getUserId());
        assertEquals("token-1", manager.getAuthRequestCredential().getNpToken());
        assertEquals(777L, manager.getAuthRequestCredential().getNpsn());

        manager.onUpdateUser(null);

        assertFalse(pref.contains("toySession"));
        assertNull(manager.getValidSession());
        assertEquals(2, changes.size());
        assertNull(changes.get(1));
    }
}
