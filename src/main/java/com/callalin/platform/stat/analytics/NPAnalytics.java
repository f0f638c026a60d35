/*
 * Public entry point of the analytics SDK: callers use the single enum constant to initialize,
 * then enqueue logs and change user or common fields. Nearly every call first asks the state
 * manager whether it is ready, reports an error code to the callback if not, asks the analytics
 * manager to build a log object, attaches the callback and hands it to the message handler thread
 * with an integer message code. The handler thread is created and started lazily on first use and
 * then reused, so all queued work flows through that one thread object.
 */
package com.callalin.platform.stat.analytics;

import android.app.Application;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.platform.stat.analytics.core.NPACallbackManager;
import com.callalin.platform.stat.analytics.core.NPALogInfo;
import com.callalin.platform.stat.analytics.core.NPAMsgHandlerThread;
import com.callalin.platform.stat.analytics.core.NPAStateManager;
import com.callalin.platform.stat.analytics.feature.logfilter.NPALogFieldFilterType;
import com.callalin.platform.stat.analytics.feature.logfilter.NPALogFilterManager;
import com.callalin.platform.stat.analytics.feature.sendresult.NPALogProcessingResult;
import com.callalin.platform.stat.analytics.feature.systemsnapshot.NPASystemInfo;
import com.callalin.platform.stat.analytics.log.NPAInitializeLog;
import com.callalin.platform.stat.analytics.log.NPAOnlyOnceLog;
import com.callalin.platform.stat.analytics.log.NPARequestLog;
import com.callalin.platform.stat.analytics.log.NPAUserInfoRequestLog;
import com.callalin.datasdk.log.NXPLog;
import com.callalin.platform.stat.analytics.util.NPAEmptyUtil;
import com.callalin.platform.stat.analytics.util.NPALogger;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @class   NPAnalytics
 * @brief
 * 이벤트 로그를 기록하는 외부 인터페이스
 */
public enum NPAnalytics {
    /**
     * The single enum constant makes this the one shared instance; getInstance simply returns it.
     */
    INSTANCE;

    /**
     * Severity values rise from TRACE at 1 to FATAL at 6; OFF uses 99999 so it is larger than
     * every real level.
     */
    public interface DevLogLevel {
        int TRACE = 1;
        int DEBUG = 2;
        int INFO = 3;
        int WARN = 4;
        int ERROR = 5;
        int FATAL = 6;

        int OFF = 99999;
    }

    /**
     * @brief       로그 핸들러 스레드의 인스턴스를 얻기 위한 getter 함수
     * 로그 핸들러 스레드가 없으면 로그 핸들러 스레드를 할당하고 시작시킨 이후 인스턴스를 넘겨준다.
     * @return      로그 핸들러 스레드 인스턴스 레퍼런스
     */
    private NPAMsgHandlerThread msgHandlerThread;
    /**
     * Lazy getter: the first call fetches the handler thread instance and blocks in startAndWait
     * until it has started, so every later call returns an already running thread.
     */
    public NPAMsgHandlerThread getMsgHandlerThread() {
        if(msgHandlerThread == null) {
            msgHandlerThread = NPAMsgHandlerThread.getInstance();
            msgHandlerThread.startAndWait();
        }
        return msgHandlerThread;
    }

    /**
     * @brief       인스턴스를 얻기 위한 getter 함수
     * @return      NPAnalytics 인스턴스 레퍼런스
     */
    public static NPAnalytics getInstance() {
        return INSTANCE;
    }

    /**
     * Needs no readiness check and may be called before initialize; it returns whatever the filter
     * manager reports when it registers the key with its filter type.
     */
    public boolean presetCommonFieldFilter(String fieldKey, NPALogFieldFilterType fieldType) {
        return NPALogFilterManager.INSTANCE.addFilterKey(fieldKey, fieldType);
    }

    /**
     * @brief           초기화 - 로그 전송을 위한 정보들을 셋팅한다.
     * @param app       app
     * @param clientInfo 로그 전송을 위한 셋팅할 데이터
     */
    public void initialize(Application app, NPAGameClientInfo clientInfo) {
        // Logcat level is set from the package manager before the readiness check, so a repeated
        // initialize call still applies it.
        NPALogger.initLogcatLevel(app.getPackageManager());
        if(NPAStateManager.getInstance().isReadyState()) {
            NPALogger.e("NexonAnalytics is already initializing!");
            return;
        }

        // State goes to 1 while setup runs, to -1 if the manager rejects the setup and to 2 once
        // the initialize log is queued.
        NPAStateManager.getInstance().setCurrentState(1);

        NPALogger.i("Initialize() called by NexonAnalytics");
        // On failure the method returns without queuing the initialize log and without starting
        // the handler thread.
        if(!NPAnalyticsManager.getInstance().initialize(app, clientInfo)) {
            NPAStateManager.getInstance().setCurrentState(-1);
            return;
        }

        // customConfig 가 있으면 1, 없으면 0 으로 핸들러에 전달
        int customTrimUsing = 0;
        // The custom config, when present, is copied into the initialize log before queuing, and
        // customTrimUsing tells the handler which case applies, for example 1 for a non-null map
        // and 0 for null.
        NPAInitializeLog initLog = NPAnalyticsManager.getInstance().getInitializeLog();
        Map<String, Object> customConfig = clientInfo.customConfig;
        if(customConfig != null){
            initLog.setCustomConfig(customConfig);
            customTrimUsing = 1;
        }

        // Initialize is the only path that passes 0 or 1 as the message code; all others use fixed
        // codes of 4 or higher.
        getMsgHandlerThread().onHandledLog(customTrimUsing, initLog);

        NPAStateManager.getInstance().setCurrentState(2);
    }

    /**
     * @brief           스테이지 로그를 등록한다.
     * @param stageId   스테이지 아이디
     * @param stageName 스테이지 명
     * @param callback  콜백
     */
    public void enqueueStageLog(int stageId, String stageName, NPACallbackManager.Callback callback) {
        // All public enqueue methods log their own name first, even when the call is then
        // rejected.
        NPALogger.i("EnqueueStageLog() called by NexonAnalyticsSDK");

        // Before the SDK is ready the callback gets NXLOG_NOT_INITIALIZE and nothing is queued;
        // the same guard opens nearly every method below.
        if(!NPAStateManager.getInstance().isReadyState()){
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_NOT_INITIALIZE);
            return;
        }

        NXPLog log = NPAnalyticsManager.getInstance().getStageLog(stageId, stageName);
        log.setCallback(callback);
        // Message code 7 is shared by the stage, error, custom, once-only, funnel, system info and
        // dev log paths; the log type is carried by the object built above.
        getMsgHandlerThread().onHandledLog(7, log);
    }

    /**
     * Follows the same path as the stage log, but the manager builds the object from the numeric
     * type and the name.
     */
    public void enqueueErrorLog(int type, String name, NPACallbackManager.Callback callback) {
        NPALogger.i("EnqueueErrorLog() called by NexonAnalyticsSDK");

        if(!NPAStateManager.getInstance().isReadyState()){
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_NOT_INITIALIZE);
            return;
        }

        NXPLog log = NPAnalyticsManager.getInstance().getErrorLog(type, name);
        log.setCallback(callback);
        getMsgHandlerThread().onHandledLog(7, log);
    }

    /**
     * @brief            커스텀 로그를 등록한다.
     * @param eventName 이벤트명
     * @param value  	 로그에 기록할 정보
     * @param callback   콜백
     */
    public void enqueueNxLog(String eventName, String value, NPACallbackManager.Callback callback) {
        NPALogger.i("EnqueueNxLog() called by NexonAnalyticsSDK");

        if(!NPAStateManager.getInstance().isReadyState()){
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_NOT_INITIALIZE);
            return;
        }

        // enqueueNxLog and enqueueLog build the same custom log from the same arguments and queue
        // it with the same code.
        NXPLog log = NPAnalyticsManager.getInstance().getCustomLog(eventName, value);
        log.setCallback(callback);
        getMsgHandlerThread().onHandledLog(7, log);
    }

    public void enqueueLog(String eventName, String value, NPACallbackManager.Callback callback) {
        NPALogger.i("EnqueueLog() called by NexonAnalyticsSDK");

        if(!NPAStateManager.getInstance().isReadyState()){
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_NOT_INITIALIZE);
            return;
        }

        NXPLog log = NPAnalyticsManager.getInstance().getCustomLog(eventName, value);
        log.setCallback(callback);
        getMsgHandlerThread().onHandledLog(7, log);
    }

    public void enqueueLogOnlyOnce(String type, String value, NPACallbackManager.Callback callback) {
        NPALogger.i("EnqueueLogOnlyOnce() called by NexonAnalyticsSDK");

        if(!NPAStateManager.getInstance().isReadyState()){
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_NOT_INITIALIZE);
            return;
        }

        NPAOnlyOnceLog log = NPAnalyticsManager.getInstance().getOnlyOnceLog(type, value);

        // Only logs with summary type 2 are checked for duplicates; checkAndSetOnlyOnceType both
        // tests and records the type, so for that summary type only the first call with a given
        // type is queued.
        if(log.getSummaryType() == 2 && !log.checkAndSetOnlyOnceType(type)) {
            NPALogger.w("Containers already have that type! Type : " + type);
            // A repeated type counts as success for the caller even though no log is queued.
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.SUCCESS);
            return;
        }

        log.setCallback(callback);
        getMsgHandlerThread().onHandledLog(7, log);
    }

    public void enqueueFunnelLog(String category, String action, NPACallbackManager.Callback externalCallback) {
        NPALogger.i("EnqueueFunnelLog() called by NexonAnalyticsSDK");
        if(!NPAStateManager.getInstance().isReadyState()){
            NPACallbackManager.getInstance().callbackHandler(externalCallback, NXToyErrorCode.NXLOG_NOT_INITIALIZE);
            return;
        }

        NXPLog log = NPAnalyticsManager.getInstance().getFunnelLog(category, action);
        log.setCallback(externalCallback);
        getMsgHandlerThread().onHandledLog(7, log);
    }

    /**
     * @brief               시스템 스냅샷 로그를 등록한다.
     * @param jsonData      직접 넣고 싶은 시스템 스냅샷 데이터
     * @param callback      콜백
     */
    public void enqueueSystemInfoLog(Object jsonData, NPACallbackManager.Callback callback) {
        NPALogger.i("EnqueueSystemInfoLog() called by NexonAnalyticsSDK");

        if(!NPAStateManager.getInstance().isReadyState()){
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_NOT_INITIALIZE);
            return;
        }

        // When the system snapshot feature is off the callback gets NXLOG_META_OFF_SEND_LOG
        // instead of a queued log.
        if(!NPASystemInfo.getInstance().isSystemSnapshotOn()){
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_META_OFF_SEND_LOG);
            return;
        }

        NXPLog log = NPAnalyticsManager.getInstance().getSystemSnapshotLog(jsonData);
        // A null result from the manager means the supplied snapshot data could not be turned into
        // a log and is reported as an invalid parameter.
        if(NPAEmptyUtil.isNull(log)) {
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_INVALID_PARAMETER);
            return;
        }
        log.setCallback(callback);
        getMsgHandlerThread().onHandledLog(7, log);
    }

    /**
     * @brief           개발용 로그를 등록한다.
     * @param logLevel  로그 레벨 (NPAnalytics.DevLogLevel.{TRACE, DEBUG, INFO, WARN, ERROR, FATAL, OFF})
     * @param message   로그 메시지
     * @param callback  콜백
     */
    public void enqueueDevLog(int logLevel, String message, NPACallbackManager.Callback callback) {
        NPALogger.i("EnqueueDevLog() called by NexonAnalyticsSDK");

        if(!NPAStateManager.getInstance().isReadyState()){
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_NOT_INITIALIZE);
            return;
        }

        // The level is passed on unchecked; callers are expected to use the DevLogLevel values.
        NXPLog log = NPAnalyticsManager.getInstance().getDevLog(logLevel, message);
        log.setCallback(callback);
        getMsgHandlerThread().onHandledLog(7, log);
    }

    /**
     * @brief           개발용 로그 레벨을 얻기 위한 인터페이스
     * @return          로그 레벨 (NPAnalytics.DevLogLevel.{TRACE, DEBUG, INFO, WARN, ERROR, FATAL, OFF})
     */
    public int getDevLogLevel() {
        // Reads straight from the shared log info holder, with no readiness check.
        return NPALogInfo.getInstance().getDevLogLevel();
    }

    /**
     * @brief           개발용 테스크 로그 레벨 설정을 위한 인터페이스
     * @param logLevel  로그 레벨 (NPAnalytics.DevLogLevel.{TRACE, DEBUG, INFO, WARN, ERROR, FATAL, OFF})
     * @param callback  콜백
     */
    public void setDevLogLevel(int logLevel, NPACallbackManager.Callback callback) {
        NPALogger.i("setDevLogLevel() called by NexonAnalyticsSDK, Set Level : " + logLevel);
        // Needs no readiness check, and the callback is always told SUCCESS after the level is
        // stored.
        NPALogInfo.getInstance().setDevLogLevel(logLevel);
        NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.SUCCESS);
    }

    public void assignInfoUser(String key, Object value, NPACallbackManager.Callback callback) {
        NPALogger.i("AssignInfoUser() called by NexonAnalyticsSDK");

        if(!NPAStateManager.getInstance().isReadyState()){
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_NOT_INITIALIZE);
            return;
        }

        // Key and value are checked in order, so a call with an empty key and a null value reports
        // only the key error.
        if(NPAEmptyUtil.isNullOrEmpty(key)) {
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_INVALID_PARAMETER_KEY_TYPE);
            return;
        }

        if(NPAEmptyUtil.isNull(value)) {
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_INVALID_PARAMETER_VALUE_INFO);
            return;
        }

        NXPLog nxpLog = NPAnalyticsManager.getInstance().getInfoUserLog(key, value);
        if(NPAEmptyUtil.isNull(nxpLog)) {
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_INVALID_PARAMETER);
            return;
        }

        nxpLog.setCallback(callback);
        // Message code 10 covers the user info body assignment; the removal below uses 11.
        getMsgHandlerThread().onHandledLog(10, nxpLog);
    }

    public void removeInfoUserLogBody(NPACallbackManager.Callback callback) {
        NPALogger.i("RemoveInfoUserLogBody() called by NexonAnalyticsSDK");

        if(!NPAStateManager.getInstance().isReadyState()){
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_NOT_INITIALIZE);
            return;
        }

        // The removal carries no data, so an empty log object is queued only to bring the callback
        // to the handler thread.
        NXPLog nxpLog = new NXPLog();
        nxpLog.setCallback(callback);
        getMsgHandlerThread().onHandledLog(11, nxpLog);
    }

    /**
     * Takes no callback, so calls made before the SDK is ready are dropped with no signal to the
     * caller.
     */
    public void setUserInfo(NPAUserInfo userInfo) {
        NPALogger.i("SetUserInfo() called by NexonAnalyticsSDK");

        if(!NPAStateManager.getInstance().isReadyState()){
            return;
        }

        NPAUserInfoRequestLog userInfoLog = NPAnalyticsManager.getInstance().getUserInfoRequestLog(userInfo);
        // Code 4 queues the user info request log built from the given user info.
        getMsgHandlerThread().onHandledLog(4, userInfoLog);
    }

    public void setUserExtraInfo(String key, String value, NPACallbackManager.Callback callback) {
        NPALogger.i("SetUserExtraInfo() called by NexonAnalyticsSDK");

        if(!NPAStateManager.getInstance().isReadyState()){
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_NOT_INITIALIZE);
            return;
        }

        if(NPAEmptyUtil.isNullOrEmpty(key)) {
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_INVALID_PARAMETER_KEY_TYPE);
            return;
        }

        // Here the value is only checked for null, so an empty string is accepted, whereas
        // setExtraCommonField also rejects empty values; for example value "" passes here but
        // yields NXLOG_INVALID_PARAMETER_VALUE_INFO there.
        if(NPAEmptyUtil.isNull(value)){
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_INVALID_PARAMETER_VALUE_INFO);
            return;
        }

        NXPLog nxpLog = NPAnalyticsManager.getInstance().getUserExtraInfoLog(key, value);
        if(NPAEmptyUtil.isNull(nxpLog)) {
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_INVALID_PARAMETER);
            return;
        }

        nxpLog.setCallback(callback);
        getMsgHandlerThread().onHandledLog(5, nxpLog);
    }

    public void setCurrGameState(String value, NPACallbackManager.Callback callback) {
        NPALogger.i("SetCurrGameState() called by NexonAnalyticsSDK");

        if(!NPAStateManager.getInstance().isReadyState()){
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_NOT_INITIALIZE);
            return;
        }

        // The game state is stored as an extra body field under the fixed key nasdk_gamestate and
        // queued with code 6; the value itself is not validated before the manager call.
        NXPLog log = NPAnalyticsManager.getInstance().getExtraBodyInfo("nasdk_gamestate", value);
        if(NPAEmptyUtil.isNull(log)) {
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_INVALID_PARAMETER);
            return;
        }

        log.setCallback(callback);
        getMsgHandlerThread().onHandledLog(6, log);
    }

    public void setExtraCommonField(String key, String value, NPACallbackManager.Callback callback) {
        NPALogger.i("SetExtraCommonField() called by NexonAnalyticsSDK");

        if(!NPAStateManager.getInstance().isReadyState()){
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_NOT_INITIALIZE);
            return;
        }

        if(NPAEmptyUtil.isNullOrEmpty(key)) {
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_INVALID_PARAMETER_KEY_TYPE);
            return;
        }

        if(NPAEmptyUtil.isNullOrEmpty(value)) {
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_INVALID_PARAMETER_VALUE_INFO);
            return;
        }

        // Code 13 adds or replaces the common field, and removeExtraCommonField uses the
        // one-argument overload with code 14 to delete it.
        NXPLog log = NPAnalyticsManager.getInstance().getExtraCommonInfo(key, value);
        if(NPAEmptyUtil.isNull(log)) {
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_INVALID_PARAMETER);
            return;
        }

        log.setCallback(callback);
        getMsgHandlerThread().onHandledLog(13, log);
    }

    public void removeExtraCommonField(String key, NPACallbackManager.Callback callback) {
        NPALogger.i("RemoveExtraCommonField() called by NexonAnalyticsSDK");

        if(!NPAStateManager.getInstance().isReadyState()){
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_NOT_INITIALIZE);
            return;
        }

        if(NPAEmptyUtil.isNullOrEmpty(key)) {
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_INVALID_PARAMETER_KEY_TYPE);
            return;
        }

        // Unlike the setter, removal needs no value; a null log from the manager is reported as an
        // invalid parameter.
        NXPLog log = NPAnalyticsManager.getInstance().getExtraCommonInfo(key);
        if(NPAEmptyUtil.isNull(log)) {
            NPACallbackManager.getInstance().callbackHandler(callback, NXToyErrorCode.NXLOG_INVALID_PARAMETER);
            return;
        }

        log.setCallback(callback);
        getMsgHandlerThread().onHandledLog(14, log);
    }

    /**
     * @brief            로그 전송 주기 설정을 위한 인터페이스
     * @param sendPeriod 설정할 로그 전송 주기.
     * @param timeUnit   주기 설정을 위한 단위
     * @return           로그 전송 주기 설정을 위한 인터페이스 호출 여부
     */
    public boolean restartLogSender(long sendPeriod, TimeUnit timeUnit) {
        // Returns false before the SDK is ready or when the manager returns no log object; true
        // only means the restart request was queued with code 12, not that the new period is
        // already in effect.
        if(!NPAStateManager.getInstance().isReadyState()) {
            return false;
        }

        NPARequestLog nxpLog = NPAnalyticsManager.getInstance().getLogSendInfo(sendPeriod, timeUnit);
        if(NPAEmptyUtil.isNull(nxpLog)) {
            return false;
        }
        getMsgHandlerThread().onHandledLog(12, nxpLog);

        NPALogger.i("NexonAnalyticsSDK call to restart LogSender period!");
        return true;
    }

    public String getCommonField(String key) {
        // Before the SDK is ready this returns null, the same value a missing key may give, so
        // callers cannot tell the two cases apart.
        if(!NPAStateManager.getInstance().isReadyState()){
            return null;
        }
        return NPAnalyticsManager.getInstance().getFieldValue(key);
    }

    public void setAppLocale(String appLocale) {
        if(!NPAStateManager.getInstance().isReadyState()){
            return;
        }
        // The locale is written both into the game client info map under applocale and into the
        // system info holder; before the SDK is ready the call does nothing.
        NPALogInfo.INSTANCE.putGameClientInfo("applocale", appLocale);
        NPASystemInfo.INSTANCE.setAppLocale(appLocale);
    }

    /**
     * Needs no readiness check and returns the processing result map as held by the result holder.
     */
    public Map<String, Object> getProcessingResult() {
        NPALogger.i("getProcessingResult() called by NexonAnalyticsSDK");
        return NPALogProcessingResult.getInstance().getProcessingResult();
    }
}
