package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** A runtime permission request's code, permissions and their grant results, in the order asked. */
public class NXToyRuntimePermissionResultExt extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXToyRuntimePermissionResultExt() {
    }

    public NXToyRuntimePermissionResultExt(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet implements java.io.Serializable {
        public int requestCode;
        public String[] permissions;
        public int[] grantResults;
    }
}
