package kr.co.callalin.npaccount.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.os.Looper;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.sns.result.NXPKakaoConnectionResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A game connects the signed-in account to Kakao through NPAccount; nobody signs in to Kakao here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PnpaKakaoSocialTest {
    private final Locale locale = Locale.getDefault();
    private Activity activity;

    @Before
    public void setUp() {
        // Kakao connections are offered in Korea.
        Locale.setDefault(Locale.KOREA);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NXToySessionManager.getInstance().onUpdateUser(new NXToySession("1234", NXToyLoginType.LoginTypeNXCom.getValue(), "token"));
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        Locale.setDefault(locale);
    }

    @Test
    public void connectingAUserWhoDoesNotSignInToKakaoIsCanceled() throws Exception {
        AtomicReference<NXPKakaoConnectionResult> heard = new AtomicReference<>();
        NPAccount.getInstance(activity).connectKakao(activity, null, null, null, null, heard::set);
        shadowOf(Looper.getMainLooper()).idle();

        // The connection is asked first; the user agrees, then Kakao's login refuses.
        NUIAlertDialog confirm = (NUIAlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no connect popup", confirm);
        shot(confirm.getWindow().getDecorView());
        confirm.getAlertView().findViewById(R.id.alert_btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(NXToyErrorCode.KAKAO_LOGIN_CANCELED.getCode(), heard.get().errorCode);
        assertEquals(activity.getString(R.string.npres_kakao_connect_canceled), heard.get().errorText);
    }

    private static void shot(View root) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(720, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target", "kakao-connect.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
