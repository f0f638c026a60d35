// Stand-in for Unity Ads' SCAR adapter listener (com.unity3d.scar.adapter.common.signals), which no
// registry serves; only the member its callers use.
package com.unity3d.scar.adapter.common.signals;

public interface ISignalCollectionListener {
    void onSignalsCollected(String signals);
}
