package kr.co.callalin.npaccount.promotion.model;

import com.callalin.platform.ui.board.INUIEventBuilderInfo;

/**
 * The event page a game opens (JSON in the engine's calls): the event's id, the game server's
 * region, and the billing meta, service payload and optional info the page hands back with a
 * purchase link.
 */
public class NPEventBuilderInfo implements INUIEventBuilderInfo {
    public String eventId;
    public String serverRegion;
    public String billingMeta;
    public String billingServicePayload;
    public String optionalInfo;

    /** No region given: an empty one. */
    @Override
    public String getServerRegion() {
        return serverRegion == null ? "" : serverRegion;
    }

    @Override
    public String getBillingMeta() {
        return billingMeta;
    }

    @Override
    public String getBillingServicePayload() {
        return billingServicePayload;
    }

    @Override
    public String getOptionalInfo() {
        return optionalInfo;
    }
}
