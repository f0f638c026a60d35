package kr.co.callalin.npaccount;

import android.content.Context;

import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.locale.NXPStringResourceReader;
import com.callalin.platform.ui.util.NUILocaleManager;

/**
 * The account SDK's texts in the SDK's language: strings are read from the context that
 * NUILocaleManager localizes (the context last given, else the application's).
 */
public class NXToyLocaleManager implements NXPStringResourceReader {
    private static final NXToyLocaleManager instance = new NXToyLocaleManager();

    @Nullable
    private Context context;

    public static NXToyLocaleManager getInstance() {
        return instance;
    }

    public static NXToyLocaleManager getInstance(@Nullable Context context) {
        if (context != null) {
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    @Override
    public String getString(int resId) {
        Context base = context != null ? context : NXPApplicationManager.getInstance().getApplicationContext();
        return NUILocaleManager.localizedContext(base).getString(resId);
    }
}
