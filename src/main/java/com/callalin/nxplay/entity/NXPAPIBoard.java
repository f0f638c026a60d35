package com.callalin.nxplay.entity;

/**
 * One notice board entry: title, contents, image URL and the "Y"/"N" new-post flag.
 */
public class NXPAPIBoard {

	public String title;
	public String contents;
	public String img;
	public String isNewYN;
}
