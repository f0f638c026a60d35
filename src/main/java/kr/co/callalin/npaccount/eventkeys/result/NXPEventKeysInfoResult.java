package kr.co.callalin.npaccount.eventkeys.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.io.Serializable;
import java.util.ArrayList;

/** Answer of the event-key look-up: the event-key table and the marketing tool settings. */
public class NXPEventKeysInfoResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements Serializable {
        public ArrayList<NXPEventKeysInfo> eventKeys = new ArrayList<>();
        public NXPMarketingToolInfo marketingTool;
    }
}
