// Stand-in for Mezzo Media's MAN SDK (com.mmc.man, not served by Maven Central): the ad request's
// settings, the members the cashblock's BannerViewController sets.
package com.mmc.man.data;

public class AdData {
    private int userAgeLevel;
    private String bannerId = "";
    private String bannerType = "";
    private int publisherCode;
    private int mediaCode;
    private int sectionCode;
    private int width;
    private int height;

    public void setUserAgeLevel(int level) {
        this.userAgeLevel = level;
    }

    public void isPermission(String location, String phone) {
    }

    public void setApiModule(String module, String version) {
    }

    public void major(String id, String type, int publisher, int media, int section, String storeUrl,
                      String packageName, String appName, int width, int height) {
        this.bannerId = id;
        this.bannerType = type;
        this.publisherCode = publisher;
        this.mediaCode = media;
        this.sectionCode = section;
        this.width = width;
        this.height = height;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerType() {
        return bannerType;
    }

    /** A request names its publisher, media and section: without all three nothing can fill it. */
    public boolean isComplete() {
        return publisherCode > 0 && mediaCode > 0 && sectionCode > 0 && width > 0 && height > 0;
    }
}
