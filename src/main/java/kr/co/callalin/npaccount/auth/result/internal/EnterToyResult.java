package kr.co.callalin.npaccount.auth.result.internal;

import com.callalin.core.session.model.NXToyTerm;

import java.util.List;

import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult;
import kr.co.callalin.npaccount.auth.result.internal.model.NsrrsPenaltyInfo;
import kr.co.callalin.npaccount.auth.result.model.NXPToyInSign;
import kr.co.callalin.npaccount.auth.result.model.NXToyBanner;
import kr.co.callalin.npaccount.auth.result.model.NXToyService;

/**
 * Answer of the SDK's start (enterToy), which initialize hands the game: the service, its in-sign
 * settings and ending banner, the country the server sees, the user's Arena region, whether PLex
 * and ping logs go to the server, the signed-in user's terms and, for a blocked user, the penalty
 * to release.
 */
public class EnterToyResult extends NXPToyInitialInfoResult {
    public ResultSet result = new ResultSet();

    public EnterToyResult() {
    }

    public EnterToyResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet implements java.io.Serializable {
        public NXToyService service;
        public NXPToyInSign insign;
        public NXToyBanner endBanner;
        public String country;
        public int userArenaRegion;
        public boolean enablePlexLogging;
        public boolean enableForcePingLogging;
        public List<NXToyTerm> termsAgree;
        public NsrrsPenaltyInfo nsrrsPenaltyInfo;
    }
}
