package kr.co.callalin.npaccount.urlcallsettings;

/**
 * One deep link the server hands out for a placement: its address and how it is opened (type, see
 * NXPUrlCallSettingsType).
 */
public class NXPUrlCallSettings implements java.io.Serializable {
    public String placementId;
    public String url;
    public int type;
}
