/*
 * Builds a POST request to getNexonSNByNaverCh under the session's auth credential with COMMON
 * crypto type. It sends a fixed userID marker plus the caller's passwd and maps the reply to
 * NXToyGetNexonSNByNaverChannelResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyGetNexonSNByNaverChannelResult;

public class NXToyGetNexonSNByNaverChannelRequest extends NXToyBoltRequest {

    public NXToyGetNexonSNByNaverChannelRequest(String passwd) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/getNexonSNByNaverCh.nx");
        HashMap<String, Object> paramMap = new HashMap<>();
        // userID is always the constant NAVER_CHANNEL_LOGIN. Only passwd varies per call, and it
        // is sent as given with no hashing.
        paramMap.put("userID", "NAVER_CHANNEL_LOGIN");
        paramMap.put("passwd", passwd);
        this.setMessageBody(paramMap);
        this.setResultClass(NXToyGetNexonSNByNaverChannelResult.class);
    }
}
