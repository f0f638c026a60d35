/*
 * Builds the body of the "initialize" log record. It reads the app name, app version and OS
 * release, and turns each collection feature's on/off state into 1 or 0. It then adds optional
 * entries from the shared log info, the stored install country and the geo-IP sync text. Callers
 * set the geo-IP sync text, and optionally a custom config map, before createLogBody runs. The
 * finished map goes to the NXPLog base class through setLogBody.
 */
package com.callalin.datasdk.log;

import android.content.Context;
import android.os.Build;

import com.callalin.datasdk.core.NPAContextManager;
import com.callalin.datasdk.core.NPALogInfo;
import com.callalin.datasdk.exception.NXDExceptionManager;
import com.callalin.datasdk.feature.inputevent.NPADisplayEventInfo;
import com.callalin.datasdk.feature.offline.NPAOfflineInfo;
import com.callalin.datasdk.feature.sensorevent.NPASensorInfo;
import com.callalin.datasdk.feature.systemsnapshot.NPASystemInfo;
import com.callalin.datasdk.internal.NXDInternalStageManager;
import com.callalin.datasdk.storage.NPASharedPreference;

import java.util.HashMap;
import java.util.Map;

public class NPAInitializeLog extends NXPLog {

    /**
     * Body keys; the toy-version and log-server keys are written only when the shared log info
     * holds a non-null value for them.
     */
    public static final String KEY_TOY_VERSION = "toyVersion";
    public static final String KEY_LOG_SERVER = "logServer";
    public static final String KEY_INSTALL_COUNTRY_NAME = "installcountryname";
    public static final String KEY_GEO_IP_SYNC = "geoipsync";

    /**
     * Each status key carries 1 when the matching feature reports itself on and 0 otherwise, so
     * the receiver gets numbers rather than booleans.
     */
    public static final String KEY_SNAPSHOT_STATUS = "snapshot_status";
    public static final String KEY_TOUCH_EVENT_STATUS = "touchevent_status";
    public static final String KEY_DEVICE_SENSOR_STATUS = "devicesensor_status";
    public static final String KEY_INTERNAL_STAGE_STATUS = "internalstage_status";
    public static final String KEY_UNCAUGHT_EXCEPTION_STATUS = "uncaughtexception_status";
    public static final String KEY_OFFLINE_MODE_STATUS = "offlinemode_status";

    /**
     * Only stored and returned by its accessors; createLogBody does not read it.
     */
    private Map<String, Object> customConfig;
    /**
     * Raw geo-IP sync text supplied through setGeoIpSyncInfo and normalised in place whenever it
     * is read.
     */
    private String geoIpSyncInfo;

    public NPAInitializeLog(){
        super(true, "initialize", 2);
    }

    @Override
    public boolean createLogBody(){
        // The same context is passed to the system-info lookups and to the preference read for the
        // install country.
        Context context = NPAContextManager.getInstance().getContext();
        Map<String, Object> body = new HashMap<>();
        body.put("moduleVersion", "4.4.0");
        body.put("app_name", NPASystemInfo.getApplicationName(context));
        body.put("app_version", NPASystemInfo.getAppVersionName(context));
        body.put("os_name", "Android " + Build.VERSION.RELEASE);

        body.put(KEY_SNAPSHOT_STATUS, (NPASystemInfo.getInstance().isSystemSnapshotOn() ?  1 : 0));
        body.put(KEY_TOUCH_EVENT_STATUS, (NPADisplayEventInfo.getInstance().isTouchEventOn() ?  1 : 0));
        body.put(KEY_DEVICE_SENSOR_STATUS, (NPASensorInfo.getInstance().isSensorCollectionOn() ? 1 : 0));
        body.put(KEY_INTERNAL_STAGE_STATUS, (NXDInternalStageManager.INSTANCE.isInternalStageOn() ? 1 : 0));
        body.put(KEY_UNCAUGHT_EXCEPTION_STATUS, (NXDExceptionManager.INSTANCE.isUncaughtExceptionOn() ? 1 : 0));
        body.put(KEY_OFFLINE_MODE_STATUS,(NPAOfflineInfo.getInstance().isOfflineModeOn()? 1: 0));

        // Absent values are left out of the body, so the receiver must treat these two keys as
        // optional.
        if(NPALogInfo.getInstance().getToyVersion() != null){
            body.put(KEY_TOY_VERSION, NPALogInfo.getInstance().getToyVersion());
        }

        if(NPALogInfo.getInstance().getLogServer() != null){
            body.put(KEY_LOG_SERVER, NPALogInfo.getInstance().getLogServer());
        }

        // The preference read falls back to null, so this key can be present with a null value
        // when no country was stored.
        body.put(KEY_INSTALL_COUNTRY_NAME, getInstallCountryName(context));
        body.put(KEY_GEO_IP_SYNC, getGeoIpSyncInfo());

        // Hands the finished map to the base class; this method reports success in every case.
        setLogBody(body);

        return true;
    }

    /**
     * Reads the stored value under the same key that the body uses, with null as the fallback.
     */
    private String getInstallCountryName(Context context){
        NPASharedPreference preference = new NPASharedPreference();
        return preference.getDataInNPAPreference(context, KEY_INSTALL_COUNTRY_NAME, null);
    }

    /**
     * Normalises and writes back the field: null or empty becomes "", and every double quote
     * becomes a single quote. For example, a stored {"a":1} is returned as {'a':1}, and a second
     * call returns the same text.
     */
    public String getGeoIpSyncInfo(){
        if(geoIpSyncInfo == null || geoIpSyncInfo.isEmpty()){
            geoIpSyncInfo = "";
        }else{
            geoIpSyncInfo = geoIpSyncInfo.replaceAll("\"", "'");
        }
        return geoIpSyncInfo;
    }

    public void setCustomConfig(Map<String, Object> customConfig){
        this.customConfig = customConfig;
    }

    public Map<String, Object> getCustomConfig(){
        return this.customConfig;
    }

    public void setGeoIpSyncInfo(String geoIpSyncInfo) {
        this.geoIpSyncInfo = geoIpSyncInfo;
    }
}
