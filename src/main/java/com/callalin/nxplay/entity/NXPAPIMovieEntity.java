package com.callalin.nxplay.entity;

/**
 * One video of an advance-reservation product: title, description and the (YouTube) URL.
 */
public class NXPAPIMovieEntity {

	public String title;
	public String content;
	public String url;
}
