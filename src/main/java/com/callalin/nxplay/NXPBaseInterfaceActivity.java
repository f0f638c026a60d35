package com.callalin.nxplay;

import android.app.Activity;

/**
 * What the account refresher needs of the screens that can be signed out from: the screen itself
 * and how it signs out when the account SDK reports a token error.
 */
public interface NXPBaseInterfaceActivity {

    Activity getActivity();

    void logoutForToyError(int errorCode);
}
