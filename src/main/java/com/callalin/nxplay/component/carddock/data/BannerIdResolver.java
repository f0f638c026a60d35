package com.callalin.nxplay.component.carddock.data;

/**
 * The card a banner code belongs to. The banners' table (carddockBannerData) is dropped by the
 * app database's upgrade to version 30, so no code belongs to a card: 0.
 */
public class BannerIdResolver {

    private static final BannerIdResolver instance = new BannerIdResolver();

    public static BannerIdResolver getInstance() {
        return instance;
    }

    public int getCardId(String bannerCode) {
        return 0;
    }
}
