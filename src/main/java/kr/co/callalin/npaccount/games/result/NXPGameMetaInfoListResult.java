package kr.co.callalin.npaccount.games.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.callalin.npaccount.games.result.model.NXPGameMetaInfo;

/** Answer of the meta-info list call: one entry per npsn and character that has meta info. */
public class NXPGameMetaInfoListResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXPGameMetaInfoListResult() {
    }

    public NXPGameMetaInfoListResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }

    public static class ResultSet implements java.io.Serializable {
        public List<NXPGameMetaInfoResult.ResultSet> metaInfoList = new ArrayList<>();
        /** The same meta info by npsn, as the Kakao friends list reads it. */
        public Map<String, List<NXPGameMetaInfo>> contents;
    }
}
