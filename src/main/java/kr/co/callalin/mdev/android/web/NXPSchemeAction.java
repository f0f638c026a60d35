package kr.co.callalin.mdev.android.web;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A URL scheme of a legacy web info with the listener told of it; the native bridge may give the
 * listener later (setSchemeActionListener).
 */
public class NXPSchemeAction {
    private final String scheme;
    @Nullable
    private NXPWebSchemeActionListener schemeActionListener;

    public NXPSchemeAction(@NonNull String scheme, @Nullable NXPWebSchemeActionListener schemeActionListener) {
        this.scheme = scheme;
        this.schemeActionListener = schemeActionListener;
    }

    public String getScheme() {
        return scheme;
    }

    @Nullable
    public NXPWebSchemeActionListener getSchemeActionListener() {
        return schemeActionListener;
    }

    public void setSchemeActionListener(@Nullable NXPWebSchemeActionListener schemeActionListener) {
        this.schemeActionListener = schemeActionListener;
    }

    @Override
    public String toString() {
        return "NXPSchemeAction(scheme=" + scheme + ")";
    }
}
