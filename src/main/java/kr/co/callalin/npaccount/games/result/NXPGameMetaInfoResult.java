package kr.co.callalin.npaccount.games.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.Map;

/** Answer of the game meta-info calls (set and get): the meta kept for the user's character. */
public class NXPGameMetaInfoResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXPGameMetaInfoResult() {
    }

    public NXPGameMetaInfoResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }

    public static class ResultSet implements java.io.Serializable {
        public String npsn;
        public String worldId;
        public String characterId;
        public Map<String, String> meta;
    }
}
