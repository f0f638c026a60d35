package com.callalin.nxplay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One CPQ quest (questList of NXPQuestListResult, or built from a quest detail answer): its ad
 * (execNo, adCategory, appID, agencyCode), texts, status, reward, image, the install / launch /
 * landing URIs, pay type and reward due date, and whether it is an AR quest. Parcelable: the
 * quest screen keeps it in its saved state under "QuestInfo".
 */
public class NXPQuestInfo implements Parcelable {
	public int execNo;
	public String title;
	public String message;
	public int status;
	public int rewardType;
	public int rewardValue;
	public String resourceID;
	public String installURI;
	public String launchURI;
	public String landingURI;
	public int adCategory;
	public int payType;
	public String appID;
	public String agencyCode;
	public String rewardDueDateDetail;
	public boolean isArQuest;
	/** How the landing URI opens: 0 in an outside viewer, any other value in the app's browser. */
	public int landingBrowserType;

	public NXPQuestInfo() {
	}

	public NXPQuestInfo(int execNo, String title, String message, int status, int rewardType, int rewardValue,
			String resourceID, String installURI, String launchURI, String landingURI, int adCategory, int payType,
			String appID, String agencyCode, String rewardDueDateDetail) {
		this.execNo = execNo;
		this.title = title;
		this.message = message;
		this.status = status;
		this.rewardType = rewardType;
		this.rewardValue = rewardValue;
		this.resourceID = resourceID;
		this.installURI = installURI;
		this.launchURI = launchURI;
		this.landingURI = landingURI;
		this.adCategory = adCategory;
		this.payType = payType;
		this.appID = appID;
		this.agencyCode = agencyCode;
		this.rewardDueDateDetail = rewardDueDateDetail;
	}

	protected NXPQuestInfo(Parcel in) {
		execNo = in.readInt();
		title = in.readString();
		message = in.readString();
		status = in.readInt();
		rewardType = in.readInt();
		rewardValue = in.readInt();
		resourceID = in.readString();
		installURI = in.readString();
		launchURI = in.readString();
		landingURI = in.readString();
		adCategory = in.readInt();
		payType = in.readInt();
		appID = in.readString();
		agencyCode = in.readString();
		rewardDueDateDetail = in.readString();
		isArQuest = in.readInt() == 1;
		landingBrowserType = in.readInt();
	}

	public boolean getIsArQuest() {
		return isArQuest;
	}

	public int getLandingBrowserType() {
		return landingBrowserType;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(execNo);
		dest.writeString(title);
		dest.writeString(message);
		dest.writeInt(status);
		dest.writeInt(rewardType);
		dest.writeInt(rewardValue);
		dest.writeString(resourceID);
		dest.writeString(installURI);
		dest.writeString(launchURI);
		dest.writeString(landingURI);
		dest.writeInt(adCategory);
		dest.writeInt(payType);
		dest.writeString(appID);
		dest.writeString(agencyCode);
		dest.writeString(rewardDueDateDetail);
		dest.writeInt(isArQuest ? 1 : 0);
		dest.writeInt(landingBrowserType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<NXPQuestInfo> CREATOR = new Creator<NXPQuestInfo>() {
		@Override
		public NXPQuestInfo createFromParcel(Parcel in) {
			return new NXPQuestInfo(in);
		}

		@Override
		public NXPQuestInfo[] newArray(int size) {
			return new NXPQuestInfo[size];
		}
	};
}
