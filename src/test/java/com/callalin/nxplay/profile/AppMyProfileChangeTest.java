package com.callalin.nxplay.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * My profile's changes: a new nickname shows on my profile, one that another user goes by is refused
 * under the field; a stock image picked and applied becomes my profile image.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMyProfileChangeTest {

    private NXPApiStubServer server;

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        server = new NXPApiStubServer(NXPNativeUtil.getCacheUDID(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.UTF_8));
        System.setProperty("nxplay.api.baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nxplay.api.baseUrl");
    }

    @Test
    public void aNewNicknameShowsOnMyProfile() throws Exception {
        NXPMyProfileChangeNicknameActivity change = change("Carol", "Caroline");
        waitFor(change::isFinishing);
        assertEquals("Caroline", myProfileNickname());
    }

    @Test
    public void aNicknameAnotherUserGoesByIsRefused() throws Exception {
        signIn("Dave");
        assertEquals("Dave", myProfileNickname());

        NXPMyProfileChangeNicknameActivity change = change("Erin", "Dave");
        waitFor(() -> ((TextView) change.findViewById(R.id.txtNicknameAlert)).getText().length() > 0);
        assertEquals(View.VISIBLE, change.findViewById(R.id.nicknameAlertLayout).getVisibility());
        assertEquals("This nickname is already in use.", ((TextView) change.findViewById(R.id.txtNicknameAlert)).getText().toString());
        assertTrue(!change.isFinishing());
    }

    @Test
    public void aStockImagePickedBecomesMyProfileImage() throws Exception {
        signIn("Frank");
        NXPMyProfileImageSelectActivity select = Robolectric.buildActivity(NXPMyProfileImageSelectActivity.class).setup().get();
        RecyclerView images = select.findViewById(R.id.selectImageRecyclerView);
        // the six pictures show at once, three a row; the second row's middle one is chosen
        waitFor(() -> images.getChildCount() == 6);
        assertEquals(6, images.getChildCount());
        images.getChildAt(4).findViewById(R.id.preparedProfileImageLayout).performClick();
        select.findViewById(R.id.btnApplySelectImage).performClick();
        waitFor(select::isFinishing);

        // my profile reads the image back from the server
        NXPPrefCtl.getInstance(select).setNexonProfileUrl("");
        Robolectric.buildActivity(NXPMyProfileActivity.class).setup();
        waitFor(() -> !NXPPrefCtl.getInstance(select).getNexonProfileUrl().isEmpty());
        assertEquals("https://img.nxplay.example/profile/5.png", NXPPrefCtl.getInstance(select).getNexonProfileUrl());
    }

    private static NXPMyProfileChangeNicknameActivity change(String playID, String nickname) {
        signIn(playID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPMyProfileChangeNicknameActivity.class).putExtra("nickname", playID);
        NXPMyProfileChangeNicknameActivity change = Robolectric.buildActivity(NXPMyProfileChangeNicknameActivity.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.nicknameEditText)).setText(nickname);
        change.findViewById(R.id.btnApplyChangeNickname).performClick();
        return change;
    }

    private static String myProfileNickname() throws Exception {
        NXPMyProfileActivity profile = Robolectric.buildActivity(NXPMyProfileActivity.class).setup().get();
        TextView name = profile.findViewById(R.id.headerNickName);
        waitFor(() -> name.getText().length() > 0 && !"-".contentEquals(name.getText()));
        return name.getText().toString();
    }

    private static void signIn(String playID) {
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit()
                .putString("ACCESSTOKEN", "token").putString("playID", playID).commit();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WaitDeadline.MILLIS;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
