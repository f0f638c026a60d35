package com.callalin.nxplay.component.carddock.data;

import android.content.Context;

import com.callalin.nxplay.component.carddock.model.BannerItem;

/**
 * The dock's banners by banner code. They were kept in the app database's carddockBannerData
 * table, which the upgrade to version 30 drops and no step creates again: no banner is found.
 */
public class BannerRepository {

    private static BannerRepository instance;

    private BannerRepository() {
    }

    public static synchronized BannerRepository getInstance(Context context) {
        if (instance == null) {
            instance = new BannerRepository();
        }
        return instance;
    }

    /** The banner of a code, or null: no banner is stored. */
    public BannerItem getBanner(String bannerCode) {
        return null;
    }
}
