package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ironsource.adqualitysdk.sdk.StringFog;

/** Where the SDK's init stands: whether it was stopped, and whether the device is online. */
public final class InitState {
    public static final String TAG = StringFog.decrypt("", "");

    public final Connectivity connectivity;
    public volatile boolean stopped;

    public interface Connectivity {
        boolean isConnected();
    }

    public InitState(final Context context) {
        this.connectivity = new Connectivity() {
            @Override
            public boolean isConnected() {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                return info != null && info.isConnected();
            }
        };
    }
}
