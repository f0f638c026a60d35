package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of a friends look-up; the JNI listener hands it to native code whole, as the shared Gson writes it. */
public class NXToyFriendsResult extends NXToyResult {
}
