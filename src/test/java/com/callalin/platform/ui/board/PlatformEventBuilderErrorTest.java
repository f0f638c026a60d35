package com.callalin.platform.ui.board;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.util.NUILocaleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformEventBuilderErrorTest {

    @Test
    public void messagesComeFromTheSdkLocaleContext() {
        Context context = RuntimeEnvironment.getApplication();
        NXPApplicationManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
        NXToyCommonPreferenceController.getInstance().setLocale("ja_JP");

        Context localized = NUILocaleManager.localizedContext(context);
        assertEquals("ja", localized.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Several codes share one text.
        String expected = context.getString(R.string.npres_eventbuilder_failure_weblink);
        assertEquals(expected, EventBuilderErrorCode.Companion.errorMessage(EventBuilderErrorCode.EMPTY_URL, context));
        assertEquals(expected, EventBuilderErrorCode.Companion.errorMessage(EventBuilderErrorCode.FAILURE_PARSE, context));
    }
}
