package kr.co.callalin.npaccount.jnisupport;

import com.google.gson.Gson;

/** The JNI listeners' shared Gson, made once, that writes results for native code. */
public final class NXPToyResultListenerJNISupport {
    private static Gson defaultGson;

    private NXPToyResultListenerJNISupport() {
    }

    public static synchronized Gson sharedDefaultGson() {
        if (defaultGson == null) {
            defaultGson = new Gson();
        }
        return defaultGson;
    }
}
