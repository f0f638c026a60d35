package kr.co.callalin.android.sns;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Base of every sign-in provider (guest, Google, Facebook, Naver...): the provider's code and
 * name, its login/logout and token calls, and its own preferences file, named after the
 * provider's service name, where it keeps what it must remember between starts (a guest id,
 * tokens).
 */
public abstract class NPAuthPlugin {
    protected Context applicationContext;

    public NPAuthPlugin(Context context) {
        this.applicationContext = context == null ? null : context.getApplicationContext();
    }

    public abstract int getProviderCode();

    public abstract String getServiceName();

    public abstract boolean isConnected();

    /** A provider without a token of its own (Play Now) answers that the call is not supported. */
    public void getAccessToken(Context context, NPAuthListener listener) {
        dispatchResult(listener, 90200, "not support", null);
    }

    public abstract void getFriends(Context context, boolean isNext, NPAuthFriendsListener listener);

    public abstract void getUserInfo(Context context, NPAuthListener listener);

    public abstract void isConnect(Context context, NPAuthListener listener);

    public abstract void login(Activity activity, NPAuthListener listener);

    public abstract void logout(Context context, NPAuthListener listener);

    /**
     * Walks every page of getFriends and hands the whole list once; the first failing page ends
     * the walk with that page's error.
     */
    public void getFriendsAll(final Context context, final NPAuthFriendsListener listener) {
        final ArrayList<NPAuthUser> all = new ArrayList<>();
        getFriends(context, false, new NPAuthFriendsListener() {
            @Override
            public void onResult(int errorCode, String errorText, boolean hasNext, ArrayList<NPAuthUser> friends) {
                if (errorCode != 0) {
                    if (listener != null) {
                        listener.onResult(errorCode, errorText, false, null);
                    }
                    return;
                }
                if (friends != null) {
                    all.addAll(friends);
                }
                if (hasNext) {
                    getFriends(context, true, this);
                } else if (listener != null) {
                    listener.onResult(errorCode, errorText, false, all);
                }
            }
        });
    }

    /** How many friends one page of getFriends asks the provider for. */
    protected int getFriendLimitCount() {
        return 50;
    }

    /** Whether a guest account may be connected to this provider. */
    public boolean supportSocialConnectWithGuest() {
        return false;
    }

    /** Whether the provider's member id must be linked to the user's NPSN after sign-in. */
    public boolean needToLinkMemIdToNpsn() {
        return true;
    }

    protected void dispatchResult(NPAuthListener listener, int errorCode, String errorText, Bundle result) {
        if (listener != null) {
            listener.onResult(errorCode, errorText, result);
        }
    }

    protected SharedPreferences getPref() {
        return applicationContext.getSharedPreferences("NPAuthPlugin_" + getServiceName(), Context.MODE_PRIVATE);
    }

    protected SharedPreferences.Editor getEditor() {
        return getPref().edit();
    }
}
