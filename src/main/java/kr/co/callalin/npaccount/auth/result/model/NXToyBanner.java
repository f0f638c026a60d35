package kr.co.callalin.npaccount.auth.result.model;

/**
 * A banner of the service (a full banner of a group, or the ending banner enter toy hands over):
 * its image and button, and where a tap on the button (land*) or on the image (imgLand*) leads.
 */
public class NXToyBanner implements java.io.Serializable {
    public int sn;
    public String imgURL;
    public String buttonText;

    public int landType;
    public String landURL;
    public String landInfo;
    public NXToyBannerCommunity community;

    public int imgLandType;
    public String imgLandURL;
    public String imgLandInfo;
    public NXToyBannerCommunity imgCommunity;

    /** The community thread a banner leads to. */
    public static class NXToyBannerCommunity implements java.io.Serializable {
        public long threadId;
    }

    /** Where a banner leads; a type the server sends that is not listed here leads nowhere. */
    public enum NXToyBannerLandType {
        WEB_VIEW(1),
        NONE(2),
        OPEN_URL(3),
        META(4),
        SURVEY(5),
        NOTICE(6),
        COMMUNITY(7);

        public final int value;

        NXToyBannerLandType(int value) {
            this.value = value;
        }

        public static NXToyBannerLandType valueOf(int value) {
            for (NXToyBannerLandType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NONE;
        }
    }
}
