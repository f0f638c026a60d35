package kr.co.callalin.mdev.android.activity;

import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.Nullable;

/**
 * The request-code registry of the account SDK's provider screens. A provider registers its
 * callback under a request code just before it starts an activity for a result; the game hands
 * every activity result in through NPAccount.onActivityResult, which passes it here. A callback is
 * taken out when it runs (each start registers it again); a later registration under the same code
 * replaces the earlier one.
 */
public class NPActivityResultManager {
    private final SparseArray<ActivityResultCallback> callbacks = new SparseArray<>();

    public static NPActivityResultManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final NPActivityResultManager INSTANCE = new NPActivityResultManager();
    }

    public void registerActivityResultCallback(int requestCode, ActivityResultCallback callback) {
        synchronized (callbacks) {
            callbacks.put(requestCode, callback);
        }
    }

    /** Returns whether a callback was waiting for this request code. */
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        ActivityResultCallback callback;
        synchronized (callbacks) {
            callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
        }
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(requestCode, resultCode, data);
        return true;
    }

    public interface ActivityResultCallback {
        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }

    /** The older listener form (the toy board's custom tabs). */
    public interface OnNPActivityResultListener extends ActivityResultCallback {
        void onNPActivityResult(int requestCode, int resultCode, Intent data);

        @Override
        default void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            onNPActivityResult(requestCode, resultCode, data);
        }
    }
}
