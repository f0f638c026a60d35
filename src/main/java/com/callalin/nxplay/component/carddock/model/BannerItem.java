package com.callalin.nxplay.component.carddock.model;

/**
 * A banner of the card dock, with the label its select event sends.
 */
public class BannerItem {

    public String label;
}
