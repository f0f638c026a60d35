package kr.co.callalin.npaccount.eventkeys.result;

import java.io.Serializable;

/**
 * One entry of the event-key table: an event title and the key each marketing vendor knows it by.
 * The constants name the vendors for NXPEventKeysKeyLoader.getEventKey.
 */
public class NXPEventKeysInfo implements Serializable {
    public static final String NXLogKey = "nxLogKey";
    public static final String FirebaseAnalyticsKey = "fAKey";
    public static final String AdjustKey = "adjustKey";

    public String title;
    public String nxLogKey;
    public String fAKey;
    public String adjustKey;
}
