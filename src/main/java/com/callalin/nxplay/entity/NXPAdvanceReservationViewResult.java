package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of the advance reservation / coupon book view: the product's texts, images and videos, the reservation counts, its status and button text, and the server's return value (39000: ended).
 */
public class NXPAdvanceReservationViewResult extends NXPAPIResult {
	private int returnValue;
	private String title;
	private String shortDescription;
	private String publishDate;
	private String rewardText;
	private int completedTotalCount;
	private int completedRecommendCount;
	private String recommendText;
	private List<String> screenshotList;
	private String content;
	private boolean isCompleted;
	private int reserveStatus;
	private String buttonText;
	private List<NXPAPIMovieEntity> movieList;
	private String image1;
	private int giveRewardType;
	private String playLockCouponBookURL;

	public int getReturnValue() {
		return returnValue;
	}

	public String getTitle() {
		return title;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getRewardText() {
		return rewardText;
	}

	public int getCompletedTotalCount() {
		return completedTotalCount;
	}

	public int getCompletedRecommendCount() {
		return completedRecommendCount;
	}

	public String getRecommendText() {
		return recommendText;
	}

	public List<String> getScreenshotList() {
		return screenshotList;
	}

	public String getContent() {
		return content;
	}

	public boolean getIsCompleted() {
		return isCompleted;
	}

	public int getReserveStatus() {
		return reserveStatus;
	}

	public String getButtonText() {
		return buttonText;
	}

	public List<NXPAPIMovieEntity> getMovieList() {
		return movieList;
	}

	public String getImage1() {
		return image1;
	}

	public int getGiveRewardType() {
		return giveRewardType;
	}

	public String getPlayLockCouponBookURL() {
		return playLockCouponBookURL;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
