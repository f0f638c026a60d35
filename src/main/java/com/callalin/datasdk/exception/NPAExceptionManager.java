/*
 * Records SDK exceptions as entries appended to one file in the app's storage, and lets callers
 * read, trim or delete them. Uncaught throwables and failed-request messages are each turned into
 * a map. Each map is stamped with the time-sync flag, the occurred time and the SDK uptime,
 * converted to a string and appended. Reads, appends, partial deletes and full deletes all hold
 * one static lock. Failed-request entries are skipped in offline mode and capped by a per-instance
 * counter. Uncaught throwables are captured only on a non-main thread passed to
 * registerUncaughtExceptionHandler while setUncaughtExceptionOn(true) is in effect.
 */
package com.callalin.datasdk.exception;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.callalin.datasdk.core.NPAContextManager;
import com.callalin.datasdk.core.NPALogInfo;
import com.callalin.datasdk.core.NPATimeManager;
import com.callalin.datasdk.feature.offline.NPAOfflineInfo;
import com.callalin.datasdk.network.NPAResponse;
import com.callalin.datasdk.util.NPAConvertUtil;
import com.callalin.datasdk.util.NPAEmptyUtil;
import com.callalin.datasdk.util.NPAFileManager;
import com.callalin.datasdk.util.NPALogger;
import com.callalin.datasdk.util.NPAStringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NPAExceptionManager
{
    public static final String EXCEPTION_FILE_NAME = "nexonanalytics_exception.txt";
    public static final String EXCEPTION_FILE_PACKAGE_NAME = "/analytics_subdata/exception";
    /**
     * Guards every read, append and delete of the exception file, so an append cannot interleave
     * with a read or a trim.
     */
    private static final Object LOCK = new Object();

    public static final String EXCEPTION_ARRAY_KEY = "crashdumps";
    public static final String EXCEPTION_STACKTRACE_KEY = "stacktrace";
    public static final String EXCEPTION_MESSAGE_KEY = "exceptionmessage";

    public static final String EXCEPTION_TIMESYNC_KEY = "exceptiontimesync";
    public static final String EXCEPTION_OCCURREDTIME_KEY = "occurredtime";
    public static final String EXCEPTION_SDKPLAYTIME_KEY = "sdkplaytime";

    /**
     * Caps how many failed-request messages createErrorMessage writes for this instance; the
     * counter is only ever incremented in this class.
     */
    public static final int EXCEPTION_LIMIT_COUNT = 10;
    public static final String META_KEY_UNCAUGHT_EXCEPTION_ON = "com.callalin.platform.AnalyticsUncaughtExceptionOn";

    private static Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler = null;
    private static NPAExceptionManager INSTANCE = null;

    /**
     * Set by a registered handler when it catches a throwable; callers read and change it through
     * the accessors below.
     */
    private boolean occurrenceUncaughtException = false;
    private boolean uncaughtExceptionOn = false;

    private int currentExceptionCount = 0;

    private NPAExceptionManager(){}

    /**
     * Creates the instance on first call; the counter and flags live on this one instance.
     */
    public static NPAExceptionManager getInstance()
    {
        if (INSTANCE == null)
            INSTANCE = new NPAExceptionManager();

        return INSTANCE;
    }

    public NPADatabaseException createNPADatabaseException(Exception e)
    {
        String message = e.getMessage();
        NPADatabaseException databaseException = new NPADatabaseException(message);
        databaseException.setStackTrace(e.getStackTrace());

        return databaseException;
    }

    public void writeUncaughtException(Throwable e)
    {
        Map<String, Object> map = new HashMap<>();
        // The stack trace string includes any cause chain, while toString gives only the class
        // name and message.
        map.put(EXCEPTION_STACKTRACE_KEY, Log.getStackTraceString(e));
        map.put(EXCEPTION_MESSAGE_KEY, e.toString());

        writeException(map);
    }

    public void writeRequestFailErrorException(String message)
    {
        Map<String, Object> map = new HashMap<>();
        map.put(EXCEPTION_MESSAGE_KEY, message);

        writeException(map);
    }

    /**
     * The caller's map is modified in place with three extra keys. The time values are taken
     * inside the lock, so entries are appended in the order they were stamped.
     */
    private void writeException(Map<String, Object> map)
    {
        NPAFileManager fileManager = NPAFileManager.getInstance();

        synchronized (LOCK)
        {
            map.put(EXCEPTION_TIMESYNC_KEY, NPALogInfo.getInstance().isTimeSync());
            map.put(EXCEPTION_OCCURREDTIME_KEY, getOccurredTime());
            map.put(EXCEPTION_SDKPLAYTIME_KEY, getSdkUpTime());

            String content = NPAConvertUtil.convertMapToString(map);

            NPALogger.d("Exception Meg : " + content);

            // The file is appended to, so earlier entries remain until deleteExceptionMessage or
            // clearException removes them.
            fileManager.writeAppendableFile(NPAContextManager.getInstance().getContext(), content, EXCEPTION_FILE_PACKAGE_NAME, EXCEPTION_FILE_NAME);

            NPALogger.i("Writing Exception, Completed!");
        }
    }

    public List<String> readException()
    {
        NPAFileManager fileManager = NPAFileManager.getInstance();

        synchronized (LOCK)
        {
            List<String> nxLogArray = fileManager.readFileBySplitting(NPAContextManager.getInstance().getContext(), 524288L, EXCEPTION_FILE_PACKAGE_NAME + "/" + EXCEPTION_FILE_NAME);

            // Returns null rather than an empty list when nothing is read, so callers must check
            // for null.
            if (nxLogArray == null || nxLogArray.isEmpty())
                return null;

            NPALogger.d("Success Exception File Read !");

            return nxLogArray;
        }
    }

    /**
     * Offline mode is checked first, then the limit. For example, errorBody "Send failed", code
     * 500 and body "busy" give "Send failed. ErrorCode: 500, ErrorBody:busy"; a null or empty body
     * drops the ErrorBody part.
     */
    public void createErrorMessage(String errorBody, NPAResponse response)
    {
        if(NPAOfflineInfo.getInstance().isOfflineModeOn()) {
            NPALogger.i("createErrorMessage(), Offline mode is turned on");
            return;
        }

        if (this.currentExceptionCount >= EXCEPTION_LIMIT_COUNT)
        {
            NPALogger.i("createErrorMessage(), The count exceeded the limit");
            return;
        }

        int code = response.getStatusCode();
        String body = response.getBody();

        StringBuilder errorMsgBuilder = new StringBuilder();
        errorMsgBuilder.append(NPAStringUtil.formatWithUSLocale("%s. ErrorCode: %d", errorBody, code));

        if (!NPAEmptyUtil.isNullOrEmpty(body))
            errorMsgBuilder.append(NPAStringUtil.formatWithUSLocale(", ErrorBody:%s", body));

        // Only messages that pass both checks count toward the limit.
        this.currentExceptionCount++;

        writeRequestFailErrorException(errorMsgBuilder.toString());

        NPALogger.d("createErrorMessage(), " + errorMsgBuilder);
    }

    public int deleteExceptionMessage(int count)
    {
        NPAFileManager fileManager = NPAFileManager.getInstance();

        synchronized (LOCK)
        {
            // Removes the first count entries as defined by deleteFileContent and keeps the number
            // it reports for the return value.
            int deleteCount = fileManager.deleteFileContent(NPAContextManager.getInstance().getContext(), EXCEPTION_FILE_PACKAGE_NAME + "/" + EXCEPTION_FILE_NAME, count);

            NPALogger.d("File Content Delete Count : " + deleteCount);

            // If trimming left the file empty, it is removed so a later read finds no file instead
            // of an empty one.
            fileManager.deleteFileForZeroLength(NPAContextManager.getInstance().getContext(), EXCEPTION_FILE_PACKAGE_NAME + "/" + EXCEPTION_FILE_NAME);

            return deleteCount;
        }
    }

    public boolean clearException()
    {
        synchronized (LOCK)
        {
            NPAFileManager fileManager = NPAFileManager.getInstance();
            boolean isSuccess = fileManager.deleteFile(NPAContextManager.getInstance().getContext(), EXCEPTION_FILE_PACKAGE_NAME + "/" + EXCEPTION_FILE_NAME);

            NPALogger.d("File Delete Success : " + isSuccess);

            return isSuccess;
        }
    }

    // Call to ensure that UncaughtException occurred later is written as exception
    public void registerUncaughtExceptionHandler(Thread thread)
    {
        // The main thread is not registered
        if (thread == Looper.getMainLooper().getThread()) {
            NPALogger.i("Fail Register Uncaught Exception Handler, thread name: " + thread.getName());
            return;
        }

        // The flag must be switched on before this call; threads registered while it is off are
        // not hooked later.
        if (!NPAExceptionManager.getInstance().isUncaughtExceptionOn())
        {
            NPALogger.i("Uncaught Exception Log is OFF, in registerUncaughtExceptionHandler");
            return;
        }

        //If there is already registered handler, it will be called together.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = thread.getUncaughtExceptionHandler();
        // The entry is written synchronously before control passes to the previous handler, so it
        // reaches the file before that handler runs. The previous handler receives the registered
        // thread, not the t argument.
        Thread.UncaughtExceptionHandler customExceptionHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread t, @NonNull Throwable throwable) {
                occurrenceUncaughtException = true;
                getInstance().writeUncaughtException(throwable);
                defaultUncaughtExceptionHandler.uncaughtException(thread, throwable);
            }
        };

        NPALogger.i("Set Register Uncaught Exception Handler, thread name: " + thread.getName());
        thread.setUncaughtExceptionHandler(customExceptionHandler);
    }

    private String getOccurredTime() {
        return NPAConvertUtil.convertToTimeString(NPATimeManager.getInstance().getFixedCurrentTime());
    }

    private String getSdkUpTime() {
        // Divides the uptime value by 1000 and formats three decimals in the US locale, so 12345
        // becomes "12.345".
        return NPAStringUtil.formatWithUSLocale("%.3f", NPATimeManager.getInstance().getCurrentUpTimestamp() / 1000.0);
    }

    public boolean isOccurrenceUncaughtException() {
        return occurrenceUncaughtException;
    }

    public void setOccurrenceUncaughtException(boolean occurrenceUncaughtException) {
        this.occurrenceUncaughtException = occurrenceUncaughtException;
    }

    public boolean isUncaughtExceptionOn() {
        return uncaughtExceptionOn;
    }

    public void setUncaughtExceptionOn(boolean uncaughtExceptionOn) {
        this.uncaughtExceptionOn = uncaughtExceptionOn;
    }
}
