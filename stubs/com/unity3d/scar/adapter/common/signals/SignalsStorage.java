// Stand-in for Unity Ads' SCAR signals store (com.unity3d.scar.adapter.common.signals), which no
// registry serves; only the member its callers read: the collected signals by name, under the
// field name the callers use.
package com.unity3d.scar.adapter.common.signals;

import java.util.HashMap;

public class SignalsStorage {
    public final HashMap<String, String> jobs = new HashMap<>();
}
