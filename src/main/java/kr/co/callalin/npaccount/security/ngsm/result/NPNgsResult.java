package kr.co.callalin.npaccount.security.ngsm.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.security.ngsm.model.NPNgsInfo;

/** One detection of the game security module: its check (code, message) as NPNgsInfo. */
public class NPNgsResult extends NXToyResult {
    private final ResultSet result = new ResultSet();

    public ResultSet getResult() {
        return result;
    }

    public static class ResultSet implements java.io.Serializable {
        private NPNgsInfo ngsInfo;

        public NPNgsInfo getNgsInfo() {
            return ngsInfo;
        }

        public void setNgsInfo(NPNgsInfo ngsInfo) {
            this.ngsInfo = ngsInfo;
        }
    }
}
