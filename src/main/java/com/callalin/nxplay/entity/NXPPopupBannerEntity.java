package com.callalin.nxplay.entity;

/**
 * A popup banner: image (contentType 0) or text (title and content with in-app links), and its
 * landing (type 1: none; otherwise the URL with its button title).
 */
public class NXPPopupBannerEntity {
	public int contentType;
	public String imageUrl;
	public String textTitle;
	public String textContent;
	public int landingType;
	public String landingUrl;
	public String landingTitle;
}
