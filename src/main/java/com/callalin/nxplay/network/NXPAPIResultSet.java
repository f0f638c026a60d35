/*
 * A single flat holder for the values of many different API responses: every member is a public,
 * mutable field, and there are no constructors or methods of its own. No field is set here, so
 * each one keeps the Java default until it is assigned. Numeric fields start at 0, boolean fields
 * at false, and every object, String and List field starts at null. A caller therefore cannot tell
 * from a primitive field alone whether a response carried 0 or false or left the value out. The
 * caller has to know which response filled the instance and read only the fields that response
 * sets.
 */
package com.callalin.nxplay.network;

import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPAPIAddFriendInfo;
import com.callalin.nxplay.entity.NXPAPIAdvanceReservationListEntity;
import com.callalin.nxplay.entity.NXPAPIBoard;
import com.callalin.nxplay.entity.NXPAPICommonServiceInfo;
import com.callalin.nxplay.entity.NXPAPIFriendInfo;
import com.callalin.nxplay.entity.NXPAPIInfo;
import com.callalin.nxplay.entity.NXPAPILotteryHistoryInfo;
import com.callalin.nxplay.entity.NXPAPIMovieEntity;
import com.callalin.nxplay.entity.NXPAPIMsgGroup;
import com.callalin.nxplay.entity.NXPAPINcsCategoryInfo;
import com.callalin.nxplay.entity.NXPAPINcsPost;
import com.callalin.nxplay.entity.NXPAPINcsServiceInfo;
import com.callalin.nxplay.entity.NXPAPINexonComNoteGroup;
import com.callalin.nxplay.entity.NXPAPINotificationInfo;
import com.callalin.nxplay.entity.NXPAPIOfficialFriendInfo;
import com.callalin.nxplay.entity.NXPAPIPlayPointLog;
import com.callalin.nxplay.entity.NXPAPIServiceInfo;
import com.callalin.nxplay.entity.NXPAPIVersion;
import com.callalin.nxplay.entity.NXPCPQADInfo;
import com.callalin.nxplay.entity.NXPEventCodeInfo;
import com.callalin.nxplay.entity.NXPExternalADInfo;
import com.callalin.nxplay.entity.NXPGroupInfo;
import com.callalin.nxplay.entity.NXPInitDataInfo;
import com.callalin.nxplay.entity.NXPInventoryListInfo;
import com.callalin.nxplay.entity.NXPNButtonInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendBoardInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendDataListInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendMetaInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendVideoInfo;
import com.callalin.nxplay.entity.NXPOfflineADInfo;
import com.callalin.nxplay.entity.NXPPCGameAllFriendsInfo;
import com.callalin.nxplay.entity.NXPPCGameCharacterInfo;
import com.callalin.nxplay.entity.NXPPlayLockInstallPackageInfo;
import com.callalin.nxplay.entity.NXPPointHistoryInfo;
import com.callalin.nxplay.entity.NXPPointStationADInfo;
import com.callalin.nxplay.entity.NXPQuestInfo;
import com.callalin.nxplay.entity.NXPRecommenderInfo;
import com.callalin.nxplay.entity.NXPServerFeedCommentEntity;
import com.callalin.nxplay.entity.NXPServerFeedContentEntity;
import com.callalin.nxplay.entity.NXPServerFeedContentJSON;
import com.callalin.nxplay.entity.NXPServiceAgreementEntity;
import com.callalin.nxplay.entity.NXPSetInfo;
import com.callalin.nxplay.entity.NXPShopLotteryEntity;
import com.callalin.nxplay.entity.NXPShopProductListInfo;

import java.util.List;

public class NXPAPIResultSet extends NXPAPIInfo {
	public int adCategory;
	public int readCount;
	public String barcodeNumber;
	public boolean isValid;
	public String pin;
	public String noticeTitle;
	public String noticeDescription;
	public String explanation;
	/**
	 * Boxed Boolean rather than boolean, so it has three states: null, true and false. Unboxing it
	 * while it is null, as in if (isJoinEvent), throws NullPointerException, so check for null
	 * first.
	 */
	public Boolean isJoinEvent;
	public String image1;
	public String title;
	public String subject;
	public String stipulation;
	public String agencyCode;
	public String expireDate;
	/**
	 * Like every List field here, this starts as null, not as an empty list, so a for-each over it
	 * throws NullPointerException unless it has been assigned.
	 */
	public List<NXPServerFeedContentEntity> feedList;
	public String caution;
	/**
	 * Held as a long, while many other counts here are int. An int tops out at 2,147,483,647, so
	 * copying this into an int can overflow silently.
	 */
	public long nexonStarAmount;
	public String status;
	public String usePlace;
	public String gameCode;
	public String publishDate;
	public boolean isViewNexonStar;
	
	public String statusMessage;
	public List<String> screenshotList;
	public String link;
	public String content;
	public String encryptToken;
	public String writerName;
	public String imageByte;
	public List<String> imageURLs;
	public String nexonNickname;
	/**
	 * Java names are case-sensitive, so this field and profileImageURL further down are two
	 * separate fields. Setting one leaves the other untouched, and a reader must use the same
	 * spelling as the writer.
	 */
	public String profileImageUrl;
	/**
	 * A long, whereas expireDate, publishDate and other date-named fields here are Strings. The
	 * two kinds cannot be compared without converting one of them.
	 */
	public long addDate;
	public String chargeCashInfo;
	public int remainType;
	public String adVersion;
	public List<NXPServerFeedCommentEntity> commentList;
	public String refreshTime;
	public List<NXPServiceAgreementEntity> serviceAgreementList;
	public boolean isViewSnowFall;
	public String rCharacterNickname;
	public String sCharacterNickname;
	public List<NXPCPQADInfo> cpqList;
	public List<NXPAPINexonComNoteGroup> rNexonComNote;
	public String modifiedDate;
	public String remainTypeMessage;
	public int recommendFriendCount;
	public int unlockRewardType;
	public int unlockRewardValue;
	public List<NXPAPIAdvanceReservationListEntity> advanceReservationList;
	/**
	 * Has the same element type as advanceReservationList just above, but it is a separate field.
	 * Filling one does not fill the other.
	 */
	public List<NXPAPIAdvanceReservationListEntity> arList; 
	public String commonkey;
	public String contents;

	public String rewardText;
	public String dunfaSN;
	public String policyPrivacy;
	public String policyAgreement;
	public NXPExternalADInfo EADI;
	
	public int nexonComATLVersion;
	public String nexonSN;
	public String writerView;
	
	public List<NXPGroupInfo> groupList;
	
	public boolean isOffer;
	public long contractNo;
	public List<NXPAPIMovieEntity> movieList;
	public List<NXPOfficialFriendInfo> officialFriendInfoList; 
	public NXPOfficialFriendInfo officialFriendInfo;
	public NXPOfficialFriendMetaInfo officialFriendMetaInfo;
	public NXPOfficialFriendBoardInfo officialFriendBoardInfo;
	public List<NXPOfficialFriendVideoInfo> officialFriendVideoInfoList;
	
	/**
	 * An int despite the is prefix, so a check must compare it with a number. It cannot be used
	 * directly as a condition.
	 */
	public int isNewUser;
	public String actionURI;
	public String playID;
	public String appID;
	public List<NXPPlayLockInstallPackageInfo> appIDList;
	public String landingURI;
	public String landingWebURL;
	
	
	public String installURL;
	public String installURI;
	public int maxRewardPerHourPerAD;
	public int maxCPMRewaredPerHour;
	public int cpxRate;
	
	
	public List<NXPPCGameAllFriendsInfo> pcGameAllFriendsInfo;
	public List<NXPPCGameCharacterInfo> pcGameCharacterIDs; 
	
	
	
	public List<NXPInventoryListInfo>  inventoryList;
	
	public String playLockCouponBookURL;
	public List<NXPNButtonInfo> nButtonList;
	
	public int lotteryNo;
	public List<NXPRecommenderInfo> recommenderList;
	public String recommendText;
	public String todayRecommendTitle;
	public String todayRecommendDescription;
	public String  nxpFriendPlayID;
	
	
	public List<NXPAPIAddFriendInfo> addFriendsResult;
	public List<NXPAPIFriendInfo> friendsInfo;
	public List<NXPAPIFriendInfo> addNXPFriendList;
	public List<NXPAPIFriendInfo> blockGeneralFriendList;
	
	public List<NXPQuestInfo> questList;
	public String eventTitle;
	public int completedRecommendCount;
	public String questTitle;
	/**
	 * Holds boxed Integer elements, so an element may be null, and unboxing a null element throws
	 * NullPointerException. Comparing two elements with == compares object identity. Two Integer
	 * values of 200 can fail == because only values from -128 to 127 are reliably cached, so use
	 * equals or intValue.
	 */
	public List<Integer> isRewardedList;
	public boolean isRegisteredNexonSN;
	public String nexonSNWriter; 
	
	
	public boolean completedLimit;
	public boolean hasMore;
	public int remainCount;
	public String resourceID;
	
	public String imageURL;
	public String resourceURL;
	public String rewardDueDateDetail;
	
	public List<NXPShopLotteryEntity> qList;
	public String eventStartDatetime;
	public String eventFinishDatetime;
	public int randomBoxCount;
	public int totalQuantity;
	public int price;  
	public NXPInitDataInfo initDataInfo;
	public List<NXPServerFeedContentJSON> contentJSON;
	
	
	public String sendDate;
	
	public List<NXPPointStationADInfo> pointStationADList;
	
	
	public long inventoryNo;

	
	public String eventCode;
	public List<NXPEventCodeInfo> eventCodeList;
	
	public boolean isReAdvertiseFlag;
	
	
	public String    		locationBasedServiceInfo; 

	
	public String playLockReservationURL;
	public String productName;
	public String signupConsign;  
	public String nxpterms;
	public String csNotice;
	public List<NXPAPIOfficialFriendInfo>   nxpFriendList;
	public List<NXPAPIOfficialFriendInfo>   nxpRecommendFriendList;
	public int nxpFriendListVersion;
	public int userNxpFriendCount;
	
	public List<NXPOfficialFriendDataListInfo> officialFriendDataInfoList;
	
	
	public int metaVersion;
	
	
	/**
	 * A generic name for a list of NXPAPIBoard entries. Code that reads or writes it should name
	 * the element type, because list alone says nothing about it.
	 */
	public List<NXPAPIBoard> list; 
	public long point;

	/**
	 * Sits beside returnValue further down as a separate int. Both start at 0, so 0 alone does not
	 * show that either was set.
	 */
	public int result;
	

	public List<NXPPointHistoryInfo> historyList; 
	public String eventDesc;
	
	
	public int completedTotalCount;
	public String objectIDOwner;
	
	
	public int noticeID;	    
	public List<NXPAPIMsgGroup> receive;
	public List<NXPAPIMsgGroup> send;  
	public String signupCombined;
	
	public boolean smsStatus;
	public String sendTime;
	public int payType;   
	public String ncsTerms;  
	public boolean arsStatus;
	
	
	
	public int commonFlag;
	public String objectID;  
	public boolean availableComment;
	public NXPAPIServiceInfo serviceInfo;
	
	public String bonusItem;  
	public int productNo;   
	public int totalCount;      
	
	

	public String value;
	
	
	public String versionMessage;
	
	public String terms;

	

	public List<NXPAPIPlayPointLog> pointLog;  
	public String objectCutID;
	public boolean isExpired;
	/**
	 * A different field from profileImageUrl above, because the two spellings differ in case.
	 */
	public String profileImageURL;

	
	 public String privacy; 
	
	 public int remainBalance;  
	 
	 public List<NXPShopProductListInfo> productList;
	 
	 public List<NXPAPINotificationInfo> notification;
	 
	 
	 public String playCode;
	 
	 public NXPAPINcsPost ncsPost;
	 public String 		ncsPostHtml;
	 public int	   		ncsReceptionID; 
	 public List<NXPAPINcsPost> ncsPostList;
	
	 public int ncsFileID; 
	 
	 
	 public List<NXPAPINcsCategoryInfo> ncsCategoryList;
	 public List<NXPAPINcsServiceInfo> ncsServiceList;
	 
	 public int mainCategoryCode; 
	 public int subCategoryCode; 
	 
	 public NXPAPINcsServiceInfo requestedServiceInfo;
	 
	 public int displayOrder;
	 
	 public List<NXPAPIServiceInfo> serviceList;
	 
	 public int itemGrade;
	 
	 public int dailyOrderQuantity;
	 
	 public int viewType;

	 
	 public NXPAPIVersion playstore;
	 
	 
	 public int remainDays;
	 
	
	 public List<NXPSetInfo> setList;
	 
	 public String salesText;
	 
	 public List<NXPAPILotteryHistoryInfo> lotteryHistoryList;
	 
	 public String startTime;
	 public String endTime;
	 public int reserveStatus;
	 
	 public int completeType;
	 public long joinRequestSN;
	 
	 public String accessToken;

	 public String tokenKey;
	 
	 public List<NXPADInfo> adList;
	 
	 public int width;
	 
	 public long nexonCashAllAmount;
	 
	 public int viewPerHour;
	 
	 public String createdDate;
	 
	 /**
	  * A String despite the is prefix, so a check must compare text. By contrast, isSessionOn just
	  * below is an int and must be compared with a number.
	  */
	 public String isSession;
	 
	 /**
	  * An int rather than a boolean, so it is tested against a number, for example isBlocked != 0.
	  * The value 0 is also what it holds when unset.
	  */
	 public int isBlocked;

	 public int isSessionOn;
	 
	 /**
	  * Two adjacent int fields that both start at 0.
	  */
	 public int ic1;
	 public int ic2;
	 
	 public String emergencyAnnouncement;
	 
	 public String img; 

	 
	 public List<NXPAPIFriendInfo> blockFriendList;
	 
	 public List<NXPAPIFriendInfo> searchResultList;
	 
	 public String isNewNexonID;
	 
	 
	 public int actionRewardType;
	 public int actionRewardValue;
	 public int giveRewardType;
	
	 public int eventID;
	 
	 public String objectIDNext;
	 public String objectIDPrev;
	 
	 public String nexonStarTokenKey;
	 
	 public int playPoint;
	 
	 public List<NXPOfflineADInfo> offlineADList;
	 
	 public String adKey;
	 public String authExpireTime;
	 public String authMessage;
	 public String autoReplyMessage;
	 public int bonusKey;
	 public int bonusType;
	 public int bonusValue;
	 public int commentCount;
	 public NXPAPICommonServiceInfo commonServiceInfo;
	 public String couponMessage;
	 public int cpqStatus;
	 public String description;
	 public int execNo;
	 public int expireDayCount;
	 public boolean isCanRecommend;
	 public boolean isCompleted;
	 /**
	  * Like isValidNickname and isNewNexonID, this is held as a String. A null check plus a text
	  * comparison with equals is needed, since == on Strings compares references.
	  */
	 public String isFriend;
	 public String isValidNickname;
	 public String launchURI;
	 public String message;
	 public String nickname;
	 public String nxpManageTerms;
	 public String privacyInfo;
	 public int productStatus;
	 public String receptionForm;
	 /**
	  * A separate public field on this class. Code that sets or reads requestPath must refer to it
	  * through a reference of this type.
	  */
	 public String requestPath;
	 public int requestTag;
	 public String responseDate;
	 public int returnValue;
	 public int rewardLimitCyclePerClient;
	 public int rewardType;
	 public int rewardValue;
	 public int setNo;
	 public int setVersion;
	 public String shortDescription;
	 /**
	  * The last field. New response values are added as further public fields like the ones above,
	  * and each starts at its Java default until assigned.
	  */
	 public String template;
	 	 
}
