package kr.co.callalin.npaccount.plate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPInfaceErrorCode;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.plate.view.NPUserInfoDialog;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.toyserver.ToyServerStub;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kr.co.callalin.npaccount.NPAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The base plate of a group, opened through NPAccount as a game opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PplateTest {
    private ToyServerStub server;
    private Activity activity;
    private final AtomicReference<NXToyResult> heard = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (value.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    private DialogFragment plate() throws InterruptedException {
        return await(() -> {
            activity.getFragmentManager().executePendingTransactions();
            DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("NUIBasePlateDialog");
            return dialog != null && dialog.getView() != null && dialog.getView().getVisibility() == View.VISIBLE ? dialog : null;
        });
    }

    private static void shot(View root, String name) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void plateShowsTheGroupsButtonsAndClosesToTheListener() throws Exception {
        NPAccount.getInstance(activity).showPlate(activity, 3, null, null, null, null, null, heard::set);
        DialogFragment dialog = plate();
        assertNotNull("the plate is not shown", dialog);
        assertEquals("Menu 3", ((TextView) dialog.getView().findViewById(R.id.title)).getText().toString());
        RecyclerView recipes = dialog.getView().findViewById(R.id.recipeRecycler);
        assertEquals(7, recipes.getAdapter().getItemCount());
        shot(dialog.getDialog().getWindow().getDecorView(), "plate.png");
        assertEquals("Notice", ((TextView) recipes.getChildAt(0).findViewById(R.id.recipeTitle)).getText().toString());

        // The close icon is the user's dismissal: the plate goes and the game hears PlateClosed.
        dialog.getView().findViewById(R.id.actionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("NUIBasePlateDialog"));
        assertEquals(NXToyRequestTag.PlateClosed.getValue(), heard.get().requestTag);
    }

    @Test
    public void plateTheServerRefusesShowsItsErrorThenCloses() throws Exception {
        NPAccount.getInstance(activity).showPlate(activity, 0, null, heard::set);
        NUIAlertDialog alert = await(() -> ShadowDialog.getLatestDialog() instanceof NUIAlertDialog ? (NUIAlertDialog) ShadowDialog.getLatestDialog() : null);
        assertNotNull("no error popup", alert);
        alert.getAlertView().findViewById(R.id.alert_btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A gateway error other than 401 is the SDK's "gateway not reached", with the server's text.
        assertEquals(NXPInfaceErrorCode.InfaceGatewayNotReached.getCode(), heard.get().errorCode);
        assertEquals("No plate for group 0.", heard.get().errorText);
        assertEquals(NXToyRequestTag.PlateClosed.getValue(), heard.get().requestTag);
        assertNull(activity.getFragmentManager().findFragmentByTag("NUIBasePlateDialog"));
    }

    @Test
    public void myAccountShowsTheUserAndTheirLoginHistorySetting() throws Exception {
        NXToySessionManager.getInstance().onUpdateUser(new NXToySession("1234", 1, "token"));
        try {
            NPAccount.getInstance(activity).showMyAccount(activity, "My account");
            DialogFragment info = await(() -> {
                activity.getFragmentManager().executePendingTransactions();
                DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(NPUserInfoDialog.TAG);
                return dialog != null && dialog.getView() != null
                        && dialog.getView().findViewById(R.id.progress).getVisibility() == View.GONE ? dialog : null;
            });
            assertNotNull("the account information is not shown", info);
            assertEquals("My account", ((TextView) info.getView().findViewById(R.id.tvTitle)).getText().toString());
            // The server shows the login history until the user turns it off.
            assertTrue(((CompoundButton) info.getView().findViewById(R.id.switchLoginHistoryExposure)).isChecked());
        } finally {
            NXToySessionManager.getInstance().onUpdateUser(null);
        }
    }

    @Test
    public void noticeButtonOpensTheBatchNotice() throws Exception {
        // A click is taken only with a network: the device has one.
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // The notice's views take the SDK's theme, as a game's activity gives it.
        activity.setTheme(R.style.ToyDefaultTheme);

        NPAccount.getInstance(activity).showPlate(activity, 3, null, null, null, null, null, heard::set);
        RecyclerView recipes = plate().getView().findViewById(R.id.recipeRecycler);
        recipes.getChildAt(0).performClick();
        assertNotNull("the notice is not shown", await(() -> {
            activity.getFragmentManager().executePendingTransactions();
            return activity.getFragmentManager().findFragmentByTag("NUIBatchNoticeDialog");
        }));
    }
}
