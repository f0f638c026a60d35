package com.callalin.platform.ui.policy.email;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.platform.ui.legacy.compatible.NUILegacyListener;

/** The e-mail collection policy: found in the user's policy list, subscribed or removed. */
public interface NXPEmailPolicy {
    void getPolicy(@NonNull Context context, @Nullable NUILegacyListener listener);

    void hasPolicy(@NonNull Context context, @Nullable NUILegacyListener listener);

    void putPolicy(String email, @Nullable NUILegacyListener listener);

    void deletePolicy(String email, @Nullable NUILegacyListener listener);
}
