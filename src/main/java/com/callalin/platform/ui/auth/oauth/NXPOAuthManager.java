package com.callalin.platform.ui.auth.oauth;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.platform.ui.auth.provider.facebook.NXPFacebookOAuth;
import com.callalin.platform.ui.auth.provider.google.NXPGoogleOAuth;

/**
 * The web (OAuth) sign-in of the login types that have one, keyed by login type: Facebook and
 * Google. Nexon SN look-up without the providers' SDKs signs in through these.
 */
public class NXPOAuthManager {
    private final SparseArray<NXPOAuthProvider> providers = new SparseArray<>();

    private NXPOAuthManager() {
        register(new NXPFacebookOAuth(NXToyLoginType.LoginTypeFaceBook.getValue()));
        register(new NXPGoogleOAuth(NXToyLoginType.LoginTypeGoogle.getValue()));
    }

    public static NXPOAuthManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final NXPOAuthManager INSTANCE = new NXPOAuthManager();
    }

    private void register(NXPOAuthProvider provider) {
        providers.put(provider.getProviderType(), provider);
    }

    @Nullable
    public NXPOAuthProvider getProvider(int loginType) {
        return providers.get(loginType);
    }
}
