package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Answer of getNPSNs: an npsn a member id sent (in order), and each member id's linked npsns. */
public class NXToyNPSNsResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements Serializable {
        public List<Long> npSNs;
        public Map<String, List<Long>> linkWithSNS;
    }
}
