package kr.co.callalin.npaccount.auth.inappaccount;

import androidx.annotation.Nullable;

import java.util.List;

import kr.co.callalin.npaccount.auth.account.NPInAppAccountInfo;

/**
 * Hears each change of the in-app account cache with the accounts it now holds. The app implements
 * didChangeCache; NPInAppAccount calls inAppAccountDidChange, which hands the list on to it.
 */
public interface NPInAppAccountObserver {
    void didChangeCache(@Nullable List<NPInAppAccountInfo> cache);

    default void inAppAccountDidChange(List<NPInAppAccountInfo> cache) {
        didChangeCache(cache);
    }
}
