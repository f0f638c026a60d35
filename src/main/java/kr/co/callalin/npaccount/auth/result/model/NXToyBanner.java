package kr.co.callalin.npaccount.auth.result.model;

/**
 * A promotion banner as the server names its fields: the full banners of a group
 * (getBannerList.nx) and the ending banner of enterToy. The button lands by landType/landURL/
 * landInfo/community, the image by the img* fields.
 */
public class NXToyBanner implements java.io.Serializable {
    public int sn;
    public String title;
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

    /** The community thread a COMMUNITY landing opens. */
    public static class NXToyBannerCommunity implements java.io.Serializable {
        public long threadId;
    }

    /** Where a click lands, by the server's landType number; an unknown number lands nowhere. */
    public enum NXToyBannerLandType {
        WEB_VIEW(1),
        NONE(2),
        OPEN_URL(3),
        META(4),
        SURVEY(5),
        NOTICE(6),
        COMMUNITY(7);

        private final int value;

        NXToyBannerLandType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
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
