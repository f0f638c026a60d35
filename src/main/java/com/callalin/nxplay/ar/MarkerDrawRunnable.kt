package com.callalin.nxplay.ar

import com.google.android.gms.maps.model.MarkerOptions

/**
 * Puts the marker of AR target index on the map (on the UI thread). The marker carries its index as
 * tag and sits at that position of markersList, where the click handler reads it back.
 */
class MarkerDrawRunnable(
    private val activity: NXArMapActivity,
    private val markerOptions: MarkerOptions,
    private val index: Int
) : Runnable {
    override fun run() {
        val marker = activity.mMap.addMarker(markerOptions) ?: return
        marker.tag = index
        activity.markersList.add(marker)
    }
}
