package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.urlcallsettings.NXPUrlCallSettings;

/** Answer of the url call settings call: the deep links of the placements asked for. */
public class NXPGetUrlCallSettingsResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXPGetUrlCallSettingsResult() {
    }

    public NXPGetUrlCallSettingsResult(int errorCode, String errorText) {
        super(errorCode, errorText);
    }

    public static class ResultSet implements java.io.Serializable {
        public List<NXPUrlCallSettings> urlCallSettings = new ArrayList<>();
    }
}
