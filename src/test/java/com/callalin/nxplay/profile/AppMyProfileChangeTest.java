package com.callalin.nxplay.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.WaitDeadline;
import com.callalin.nxplay.R;
import com.callalin.nxplay.stub.NXPApiStubServer;
import com.callalin.nxplay.util.NXPNativeUtil;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.cropper.CropImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * My profile's changes: a new nickname shows on my profile, one that another user goes by is refused
 * under the field; the six stock pictures show, each its own, only the one picked wears the frame as
 * the list scrolls, and the one picked and applied shows as my profile picture; so does a picture
 * from the gallery, cropped and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // the six pictures show at once, three a row, each its own; the second row's middle one is chosen
        waitFor(() -> images.getChildCount() == 6 && colours(images).size() == 6);
        assertEquals(6, colours(images).size());
        int chosen = colour(images.getChildAt(4).findViewById(R.id.imgPreparedProfileImage));
        images.getChildAt(4).findViewById(R.id.preparedProfileImageLayout).performClick();
        select.findViewById(R.id.btnApplySelectImage).performClick();
        waitFor(select::isFinishing);

        // my profile reads the image back from the server and shows it
        NXPMyProfileActivity profile = Robolectric.buildActivity(NXPMyProfileActivity.class).setup().get();
        ImageView mine = profile.findViewById(R.id.myImageView);
        waitFor(() -> colour(mine) == chosen);
        assertEquals(chosen, colour(mine));
    }

    @Test
    public void onlyThePickedStockImageShowsTheFrameWhileTheListScrolls() throws Exception {
        signIn("Heidi");
        NXPMyProfileImageSelectActivity select = Robolectric.buildActivity(NXPMyProfileImageSelectActivity.class).setup().get();
        RecyclerView images = select.findViewById(R.id.selectImageRecyclerView);
        waitFor(() -> images.getChildCount() == 6);
        // a list one row high, as a longer list is on a phone: the rows scrolled out are shown again
        int row = images.getChildAt(0).getHeight();
        images.getLayoutParams().height = row;
        ((LinearLayout.LayoutParams) images.getLayoutParams()).weight = 0;
        images.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.preparedProfileImageLayout).performClick();
        assertEquals(Collections.singleton(1), framed(images));
        images.scrollBy(0, row);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptySet(), framed(images));
        images.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.preparedProfileImageLayout).performClick();
        images.scrollBy(0, -row);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptySet(), framed(images));
        images.scrollBy(0, row);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singleton(4), framed(images));
    }

    // the positions of the rows on screen that show the selection frame
    private static Set<Integer> framed(RecyclerView images) {
        Set<Integer> framed = new HashSet<>();
        for (int i = 0; i < images.getChildCount(); i++) {
            View row = images.getChildAt(i);
            if (row.findViewById(R.id.imgSelectedFrame).getVisibility() == View.VISIBLE) {
                framed.add(images.getChildAdapterPosition(row));
            }
        }
        return framed;
    }

    @Test
    public void anUploadedPictureBecomesMyProfileImage() throws Exception {
        signIn("Grace");
        // a green picture in the gallery, handed to the crop screen as the edit screen does
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap green = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xFF2E8B57);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPImageCropActivity.class).putExtra("imageUri", Uri.fromFile(photo));
        NXPImageCropActivity crop = Robolectric.buildActivity(NXPImageCropActivity.class, intent).setup().get();
        CropImageView cropper = crop.findViewById(R.id.cropImageView);
        waitFor(() -> cropper.getCropRectInImage() != null);
        crop.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> crop.findViewById(R.id.btn_ok).getVisibility() == View.VISIBLE);
        crop.findViewById(R.id.btn_ok).performClick();
        waitFor(crop::isFinishing);

        // my profile reads the uploaded picture's address back and shows that picture (JPEG, so near the green)
        NXPMyProfileActivity profile = Robolectric.buildActivity(NXPMyProfileActivity.class).setup().get();
        ImageView mine = profile.findViewById(R.id.myImageView);
        BooleanSupplier greenShown = () -> Math.abs((colour(mine) >> 16 & 0xFF) - 0x2E) + Math.abs((colour(mine) >> 8 & 0xFF) - 0x8B)
                + Math.abs((colour(mine) & 0xFF) - 0x57) < 12;
        waitFor(greenShown);
        assertTrue(Integer.toHexString(colour(mine)), greenShown.getAsBoolean());
    }

    // the colours the list's pictures show
    private static Set<Integer> colours(RecyclerView images) {
        Set<Integer> shown = new HashSet<>();
        for (int i = 0; i < images.getChildCount(); i++) {
            int colour = colour(images.getChildAt(i).findViewById(R.id.imgPreparedProfileImage));
            if (colour != 0) {
                shown.add(colour);
            }
        }
        return shown;
    }

    // the colour at the middle of the picture a view shows, 0 for none loaded
    private static int colour(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable) || view.getWidth() == 0 || view.getHeight() == 0) {
            return 0;
        }
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown.getPixel(view.getWidth() / 2, view.getHeight() / 2);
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
