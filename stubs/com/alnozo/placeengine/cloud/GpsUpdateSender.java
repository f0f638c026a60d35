// Stand-in for the loplat place engine's GPS uploader (com.alnozo.placeengine.cloud.GpsUpdateSender),
// which no registry serves. Nothing is sent from here.
package com.alnozo.placeengine.cloud;

import android.content.Context;

import java.util.List;

public final class GpsUpdateSender {
    private GpsUpdateSender() {
    }

    public static void requestGpsUpdate(Context context, List placeIds, int type) {
    }
}
