package kr.co.callalin.android.sns;

import java.util.ArrayList;

/**
 * Hears a provider's friend list: the error code (0 on success), its text, whether a next page
 * follows and the friends (null on failure).
 */
public interface NPAuthFriendsListener {
    void onResult(int errorCode, String errorText, boolean hasNext, ArrayList<NPAuthUser> friends);
}
