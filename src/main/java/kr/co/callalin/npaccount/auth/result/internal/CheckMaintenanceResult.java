package kr.co.callalin.npaccount.auth.result.internal;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Answer of the maintenance check of a game server: the maintenance under way (or an error code
 * such as maintenance -9 with its notice).
 */
public class CheckMaintenanceResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public CheckMaintenanceResult() {
        requestTag = NXToyRequestTag.CheckMaintenance.getValue();
    }

    public CheckMaintenanceResult(int errorCode, String errorText) {
        super(errorCode, errorText, errorText);
        requestTag = NXToyRequestTag.CheckMaintenance.getValue();
    }

    public static class ResultSet implements java.io.Serializable {
        public String title;
        public long startTime;
        public long finishTime;
    }
}
