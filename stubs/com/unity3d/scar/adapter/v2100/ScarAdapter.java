// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.v2100.ScarAdapter), which no registry
// serves; only the member its callers use. No ad is ever loaded, so there is nothing to show.
package com.unity3d.scar.adapter.v2100;

public class ScarAdapter {
    /** The ad last loaded; show() does nothing because the stand-in loads no ad. */
    public static class AdReference {
        public void show() {
        }
    }

    public AdReference _currentAdReference = new AdReference();
}
