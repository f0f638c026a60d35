// Stand-in for NGS-X, the game security module's native library (com.callalin.ngsx.NgsX), which no
// registry serves. Only the members NPNgsx calls. No security engine runs here: Init and Run answer
// at once from their arguments (a service id must be positive, Run needs a guid and an npaCode),
// and no detection is ever reported to a registered listener.
package com.callalin.ngsx;

import android.app.Activity;

public class NgsX {
    public static final int OK = 0;
    public static final int INVALID_ARGUMENT = 1;

    /** One answer of the module: its code (OK or an error) and message. */
    public static class Result {
        private final int code;
        private final String message;

        Result(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public boolean IsOK() {
            return code == OK;
        }

        public int Code() {
            return code;
        }

        public String Message() {
            return message;
        }
    }

    public interface Callback {
        void onResult(Result result);
    }

    private static final NgsX instance = new NgsX();
    private int serviceId;
    private boolean paused;

    public static NgsX getInst() {
        return instance;
    }

    public String GetVersion() {
        return "stand-in";
    }

    public void Init(Activity activity, int serviceId, Callback callback) {
        if (serviceId <= 0) {
            callback.onResult(new Result(INVALID_ARGUMENT, "invalid service id " + serviceId));
            return;
        }
        this.serviceId = serviceId;
        callback.onResult(new Result(OK, "initialized for service " + serviceId));
    }

    public void Run(String guid, String npaCode, Callback callback) {
        if (serviceId <= 0) {
            callback.onResult(new Result(INVALID_ARGUMENT, "not initialized"));
        } else if (guid == null || guid.isEmpty() || npaCode == null || npaCode.isEmpty()) {
            callback.onResult(new Result(INVALID_ARGUMENT, "guid and npaCode are required"));
        } else {
            callback.onResult(new Result(OK, "running for " + guid + (paused ? " (paused)" : "")));
        }
    }

    public void Pause() {
        paused = true;
    }

    public void Resume() {
        paused = false;
    }

    public void RegisterDetectListener(Callback listener) {
    }
}
