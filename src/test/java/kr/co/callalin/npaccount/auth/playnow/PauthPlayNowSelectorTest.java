package kr.co.callalin.npaccount.auth.playnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.databinding.NxpPlayNowCodeAlertContentViewBinding;
import com.callalin.platform.ui.databinding.NxpPlayNowCodeAlertViewBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.toy.android.ui.board.NXPWebDialog;
import kr.co.callalin.toy.android.web.jsinterface.NXPPlayNowInterface;

/**
 * The Play Now code page a game opens with NPAccount.showPlayNowCode: the page asks the SDK for
 * its request body (the device and the game token), copies the code it shows, and the user's
 * confirm closes it, which the game's close listener hears.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauthPlayNowSelectorTest {
    private Activity activity;

    @Before
    public void setUp() {
        NXToySessionManager.getInstance().onUpdateUser(new NXToySession("1234", NXToyLoginType.LoginTypePlayNow.getValue(), "npt-1234"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
    }

    private static String call(String parameter, String callback) {
        String json = "{\"parameter\":" + parameter + ",\"callback\":\"" + callback + "\"}";
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String answer(WebView web, String callback) {
        String script = shadowOf(web).getLastEvaluatedJavascript();
        String prefix = "javascript:" + callback + "('";
        assertTrue(script, script.startsWith(prefix));
        return new String(Base64.decode(script.substring(prefix.length(), script.length() - 3), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    @Test
    public void codePageShowsTheCodeAndItsConfirmReachesTheListener() throws Exception {
        AtomicReference<NXToyCloseResult> closed = new AtomicReference<>();
        NPAccount.getInstance(activity).showPlayNowCode(activity, closed::set);
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();

        NXPWebDialog page = (NXPWebDialog) activity.getFragmentManager().findFragmentByTag("NXPWebDialog");
        assertNotNull("the code page is not shown", page);
        WebView web = (WebView) page.getView();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/playnow/code?gid="));
        NXPPlayNowInterface js = (NXPPlayNowInterface) shadowOf(web).getJavascriptInterface("ToyNative");

        js.getRequestBody(call("{\"methodName\":\"queryPlayNowCode\"}", "onBody"));
        assertTrue(answer(web, "onBody").contains("\"game_token\":\"npt-1234\""));
        js.copyCodeText(call("{\"code\":\"PN-4821\"}", "onCopied"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PN-4821", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(closed.get());

        js.onConfirmCode(call("{}", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the close reaches the game", closed.get());
        assertEquals("showPlayNowCode", closed.get().screenName);
        activity.getFragmentManager().executePendingTransactions();
        assertNull(activity.getFragmentManager().findFragmentByTag("NXPWebDialog"));

        // The Play Now code alert's two bindings over their layouts, for a look.
        NxpPlayNowCodeAlertViewBinding alert = NxpPlayNowCodeAlertViewBinding.inflate(activity.getLayoutInflater());
        NxpPlayNowCodeAlertContentViewBinding.inflate(activity.getLayoutInflater(), alert.alertMessageContentsLayout, true);
        shot(alert.getRoot());
    }

    private static void shot(View root) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target", "playnow-code-alert.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
