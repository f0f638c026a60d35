package kr.co.callalin.npaccount.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.plate.view.NPUserInfoDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.NPAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Leaving the Nexon membership through NPAccount, as a game calls it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauthUnregisterTest {
    private Activity activity;
    private final AtomicReference<NXToyResult> heard = new AtomicReference<>();

    @Before
    public void setUp() {
        NXToySession session = new NXToySession("1234", NXToyLoginType.LoginTypeNXCom.getValue(), "token");
        session.setDisplayName("kim");
        NXToySessionManager.getInstance().onUpdateUser(session);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NPAccount.getInstance(activity).unregisterNexonMembership(activity, heard::set);
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
    }

    private DialogFragment dialog() {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(NPUserInfoDialog.TAG);
    }

    @Test
    public void unregisterShowsTheUserAndEndsSilentlyWhereDeletionIsNotSupported() throws Exception {
        DialogFragment dialog = dialog();
        assertNotNull("the unregister dialog is not shown", dialog);
        View root = dialog.getView();
        assertEquals("계정 탈퇴", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.backBtn).getVisibility());
        // The name is bold inside the login type's text.
        Spanned name = (Spanned) ((TextView) root.findViewById(R.id.login_text)).getText();
        StyleSpan[] bold = name.getSpans(0, name.length(), StyleSpan.class);
        assertEquals("kim", name.subSequence(name.getSpanStart(bold[0]), name.getSpanEnd(bold[0])).toString());
        Button unregister = root.findViewById(R.id.nexon_unregister_button);
        assertEquals(View.VISIBLE, unregister.getVisibility());
        assertEquals("넥슨 계정 탈퇴", unregister.getText().toString());
        shot(dialog.getDialog().getWindow().getDecorView());

        // The service's environment has no account that deletes: NUIAuth.deleteAccount answers
        // not supported, which ends the flow silently; the dialog stays and the game hears nothing.
        unregister.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, dialog());
        assertNull(heard.get());
    }

    @Test
    public void closingTheUnregisterDialogLeavesTheMembership() {
        dialog().getView().findViewById(R.id.closeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
        assertNull(dialog());
        assertNull(heard.get());
    }

    private static void shot(View root) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target", "unregister.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
