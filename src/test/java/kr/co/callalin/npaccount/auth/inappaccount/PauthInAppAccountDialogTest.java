package kr.co.callalin.npaccount.auth.inappaccount;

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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.WaitDeadline;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.games.Games;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.inappaccount.presentation.dialog.NUIInAppAccountDialog;
import com.callalin.toyserver.ToyServerStub;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The in-app account list a game opens with NPAccount.showInAppAccountDialog: a tap on another account switches to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauthInAppAccountDialogTest {
    private ToyServerStub server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ToyServerStub().start();
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl());
        Games.getInstance().setGameServerCode("");
        NXToySessionManager.getInstance().onUpdateUser(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        NPInAppAccount.getInstance().removeAllInAppAccountInfo();
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static NXToyResult await(AtomicReference<NXToyResult> heard) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (heard.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer reached the listener", heard.get());
        return heard.get();
    }

    private void signInAndCache(String id) throws InterruptedException {
        AtomicReference<NXToyResult> heard = new AtomicReference<>();
        NXToyAuthManager.getInstance().signInWithAuthInfo(activity,
                new NXPProviderAuthenticationInfo(NXToyLoginType.LoginTypeFaceBook.getValue(), id, "fb-token".toCharArray()), heard::set);
        assertEquals(NXToyErrorCode.SUCCESS.getCode(), await(heard).errorCode);
        NPInAppAccount.getInstance().saveValidSessionForInAppAccountCache();
        NPInAppAccount.getInstance().setInAppAccountDisplayName(id);
    }

    @Test
    public void theListShowsTheAccountsAndATapSwitchesToOne() throws Exception {
        signInAndCache("alice");
        signInAndCache("bob");

        AtomicReference<NXToyResult> heard = new AtomicReference<>();
        NPAccount.getInstance(activity).showInAppAccountDialog(activity, heard::set);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(NUIInAppAccountDialog.TAG);
        assertNotNull("the account list is not shown", dialog);
        View window = dialog.getDialog().getWindow().getDecorView();
        assertEquals("Accounts (2)", ((TextView) window.findViewById(R.id.title)).getText().toString());
        RecyclerView list = window.findViewById(R.id.rvAccountList);
        shot(window);
        // The current account (bob) first, then alice, then the add row.
        assertEquals(3, list.getAdapter().getItemCount());
        View alice = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("alice", ((TextView) alice.findViewById(R.id.tvDisplayName)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flLogout).getVisibility());

        alice.performClick();
        NXToyResult result = await(heard);
        assertEquals(result.errorText, NXToyErrorCode.SUCCESS.getCode(), result.errorCode);
        assertEquals("2467719", NXToySessionManager.getInstance().getValidSession().getUserId());
        activity.getFragmentManager().executePendingTransactions();
        assertNull(activity.getFragmentManager().findFragmentByTag(NUIInAppAccountDialog.TAG));
    }

    private static void shot(View root) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target", "inapp_account_list.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
