package kr.co.callalin.npaccount.promotion.model;

/**
 * The event page a game opens (JSON in the engine's calls): the event's id, the game server's
 * region, and the billing meta, service payload and optional info the page hands back with a
 * purchase link.
 */
public class NPEventBuilderInfo {
    public String eventId;
    public String serverRegion;
    public String billingMeta;
    public String billingServicePayload;
    public String optionalInfo;
}
