/*
 * Holder for an image URL with a start and end time. The only constructor sets the Long fields
 * from primitives, so the getters never unbox a null.
 */
package com.callalin.nxplay.entity;

public class NXPMoreMenuImageInfo {
	
	private String imageUrl;
	private Long startDate;
	private Long endDate;
	
	public NXPMoreMenuImageInfo(String imageUrl, long startDate, long endDate){
		
		this.imageUrl = imageUrl;
		this.startDate = startDate;
		this.endDate = endDate;
	}
	
	public String getImageUrl(){
		return imageUrl;		
	}
	
	public long getStartDate(){
		return startDate;		
	}
	
	public long getEndDate(){
		return endDate;		
	}

}
