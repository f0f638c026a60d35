package kr.co.callalin.npaccount.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.provider.NXPProviderManager;
import com.callalin.platform.ui.auth.provider.kr.view.NPGetNexonSNDialog;
import com.callalin.toyserver.ToyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.NXToyNexonSNResult;

/** A game asks for the Nexon SN (NPAccount.getNexonSN): the user signs in with Nexon.com on the look-up dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauthGetNexonSNTest {
    private ToyServerStub server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        NXToySessionManager.getInstance().onUpdateUser(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        NXPProviderManager.getInstance().initialize(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void nexonComSignInAnswersTheNexonSN() throws Exception {
        AtomicReference<NXToyResult> heard = new AtomicReference<>();
        NPAccount.getInstance(activity).getNexonSN(activity, false, heard::set);
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
        NPGetNexonSNDialog lookUp = (NPGetNexonSNDialog) activity.getFragmentManager().findFragmentByTag(NPGetNexonSNDialog.TAG);
        assertNotNull("the look-up dialog is not shown", lookUp);
        shot(lookUp.getDialog().getWindow().getDecorView());

        lookUp.onClick(String.valueOf(NXToyLoginType.LoginTypeNXCom.getValue()));
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment signIn = (DialogFragment) activity.getFragmentManager().findFragmentByTag("NXPNXComSignInDialog");
        assertNotNull("the Nexon.com sign-in is not shown", signIn);
        View form = signIn.getView();
        ((EditText) form.findViewById(R.id.nexon_login_id_input)).setText("player");
        ((EditText) form.findViewById(R.id.nexon_login_password_input)).setText("pw-player");
        form.findViewById(R.id.nexon_login_btn).performClick();

        for (long end = System.currentTimeMillis() + WaitDeadline.MILLIS; heard.get() == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        NXToyNexonSNResult result = (NXToyNexonSNResult) heard.get();
        assertNotNull("no Nexon SN reached the game", result);
        assertEquals(result.errorText, NXToyErrorCode.SUCCESS.getCode(), result.errorCode);
        assertEquals("msn-101-player", result.result.memSNUuid);
        assertEquals(String.valueOf(result.result.nexonSN), result.result.nexonSNString);
    }

    private static void shot(View root) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        new java.io.File("target").mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File("target", "get-nexon-sn.png"))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
