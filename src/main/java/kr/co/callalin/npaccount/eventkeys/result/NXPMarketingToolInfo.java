package kr.co.callalin.npaccount.eventkeys.result;

import java.io.Serializable;

/** Which marketing tools the game uses, with the attribution vendor's app token and secret. */
public class NXPMarketingToolInfo implements Serializable {
    public boolean useNxLog;
    public boolean useFA;
    public boolean useAdjust;
    public String adjustAppToken;
    public NXPAppSecretInfo appSecret;
}
