package com.callalin.npaccount;

/**
 * Resource IDs for this package. Each value must equal the ID the app's resource table gives that
 * name, because views are looked up by it.
 */
public abstract class R$id {
   public static final int ageRating;
   /**
    * Fields initialized where they are declared are constant variables. Java copies their values
    * into the code that uses them, so a change here reaches a caller only when that caller is
    * compiled again.
    */
   public static final int ageRatingMenu = 2131362012;
   public static final int alert_message = 2131362046;
   public static final int backBtn = 2131362101;
   public static final int bannerProgressBar;
   public static final int bannerWebviewContainer;
   public static final int bannerWorkOnButtonLayout;
   public static final int bannerWorkOnButtonTextView;
   public static final int closeBtn = 2131362479;
   public static final int closingBannerCustomButton;
   public static final int closingBannerExitButton;
   public static final int closingBannerImageView;
   public static final int commonTitleBarSeperator = 2131362511;
   public static final int companyName;
   public static final int companyNameMenu = 2131362519;
   public static final int companyNo;
   public static final int companyNoMenu = 2131362521;
   public static final int defaultImageView;
   public static final int dontShowTodayCheckBox;
   public static final int dontShowTodayLayout;
   public static final int dontShowTodayText;
   public static final int gameGrbInfo;
   public static final int gameinfo_table = 2131362914;
   public static final int headerView = 2131362963;
   public static final int imgGrbRating;
   public static final int npcommon_progress_bar;
   public static final int serviceTitle;
   public static final int serviceTitleMenu = 2131364094;
   public static final int simple_list_view = 2131364111;
   public static final int simple_listview_right_arrow_icon = 2131364112;
   public static final int simple_listview_right_switch_icon;
   public static final int simple_listview_text;
   public static final int toolbar = 2131364361;
   public static final int topContainer = 2131364363;
   public static final int webViewContainer;

   static {
      serviceTitle = 2131364093;
      npcommon_progress_bar = 2131363727;
      bannerProgressBar = 2131362115;
      bannerWorkOnButtonTextView = 2131362119;
      defaultImageView = 2131362620;
      closingBannerExitButton = 2131362487;
      closingBannerCustomButton = 2131362486;
      webViewContainer = 2131364689;
      closingBannerImageView = 2131362488;
      bannerWebviewContainer = 2131362117;
      bannerWorkOnButtonLayout = 2131362118;
      imgGrbRating = 2131363059;
      ageRating = 2131362011;
      companyName = 2131362518;
      companyNo = 2131362520;
      dontShowTodayLayout = 2131362675;
      dontShowTodayText = 2131362676;
      dontShowTodayCheckBox = 2131362674;
      simple_listview_text = 2131364114;
      simple_listview_right_switch_icon = 2131364113;
      gameGrbInfo = 2131362894;
   }
}
