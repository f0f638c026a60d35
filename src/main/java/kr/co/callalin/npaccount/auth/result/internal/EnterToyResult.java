package kr.co.callalin.npaccount.auth.result.internal;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.internal.model.NsrrsPenaltyInfo;

/**
 * Answer of the SDK's start (enterToy): the country the server sees, the user's Arena region,
 * whether PLex logs go to the server and, for a blocked user, the penalty to release.
 */
public class EnterToyResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public EnterToyResult() {
    }

    public EnterToyResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet implements java.io.Serializable {
        public String country;
        public String userArenaRegion;
        public boolean enablePlexLogging;
        public NsrrsPenaltyInfo nsrrsPenaltyInfo;
    }
}
