package kr.co.callalin.npaccount.stats;

import androidx.annotation.Nullable;

import com.callalin.platform.stat.NXPNXLog;

/**
 * The account SDK's NXLog as its older callers name it: the logs go to the platform's NXLog
 * (NXPNXLog), which queues and sends them.
 */
public class NXLog {
    private static final NXLog instance = new NXLog();

    @Nullable
    public static NXLog getInstance() {
        return instance;
    }

    public void sendNXLog(String type, @Nullable String logData) {
        NXPNXLog.INSTANCE.sendNXLog(type, logData);
    }
}
