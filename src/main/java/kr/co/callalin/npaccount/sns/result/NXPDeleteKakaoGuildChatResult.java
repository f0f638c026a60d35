package kr.co.callalin.npaccount.sns.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of a Kakao guild chat call: only the error code and texts are read. */
public class NXPDeleteKakaoGuildChatResult extends NXToyResult {
    public NXPDeleteKakaoGuildChatResult() {
    }

    public NXPDeleteKakaoGuildChatResult(int errorCode, String errorText) {
        super(errorCode, errorText);
    }

    public NXPDeleteKakaoGuildChatResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }
}
