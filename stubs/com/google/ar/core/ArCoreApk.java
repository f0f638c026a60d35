// Stand-in for Google ARCore's ArCoreApk (com.google.ar:core, served only outside Maven Central):
// the members the app calls. This machine has no ARCore service, so every device answers
// UNSUPPORTED_DEVICE_NOT_CAPABLE, delivered on the main thread as ARCore does.
package com.google.ar.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class ArCoreApk {
    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public enum Availability {
        UNKNOWN_ERROR, UNKNOWN_CHECKING, UNKNOWN_TIMED_OUT, UNSUPPORTED_DEVICE_NOT_CAPABLE,
        SUPPORTED_NOT_INSTALLED, SUPPORTED_APK_TOO_OLD, SUPPORTED_INSTALLED;

        public boolean isSupported() {
            return this == SUPPORTED_NOT_INSTALLED || this == SUPPORTED_APK_TOO_OLD || this == SUPPORTED_INSTALLED;
        }

        public boolean isUnsupported() {
            return this == UNSUPPORTED_DEVICE_NOT_CAPABLE;
        }

        public boolean isTransient() {
            return this == UNKNOWN_CHECKING;
        }

        public boolean isUnknown() {
            return this == UNKNOWN_ERROR || this == UNKNOWN_CHECKING || this == UNKNOWN_TIMED_OUT;
        }
    }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context applicationContext) {
        return Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
    }

    public void checkAvailabilityAsync(Context applicationContext, final Consumer<Availability> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(checkAvailability(applicationContext)));
    }
}
