package kr.co.callalin.toy.listener;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener;

/** Hears the result of an account SDK call; the platform takes it as its NUILegacyListener. */
public interface NPListener extends NUILegacyListener {
    @Override
    void onResult(NXToyResult result);
}
