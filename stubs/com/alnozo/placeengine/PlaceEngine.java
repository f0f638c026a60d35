// Stand-in for the loplat place engine core (com.alnozo.placeengine.PlaceEngine), which no registry
// serves. No Wi-Fi scan or place server here: a request with an app id is answered at once with a
// place, one without an app id with a failure, both through the Plengi listener on the main thread.
package com.alnozo.placeengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PlaceEngine {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAIL = -1;
    public static final int STATUS_STOPPED = 0;
    public static final int STATUS_MONITORING = 1;

    private static int status = STATUS_STOPPED;
    private static int minuteOfInterval = 10;
    private static int scanningTime = 1;

    private PlaceEngine() {
    }

    public static int requestPlace(Context context, String appId, String userId, String blockId) {
        final PlengiResponse response = new PlengiResponse();
        if (appId == null || appId.isEmpty()) {
            response.code = RESULT_FAIL;
            response.message = "no app id";
        } else {
            response.code = RESULT_OK;
            response.message = "ok";
            PlengiResponse.Place place = new PlengiResponse.Place();
            place.placeId = 1L;
            place.name = "Stand-in place";
            place.visitTime = System.currentTimeMillis();
            response.place = place;
            status = STATUS_MONITORING;
        }
        final Plengi plengi = Plengi.getInstance(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlengiListener listener = plengi == null ? null : plengi.getListener();
                if (listener != null) {
                    listener.listen(response);
                }
            }
        });
        return response.code;
    }

    public static int stopMonitoring(Context context) {
        status = STATUS_STOPPED;
        return RESULT_OK;
    }

    public static int getStatus(Context context) {
        return status;
    }

    public static void setMonitoringOptions(Context context, int minuteOfInterval, int scanningTime) {
        PlaceEngine.minuteOfInterval = minuteOfInterval;
        PlaceEngine.scanningTime = scanningTime;
    }

    public static int getMinuteOfInterval() {
        return minuteOfInterval;
    }
}
