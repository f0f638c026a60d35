package com.callalin.platform.ui;

/**
 * Binding variable ids of this module's layouts (what the data binding compiler writes as BR), the ids
 * DataBinderMapperImpl.InnerBrLookup names; 0 (_all) means every property changed.
 */
public class BR {
  public static final int _all = 0;

  public static final int banner = 1;

  public static final int commonTitleBarInfo = 2;

  public static final int consentPopupResultSet = 3;

  public static final int currentPage = 4;

  public static final int displayName = 5;

  public static final int hasTitleBar = 6;

  public static final int isEmailInfoShown = 7;

  public static final int isEmailShown = 8;

  public static final int isLandscape = 9;

  public static final int isNoData = 10;

  public static final int isSwitchEnabled = 11;

  public static final int isThreadEmpty = 12;

  public static final int isUserAgreement = 13;

  public static final int lastPage = 14;

  public static final int linkTitle = 15;

  public static final int loginHistory = 16;

  public static final int loginHistoryAlertType = 17;

  public static final int loginHistoryExposureState = 18;

  public static final int loginHistoryVisibility = 19;

  public static final int loginType = 20;

  public static final int mainBannerWidth = 21;

  public static final int npaCode = 22;

  public static final int onClickListener = 23;

  public static final int onClickShowAccountEmailInfo = 24;

  public static final int orientation = 25;

  public static final int progressVisibility = 26;

  public static final int textChangeListener = 27;

  public static final int thread = 28;

  public static final int threadAuthor = 29;

  public static final int title = 30;

  public static final int type = 31;

  public static final int userConsentInfo = 32;

  public static final int viewModel = 33;
}
