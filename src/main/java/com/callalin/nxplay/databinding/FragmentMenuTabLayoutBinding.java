/*
 * Gives typed access to every view of the menu tab layout. inflate builds the view tree from
 * R.layout.fragment_menu_tab_layout and passes its root to bind. bind finds 36 child views by id,
 * in field order, and hands them with the root to the constructor. The first id that cannot be
 * found stops the lookup and throws instead of returning a partly filled binding. The result keeps
 * every view in a final field set once, and getRoot returns the outer RelativeLayout.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPLv2TextView;
import com.callalin.nxplay.custom.NXPTextView;

public final class FragmentMenuTabLayoutBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to RelativeLayout, so the layout's top element
   * must stay a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NXPLv2TextView accountLoginID;

  @NonNull
  public final NXPLv2TextView accountLoginType;

  /**
   * btnAccountInfo is a RelativeLayout while the other btn rows are LinearLayouts. If a row's
   * element type changes in the layout XML, this field, the constructor parameter and the bind
   * lookup must all change with it.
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

  /**
   * Unlike its neighbours, btnPrimeBanner is an NXPTextView rather than a LinearLayout, so text
   * methods can be called on it directly.
   */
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
   * Typed as plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View headerLine;

  @NonNull
  public final ImageView imageLoginType;

  @NonNull
  public final ScrollView menuScrollView;

  /**
   * The four badge and bullet ImageViews are only held here; nothing in this class changes their
   * visibility or image.
   */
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
   * Arguments are positional, and most of them share the type LinearLayout. Swapping two of them
   * at the call in bind still compiles but binds each field to the wrong row.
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
    // Values are stored without checks; @NonNull is only an annotation, so a null passed by
    // another caller would be kept as is.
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
    return rootView;
  }

  /**
   * When attachToParent is true, the view is added to parent after inflating. The returned binding
   * then points at a view already in the hierarchy.
   */
  @NonNull
  public static FragmentMenuTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching is done
    // by hand just below. bind therefore always receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.fragment_menu_tab_layout, parent, false);
    // With attachToParent true and parent null, the addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child id makes bind throw at this point, after the view has already been added
    // to parent when attachToParent was true.
    return bind(root);
  }

  /** Looks the menu views up by their ids (the field names); the first one missing is reported. */
  @NonNull
  public static FragmentMenuTabLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each failed lookup breaks out of this block to the error code below it. The only normal exit
    // is the return at the end of the block, reached when all lookups have succeeded.
    missingId: {
      // id is assigned before each search, so a break leaves it naming exactly the view that was
      // not found.
      id = R.id.accountLoginID;
      // The generic return type is inferred from the variable. If a view with this id exists but
      // is of another class, the assignment throws ClassCastException rather than reporting a
      // missing id.
      NXPLv2TextView accountLoginID = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginID == null) {
        break missingId;
      }

      id = R.id.accountLoginType;
      NXPLv2TextView accountLoginType = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginType == null) {
        break missingId;
      }

      id = R.id.btnAccountInfo;
      RelativeLayout btnAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountInfo == null) {
        break missingId;
      }

      id = R.id.btnBioCertification;
      LinearLayout btnBioCertification = ViewBindings.findChildViewById(rootView, id);
      if (btnBioCertification == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are absent, the one that comes first here
      // (for example btnCS before btnCoupon) is the one reported.
      id = R.id.btnCS;
      LinearLayout btnCS = ViewBindings.findChildViewById(rootView, id);
      if (btnCS == null) {
        break missingId;
      }

      id = R.id.btnCommunity;
      LinearLayout btnCommunity = ViewBindings.findChildViewById(rootView, id);
      if (btnCommunity == null) {
        break missingId;
      }

      id = R.id.btnCoupon;
      LinearLayout btnCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnCoupon == null) {
        break missingId;
      }

      id = R.id.btnDailyCharge;
      LinearLayout btnDailyCharge = ViewBindings.findChildViewById(rootView, id);
      if (btnDailyCharge == null) {
        break missingId;
      }

      id = R.id.btnDisposableLogin;
      LinearLayout btnDisposableLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnDisposableLogin == null) {
        break missingId;
      }

      id = R.id.btnEvent;
      LinearLayout btnEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnEvent == null) {
        break missingId;
      }

      id = R.id.btnFAQ;
      LinearLayout btnFAQ = ViewBindings.findChildViewById(rootView, id);
      if (btnFAQ == null) {
        break missingId;
      }

      id = R.id.btnFindPCBang;
      LinearLayout btnFindPCBang = ViewBindings.findChildViewById(rootView, id);
      if (btnFindPCBang == null) {
        break missingId;
      }

      id = R.id.btnInventory;
      LinearLayout btnInventory = ViewBindings.findChildViewById(rootView, id);
      if (btnInventory == null) {
        break missingId;
      }

      id = R.id.btnInviteFriend;
      LinearLayout btnInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFriend == null) {
        break missingId;
      }

      id = R.id.btnLoginAlarm;
      LinearLayout btnLoginAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginAlarm == null) {
        break missingId;
      }

      id = R.id.btnNexonCashCharge;
      LinearLayout btnNexonCashCharge = ViewBindings.findChildViewById(rootView, id);
      if (btnNexonCashCharge == null) {
        break missingId;
      }

      id = R.id.btnNexonEssential;
      LinearLayout btnNexonEssential = ViewBindings.findChildViewById(rootView, id);
      if (btnNexonEssential == null) {
        break missingId;
      }

      id = R.id.btnNexonMarket;
      LinearLayout btnNexonMarket = ViewBindings.findChildViewById(rootView, id);
      if (btnNexonMarket == null) {
        break missingId;
      }

      id = R.id.btnNexonPlayInfo;
      LinearLayout btnNexonPlayInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnNexonPlayInfo == null) {
        break missingId;
      }

      id = R.id.btnNexonShopping;
      LinearLayout btnNexonShopping = ViewBindings.findChildViewById(rootView, id);
      if (btnNexonShopping == null) {
        break missingId;
      }

      id = R.id.btnNotice;
      LinearLayout btnNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnNotice == null) {
        break missingId;
      }

      id = R.id.btnPointCharge;
      LinearLayout btnPointCharge = ViewBindings.findChildViewById(rootView, id);
      if (btnPointCharge == null) {
        break missingId;
      }

      id = R.id.btnPointShop;
      LinearLayout btnPointShop = ViewBindings.findChildViewById(rootView, id);
      if (btnPointShop == null) {
        break missingId;
      }

      // Expects an NXPTextView; any other view type under this id fails with a cast error, as
      // described for the first lookup.
      id = R.id.btnPrimeBanner;
      NXPTextView btnPrimeBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimeBanner == null) {
        break missingId;
      }

      id = R.id.btnPrimeShop;
      LinearLayout btnPrimeShop = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimeShop == null) {
        break missingId;
      }

      id = R.id.btnQRScanner;
      LinearLayout btnQRScanner = ViewBindings.findChildViewById(rootView, id);
      if (btnQRScanner == null) {
        break missingId;
      }

      id = R.id.btnSettingAlarm;
      LinearLayout btnSettingAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingAlarm == null) {
        break missingId;
      }

      id = R.id.btnSettingLockScreen;
      LinearLayout btnSettingLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingLockScreen == null) {
        break missingId;
      }

      // No narrowing cast applies here, so any view type with this id is accepted.
      id = R.id.headerLine;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.imageLoginType;
      ImageView imageLoginType = ViewBindings.findChildViewById(rootView, id);
      if (imageLoginType == null) {
        break missingId;
      }

      id = R.id.menuScrollView;
      ScrollView menuScrollView = ViewBindings.findChildViewById(rootView, id);
      if (menuScrollView == null) {
        break missingId;
      }

      id = R.id.newEventBadge;
      ImageView newEventBadge = ViewBindings.findChildViewById(rootView, id);
      if (newEventBadge == null) {
        break missingId;
      }

      id = R.id.newInventoryBadge;
      ImageView newInventoryBadge = ViewBindings.findChildViewById(rootView, id);
      if (newInventoryBadge == null) {
        break missingId;
      }

      id = R.id.newNoticeBadge;
      ImageView newNoticeBadge = ViewBindings.findChildViewById(rootView, id);
      if (newNoticeBadge == null) {
        break missingId;
      }

      id = R.id.newVersionBullet;
      ImageView newVersionBullet = ViewBindings.findChildViewById(rootView, id);
      if (newVersionBullet == null) {
        break missingId;
      }

      // Last of the 36 lookups. Getting past it means every required view was found.
      id = R.id.versionState;
      NXPLv2TextView versionState = ViewBindings.findChildViewById(rootView, id);
      if (versionState == null) {
        break missingId;
      }

      // rootView itself is cast, so a root that is not a RelativeLayout throws ClassCastException
      // here even though every child was found.
      return new FragmentMenuTabLayoutBinding((RelativeLayout) rootView, accountLoginID, accountLoginType, btnAccountInfo, btnBioCertification, btnCS, btnCommunity, btnCoupon, btnDailyCharge, btnDisposableLogin, btnEvent, btnFAQ, btnFindPCBang, btnInventory, btnInviteFriend, btnLoginAlarm, btnNexonCashCharge, btnNexonEssential, btnNexonMarket, btnNexonPlayInfo, btnNexonShopping, btnNotice, btnPointCharge, btnPointShop, btnPrimeBanner, btnPrimeShop, btnQRScanner, btnSettingAlarm, btnSettingLockScreen, headerLine, imageLoginType, menuScrollView, newEventBadge, newInventoryBadge, newNoticeBadge, newVersionBullet, versionState);
    }
    // getResourceName gives the full resource name in package:type/entry form, for example one
    // ending in id/btnCS when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended, so the message reads
    // "Missing required view with ID: " followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
