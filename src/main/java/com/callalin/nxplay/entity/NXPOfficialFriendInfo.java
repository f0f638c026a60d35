package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * An official (NXPlay) friend: the friend home answer (/svc/nxpfriend/... keys of the same names),
 * the row cached in OfficialFriendListForCache, and an item of the friend lists (group title,
 * list type, whether the add-friend colour shows; isListFirst marks the first item of a group).
 */
public class NXPOfficialFriendInfo extends NXPAPIResult {
	private String playID;
	private String nickName;
	private String profileImageURL;
	private String statusMsg;
	private int config;
	private int friendCount;
	private int version;
	private int versionFromServer;
	private int bulletVersionFromServer;
	private String description;
	private String bgImageURL;
	private long homeBgColor;
	private long homeTextColor;
	private long homeMenuBGColor;
	private long addDate;
	private String menuListJsonString;
	private String boardListJsonString;
	private List<NXPOfficialFriendMenuInfo> menuInfoList;
	private long nexonSN;
	private String groupTitle;
	private int listType;
	private boolean isViewAddFriendColor;
	public boolean isListFirst;

	public String getPlayID() {
		return playID;
	}

	public void setPlayID(String playID) {
		this.playID = playID;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getProfileImageURL() {
		return profileImageURL;
	}

	public void setProfileImageURL(String profileImageURL) {
		this.profileImageURL = profileImageURL;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public int getConfig() {
		return config;
	}

	public void setConfig(int config) {
		this.config = config;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public void setFriendCount(int friendCount) {
		this.friendCount = friendCount;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getVersionFromServer() {
		return versionFromServer;
	}

	public void setVersionFromServer(int versionFromServer) {
		this.versionFromServer = versionFromServer;
	}

	public int getBulletVersionFromServer() {
		return bulletVersionFromServer;
	}

	public void setBulletVersionFromServer(int bulletVersionFromServer) {
		this.bulletVersionFromServer = bulletVersionFromServer;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBgImageURL() {
		return bgImageURL;
	}

	public void setBgImageURL(String bgImageURL) {
		this.bgImageURL = bgImageURL;
	}

	public long getHomeBgColor() {
		return homeBgColor;
	}

	public void setHomeBgColor(long homeBgColor) {
		this.homeBgColor = homeBgColor;
	}

	public long getHomeTextColor() {
		return homeTextColor;
	}

	public void setHomeTextColor(long homeTextColor) {
		this.homeTextColor = homeTextColor;
	}

	public long getHomeMenuBGColor() {
		return homeMenuBGColor;
	}

	public void setHomeMenuBGColor(long homeMenuBGColor) {
		this.homeMenuBGColor = homeMenuBGColor;
	}

	public long getAddDate() {
		return addDate;
	}

	public void setAddDate(long addDate) {
		this.addDate = addDate;
	}

	public String getMenuListJsonString() {
		return menuListJsonString;
	}

	public void setMenuListJsonString(String menuListJsonString) {
		this.menuListJsonString = menuListJsonString;
	}

	public String getBoardListJsonString() {
		return boardListJsonString;
	}

	public void setBoardListJsonString(String boardListJsonString) {
		this.boardListJsonString = boardListJsonString;
	}

	public List<NXPOfficialFriendMenuInfo> getMenuInfoList() {
		return menuInfoList;
	}

	public void setMenuInfoList(List<NXPOfficialFriendMenuInfo> menuInfoList) {
		this.menuInfoList = menuInfoList;
	}

	public long getNexonSN() {
		return nexonSN;
	}

	public void setNexonSN(long nexonSN) {
		this.nexonSN = nexonSN;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public int getListType() {
		return listType;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	public boolean getIsViewAddFriendColor() {
		return isViewAddFriendColor;
	}

	public void setIsViewAddFriendColor(boolean isViewAddFriendColor) {
		this.isViewAddFriendColor = isViewAddFriendColor;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
