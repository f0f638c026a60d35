package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.List;

import kr.co.callalin.npaccount.auth.result.model.NXPUserServiceInfo;

/** Answer of the played games list: the mobile and the PC games; a list may be missing. */
public class NXPGetJoinServiceListByNpsnResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public List<NXPUserServiceInfo> mobileList;
        public List<NXPUserServiceInfo> pcList;
    }
}
