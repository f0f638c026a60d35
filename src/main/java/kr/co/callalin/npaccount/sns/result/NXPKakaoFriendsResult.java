package kr.co.callalin.npaccount.sns.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.sns.result.model.NXPKakaoFriendInfo;

/** The user's Kakao friends who play the game, each with their game meta info. */
public class NXPKakaoFriendsResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXPKakaoFriendsResult() {
    }

    public NXPKakaoFriendsResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public NXPKakaoFriendsResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }

    public static class ResultSet implements java.io.Serializable {
        public List<NXPKakaoFriendInfo> friends = new ArrayList<>();
        public int totalCount;
        public boolean hasNext;
    }
}
