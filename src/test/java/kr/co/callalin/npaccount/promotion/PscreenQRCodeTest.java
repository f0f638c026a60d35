package kr.co.callalin.npaccount.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.platform.ui.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.promotion.model.NPQRCodeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** NPAccount.showQRCode: the signed-in user's NPA code as a QR code in the SDK's dialog. */
@RunWith(RobolectricTestRunner.class)
public class PscreenQRCodeTest {
    private Activity activity;
    private final AtomicReference<NXToyResult> result = new AtomicReference<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null);
    }

    private void show(NPQRCodeInfo info) {
        NPAccount.getInstance(activity).showQRCode(activity, info, result::set);
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void linkWithTheUsersNpaCodeIsShownUntilClosed() throws Exception {
        NXToySession session = new NXToySession("1234", 1, "token");
        session.setNpaCode("NPA-77");
        NXToySessionManager.getInstance().onUpdateUser(session);

        show(new NPQRCodeInfo(NPQRCodeInfo.NPQRCodeType.URLWithNPACode.INSTANCE,
                "https://event.example/join?from=game", "Invite a friend", null));

        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("NUIQRCodeDialog");
        assertNotNull("the QR code is not shown", dialog);
        assertEquals("Invite a friend", ((TextView) dialog.getView().findViewById(R.id.tvTitle)).getText().toString());
        Bitmap image = ((BitmapDrawable) ((ImageView) dialog.getView().findViewById(R.id.ivQRCode)).getDrawable()).getBitmap();
        assertEquals("https://event.example/join?from=game&npaCode=NPA-77", decode(image));
        assertNull(result.get());

        dialog.getView().findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, result.get().errorCode);
    }

    @Test
    public void npaCodeWithoutASignedInUserIsNotShown() {
        show(new NPQRCodeInfo(NPQRCodeInfo.NPQRCodeType.NPACode.INSTANCE, null, null, null));

        assertNull(activity.getFragmentManager().findFragmentByTag("NUIQRCodeDialog"));
        assertEquals(NXToyErrorCode.INVALID_ARGS.value, result.get().errorCode);
    }

    @Test
    public void missingInfoIsRefused() {
        show(null);

        assertEquals(NXToyErrorCode.INVALID_ARGS.value, result.get().errorCode);
    }
}
