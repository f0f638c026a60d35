// Stands in for an internal of the ironSource AdQuality SDK (no registry serves it): the listener
// of the activities the SDK watches (two activity events, by the SDK's own names).
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;

public interface u6ba {
    void ﾇ(Activity activity);

    void ﾒ(Activity activity);
}
