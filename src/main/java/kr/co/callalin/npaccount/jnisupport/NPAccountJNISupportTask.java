package kr.co.callalin.npaccount.jnisupport;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Window;

import com.vungle.ads.internal.util.BlackScreenDetector;
import com.vungle.ads.internal.util.BlackScreenDetector$captureViewWithPixelCopy$1;

import kotlin.jvm.functions.Function1;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.toy.listener.NPListener;

/**
 * One Runnable type serves two unrelated deferred calls, and classId decides which fields run()
 * reads.
 */
public final class NPAccountJNISupportTask implements Runnable {
    // 0 runs the account call, any other value the black screen capture
    public final int classId;
    /**
     * These fields hold different types depending on the constructor used, and run() casts them
     * back without checking.
     */
    public final Object receiver;
    public final Object host;
    public final Object argument;
    public final int firstValue;
    public final int secondValue;
    public final Object callback;

    public NPAccountJNISupportTask(NPAccount account, Activity activity, String value, int firstValue, int secondValue, NPListener listener) {
        this.classId = 0;
        this.receiver = account;
        this.host = activity;
        this.argument = value;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.callback = listener;
    }

    public NPAccountJNISupportTask(int firstValue, int secondValue, BlackScreenDetector detector, Window window, Rect rect, Function1 function) {
        this.classId = 1;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.receiver = detector;
        this.host = window;
        this.argument = rect;
        this.callback = function;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                NPAccountJNISupport.runAccountTask((NPAccount)this.receiver, (Activity)this.host, (String)this.argument, this.firstValue, this.secondValue, (NPListener)this.callback);
                break;
            default:
                // The fields are passed in the order the capture call expects: first, second,
                // detector, window, rect, function.
                BlackScreenDetector$captureViewWithPixelCopy$1.$r8$lambda$LkHKa5vvNWl14h4hqqcMGVat2TE(this.firstValue, this.secondValue, (BlackScreenDetector)this.receiver, (Window)this.host, (Rect)this.argument, (Function1)this.callback);
        }
    }
}
