package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the current player's leaderboard score look-up: rank, raw score and when it was set (milliseconds). */
public class NXToyLeaderboardScoreResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public long rank;
        public long rawScore;
        public long timestampMillis;
    }
}
