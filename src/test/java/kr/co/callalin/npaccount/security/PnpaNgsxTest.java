package kr.co.callalin.npaccount.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import kr.co.callalin.npaccount.security.ngsm.result.NXPGetNgsmTokenResult;

/** NGS-X as the account SDK drives it: the module's answers come back as (ok, code, message); no token is handed out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class PnpaNgsxTest {

    @Test
    public void initializeAndRunPassTheModulesAnswers() throws Exception {
        NPNexonGameSecurity security = new NPNgsx();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object[]> answers = new ArrayList<>();

        security.initialize(activity, 1234, (ok, code, message) -> { answers.add(new Object[]{ok, code, message}); return Unit.INSTANCE; });
        security.run("npa-1", "", (ok, code, message) -> { answers.add(new Object[]{ok, code, message}); return Unit.INSTANCE; });
        security.run("npa-1", "guid-7", (ok, code, message) -> { answers.add(new Object[]{ok, code, message}); return Unit.INSTANCE; });

        assertEquals(3, answers.size());
        assertTrue((Boolean) answers.get(0)[0]);
        assertEquals(0, answers.get(0)[1]);
        assertFalse("a run without the user's guid fails", (Boolean) answers.get(1)[0]);
        assertTrue((Boolean) answers.get(2)[0]);
        assertTrue("the module gets the guid: " + answers.get(2)[2], ((String) answers.get(2)[2]).contains("guid-7"));
    }

    @Test
    public void theTokenIsNotSupported() throws Exception {
        AtomicReference<NXPGetNgsmTokenResult> result = new AtomicReference<>();

        new NPNgsx().getNgsToken(RuntimeEnvironment.getApplication(), result::set);

        assertEquals(NXToyErrorCode.NGSM_FEATURE_NOT_SUPPORTED.getCode(), result.get().errorCode);
        assertFalse(result.get().errorDetail.isEmpty());
        assertNull(result.get().result.ngsmToken);
    }
}
