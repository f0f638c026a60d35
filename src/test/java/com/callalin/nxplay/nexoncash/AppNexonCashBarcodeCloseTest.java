package com.callalin.nxplay.nexoncash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import com.callalin.nxplay.R;
import com.callalin.nxplay.util.NXPPrefCtl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

/** The stored cash charge barcode's expanded and share screens close by their close buttons. */
@RunWith(RobolectricTestRunner.class)
public class AppNexonCashBarcodeCloseTest {

    @Before
    public void setUp() throws Exception {
        NXPPrefCtl.instance = null;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String image = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        JSONArray codes = new JSONArray().put(new JSONObject().put("barcodeNumber", "1234").put("barcodeImage", image))
                .put(new JSONObject().put("barcodeNumber", "5678").put("barcodeImage", image));
        NXPPrefCtl.getInstance(RuntimeEnvironment.getApplication()).getPref().edit()
                .putString("nexonCashChargeBarcode", new JSONObject().put("chargeCashBarcode", codes).toString()).commit();
    }

    private static void closes(Class<? extends Activity> screen, int close) {
        Activity shown = Robolectric.buildActivity(screen).setup().get();
        assertFalse(shown.isFinishing());
        shown.findViewById(close).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void expandedBarcodeCloses() {
        closes(NXPNexonCashBarcodeExpandActivity.class, R.id.buttonClose);
    }

    @Test
    public void sharedBarcodeCloses() {
        closes(NXPNexonCashBarcodeShareActivity.class, R.id.lyCloseButton);
    }
}
