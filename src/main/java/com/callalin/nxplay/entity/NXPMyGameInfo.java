package com.callalin.nxplay.entity;

/**
 * One of the user's games on the game tab (init data's myGameList or the cached copy): play id,
 * name, image, landing URL, the web URL a game opens with, and whether it has an official friend.
 */
public class NXPMyGameInfo {
	private String playID;
	private String gameName;
	private String imageUrl;
	private String landingUrl;
	private String openWebURL;
	private boolean officialFriend;

	public String getPlayID() {
		return playID;
	}

	public void setPlayID(String playID) {
		this.playID = playID;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLandingUrl() {
		return landingUrl;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public String getOpenWebURL() {
		return openWebURL;
	}

	public boolean getOfficialFriend() {
		return officialFriend;
	}

	public void setOfficialFriend(boolean officialFriend) {
		this.officialFriend = officialFriend;
	}
}
