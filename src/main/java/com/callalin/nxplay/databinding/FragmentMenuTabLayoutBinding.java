package com.callalin.nxplay.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.callalin.nxplay.custom.NXPLv2TextView;
import com.callalin.nxplay.custom.NXPTextView;

/**
 * Keeps direct references to the menu tab views. Every field is final, so once constructed a
 * binding never points at a different view.
 */
public final class FragmentMenuTabLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NXPLv2TextView accountLoginID;

  @NonNull
  public final NXPLv2TextView accountLoginType;

  /**
   * Unlike most btn fields, this one is a RelativeLayout, and btnPrimeBanner is an NXPTextView.
   * Code that handles the buttons together must not assume a single LinearLayout type.
   */
  @NonNull
  public final RelativeLayout btnAccountInfo;

  @NonNull
  public final LinearLayout btnBioCertification;

  @NonNull
  public final LinearLayout btnCS;

  @NonNull
  public final LinearLayout btnCommunity;

  @NonNull
  public final LinearLayout btnCoupon;

  @NonNull
  public final LinearLayout btnDailyCharge;

  @NonNull
  public final LinearLayout btnDisposableLogin;

  @NonNull
  public final LinearLayout btnEvent;

  @NonNull
  public final LinearLayout btnFAQ;

  @NonNull
  public final LinearLayout btnFindPCBang;

  @NonNull
  public final LinearLayout btnInventory;

  @NonNull
  public final LinearLayout btnInviteFriend;

  @NonNull
  public final LinearLayout btnLoginAlarm;

  @NonNull
  public final LinearLayout btnNexonCashCharge;

  @NonNull
  public final LinearLayout btnNexonEssential;

  @NonNull
  public final LinearLayout btnNexonMarket;

  @NonNull
  public final LinearLayout btnNexonPlayInfo;

  @NonNull
  public final LinearLayout btnNexonShopping;

  @NonNull
  public final LinearLayout btnNotice;

  @NonNull
  public final LinearLayout btnPointCharge;

  @NonNull
  public final LinearLayout btnPointShop;

  @NonNull
  public final NXPTextView btnPrimeBanner;

  @NonNull
  public final LinearLayout btnPrimeShop;

  @NonNull
  public final LinearLayout btnQRScanner;

  @NonNull
  public final LinearLayout btnSettingAlarm;

  @NonNull
  public final LinearLayout btnSettingLockScreen;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View headerLine;

  @NonNull
  public final ImageView imageLoginType;

  @NonNull
  public final ScrollView menuScrollView;

  @NonNull
  public final ImageView newEventBadge;

  @NonNull
  public final ImageView newInventoryBadge;

  @NonNull
  public final ImageView newNoticeBadge;

  @NonNull
  public final ImageView newVersionBullet;

  @NonNull
  public final NXPLv2TextView versionState;

  /**
   * Arguments are positional and most share the LinearLayout type. Swapping two of them still
   * compiles but binds each field to the wrong view, so keep the argument order in step with the
   * field list.
   */
  public FragmentMenuTabLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull NXPLv2TextView accountLoginID, @NonNull NXPLv2TextView accountLoginType,
      @NonNull RelativeLayout btnAccountInfo, @NonNull LinearLayout btnBioCertification,
      @NonNull LinearLayout btnCS, @NonNull LinearLayout btnCommunity,
      @NonNull LinearLayout btnCoupon, @NonNull LinearLayout btnDailyCharge,
      @NonNull LinearLayout btnDisposableLogin, @NonNull LinearLayout btnEvent,
      @NonNull LinearLayout btnFAQ, @NonNull LinearLayout btnFindPCBang,
      @NonNull LinearLayout btnInventory, @NonNull LinearLayout btnInviteFriend,
      @NonNull LinearLayout btnLoginAlarm, @NonNull LinearLayout btnNexonCashCharge,
      @NonNull LinearLayout btnNexonEssential, @NonNull LinearLayout btnNexonMarket,
      @NonNull LinearLayout btnNexonPlayInfo, @NonNull LinearLayout btnNexonShopping,
      @NonNull LinearLayout btnNotice, @NonNull LinearLayout btnPointCharge,
      @NonNull LinearLayout btnPointShop, @NonNull NXPTextView btnPrimeBanner,
      @NonNull LinearLayout btnPrimeShop, @NonNull LinearLayout btnQRScanner,
      @NonNull LinearLayout btnSettingAlarm, @NonNull LinearLayout btnSettingLockScreen,
      @NonNull View headerLine, @NonNull ImageView imageLoginType,
      @NonNull ScrollView menuScrollView, @NonNull ImageView newEventBadge,
      @NonNull ImageView newInventoryBadge, @NonNull ImageView newNoticeBadge,
      @NonNull ImageView newVersionBullet, @NonNull NXPLv2TextView versionState) {
    // @NonNull is only an annotation and nothing here rejects null, so callers must pass every
    // view already resolved.
    this.rootView = rootView;
    this.accountLoginID = accountLoginID;
    this.accountLoginType = accountLoginType;
    this.btnAccountInfo = btnAccountInfo;
    this.btnBioCertification = btnBioCertification;
    this.btnCS = btnCS;
    this.btnCommunity = btnCommunity;
    this.btnCoupon = btnCoupon;
    this.btnDailyCharge = btnDailyCharge;
    this.btnDisposableLogin = btnDisposableLogin;
    this.btnEvent = btnEvent;
    this.btnFAQ = btnFAQ;
    this.btnFindPCBang = btnFindPCBang;
    this.btnInventory = btnInventory;
    this.btnInviteFriend = btnInviteFriend;
    this.btnLoginAlarm = btnLoginAlarm;
    this.btnNexonCashCharge = btnNexonCashCharge;
    this.btnNexonEssential = btnNexonEssential;
    this.btnNexonMarket = btnNexonMarket;
    this.btnNexonPlayInfo = btnNexonPlayInfo;
    this.btnNexonShopping = btnNexonShopping;
    this.btnNotice = btnNotice;
    this.btnPointCharge = btnPointCharge;
    this.btnPointShop = btnPointShop;
    this.btnPrimeBanner = btnPrimeBanner;
    this.btnPrimeShop = btnPrimeShop;
    this.btnQRScanner = btnQRScanner;
    this.btnSettingAlarm = btnSettingAlarm;
    this.btnSettingLockScreen = btnSettingLockScreen;
    this.headerLine = headerLine;
    this.imageLoginType = imageLoginType;
    this.menuScrollView = menuScrollView;
    this.newEventBadge = newEventBadge;
    this.newInventoryBadge = newInventoryBadge;
    this.newNoticeBadge = newNoticeBadge;
    this.newVersionBullet = newVersionBullet;
    this.versionState = versionState;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Always returns the same RelativeLayout instance that was passed to the constructor.
    return rootView;
  }
}
