package com.kakao.adfit.ads;

import com.ironsource.adqualitysdk.sdk.ads.u1d20;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Merged short-name runnable (release build), the app's, not Kakao's: the owner in a, one value in
 * b and the case in $r8$classId. Case 23: a scan's result goes back the way the scanner returns it
 * (CaptureManager.returnResult, which the library keeps protected) once the scanner has paused.
 */
public final class a$$ExternalSyntheticLambda1 implements Runnable {

    public final int $r8$classId;
    public final Object a;
    public final Object b;

    public a$$ExternalSyntheticLambda1(Object owner, Object value, int classId) {
        this.$r8$classId = classId;
        this.a = owner;
        this.b = value;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 23: {
                CaptureManager captureManager = (CaptureManager) ((u1d20) this.a).ﾒ;
                try {
                    Method returnResult = CaptureManager.class.getDeclaredMethod("returnResult", BarcodeResult.class);
                    returnResult.setAccessible(true);
                    returnResult.invoke(captureManager, (BarcodeResult) this.b);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
            default:
                return;
        }
    }

    /** A private field of the scanner's CaptureManager, by name. */
    public static Object field(CaptureManager captureManager, String name) {
        try {
            Field field = CaptureManager.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(captureManager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
