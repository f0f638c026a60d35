package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the guest data migration: the restored guest's npToken and guid. */
public class NXToyMigrationResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public String npToken;
        public String guid;
    }
}
