/*
 * Plain holder for an icon type and its normal and pressed icon URLs.
 */
package com.callalin.nxplay.entity;

public class NXPBarcodePromotionEntity {

	public int iconType;
	public String normalIconURL;
	public String pressIconURL;

}
