package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.model.NXToyGooglePlayerStats;

/** Answer of getPlayerStats: the Play Games statistics of the signed-in player, when there are any. */
public class NXToyGooglePlayerStatsResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXToyGooglePlayerStatsResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet implements java.io.Serializable {
        public NXToyGooglePlayerStats googlePlayerStats;
    }
}
