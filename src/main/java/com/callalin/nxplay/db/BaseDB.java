package com.callalin.nxplay.db;

import android.net.Uri;

import com.callalin.nxplay.NXPSettings;

/** The content URIs of the app's database under the names the play lock pages use. */
public final class BaseDB {

    private BaseDB() {
    }

    /** The friend list (playID, name, ctnHash, deviceContactID, ...). */
    public static final Uri CONTENT_PLAYLOCK_FRIEND = NXPSettings.FriendList.CONTENT_URI;
}
