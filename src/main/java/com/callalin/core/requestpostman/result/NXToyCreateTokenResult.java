package com.callalin.core.requestpostman.result;

/**
 * Result of NXToyCreateNPTokenRequest: the refreshed npToken.
 */
public class NXToyCreateTokenResult extends NXToyResult {
    public ResultSet result;

    public static class ResultSet {
        public String npToken;
    }
}
