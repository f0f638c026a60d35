/*
 * Builds the menu tab screen. It shows the signed-in account's type and id, whether the installed
 * version is current, and which prime buttons are enabled, then wires every button to a
 * MarketClickListener or a MenuTabClickListener code. Four public flags track new notices, events,
 * setting and inventory items; the click listener and InventoryReceiver change them and then set
 * the main activity's tab icon, which shows while any flag is true. The receiver lives from
 * onCreate to onDestroy, and the binding only from onCreateView to onDestroyView.
 */
package com.callalin.nxplay.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fsn.cauly.Y.a0;
import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.databinding.FragmentMenuTabLayoutBinding;

import kr.co.callalin.npaccount.NPAccount;

public class NXPMenuTabFragment extends NXPFragment {

  /**
   * Null before onCreateView and after onDestroyView; code that can run outside that span must
   * check it.
   */
  public FragmentMenuTabLayoutBinding binding;
  /**
   * Tied to the fragment's life rather than to its view, so the flags keep updating while the view
   * is gone.
   */
  public InventoryReceiver mInventoryReceiver = null;
  /**
   * MenuTabClickListener saves this under newNoticeID when the notices button is clicked;
   * mNewEventID goes under newEventID the same way.
   */
  public int mNewNoticeID;
  public int mNewEventID;
  public boolean mIsNewNotice;
  public boolean mIsNewEvent;
  public boolean mIsNewSetting;
  public boolean mIsNewInventory;

  // Shows the menu tab's new-item icon while any notice, event, setting or inventory item is new
  public static void requestMenuTabBlilIconVisibility(NXPMenuTabFragment fragment) {
    // Only NXPMainActivity owns the tab icon, so any other host is left alone.
    if (!(fragment.mActivity instanceof NXPMainActivity)) {
      return;
    }
    // Example: with only mIsNewInventory true the icon shows; once the inventory click clears that
    // flag and the other three are false, the same call hides it.
    if (fragment.mIsNewNotice || fragment.mIsNewEvent || fragment.mIsNewSetting || fragment.mIsNewInventory) {
      ((NXPMainActivity) fragment.mActivity).setVisibilityMenuTabBlickIcon(true);
    } else {
      ((NXPMainActivity) fragment.mActivity).setVisibilityMenuTabBlickIcon(false);
    }
  }

  /**
   * Shows or hides the prime banner and prime shop buttons from the menuPrimeBanner and
   * menuPrimeShop preferences, both hidden by default. It runs on view creation and on every
   * resume so that a stored change is picked up, and does nothing once the view is destroyed.
   */
  public final void checkPrimeMenu() {
    if (binding == null) {
      return;
    }

    if (mNXPPrefCtl.getPref().getBoolean("menuPrimeBanner", false)) {
      binding.btnPrimeBanner.setVisibility(View.VISIBLE);
    } else {
      binding.btnPrimeBanner.setVisibility(View.GONE);
    }

    if (mNXPPrefCtl.getPref().getBoolean("menuPrimeShop", false)) {
      binding.btnPrimeShop.setVisibility(View.VISIBLE);
    } else {
      binding.btnPrimeShop.setVisibility(View.GONE);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // RECEIVER_NOT_EXPORTED keeps the receiver to broadcasts sent from within this app.
    // Registering on the activity requires the matching unregister in onDestroy.
    mInventoryReceiver = new InventoryReceiver();
    IntentFilter intentFilter =  new IntentFilter();
    intentFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
    intentFilter.addAction("com.callalin.nxplay.playlock.action.CLEAR_BULLET_INVENTORY");
    intentFilter.addAction("com.callalin.nxplay.action.ACTION_CLEAR_MENU_TAB_BULLET_NOTICE");
    ContextCompat.registerReceiver(mActivity,mInventoryReceiver,intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned root to container
    // itself.
    binding = FragmentMenuTabLayoutBinding.inflate(inflater, container, false);

    // Runs right after inflation so the prime buttons start in their stored state.
    checkPrimeMenu();


    if (binding != null) {
      int resId;
      NPAccount npAccount = NPAccount.getInstance(mActivity);

      // A login type not listed below keeps this default, so it shows the same icon as
      // LoginTypeNXCom; the type label at 427 falls back the same way.
      resId = R.drawable.menu_account_nexon;
      if (npAccount.getLoginType() == NPAccount.LoginTypeNXCom) {
        resId = R.drawable.menu_account_nexon;
      } else if (npAccount.getLoginType() == NPAccount.LoginTypeFaceBook) {
        resId = R.drawable.menu_account_facebook;
      } else if (npAccount.getLoginType() == NPAccount.LoginTypeGoogle) {
        resId = R.drawable.menu_account_google;
      } else if (npAccount.getLoginType() == NPAccount.LoginTypeNaver) {
        resId = R.drawable.menu_account_naver;
      } else if (npAccount.getLoginType() == NPAccount.LoginTypeApple) {
        resId = R.drawable.menu_account_apple;
      }
      binding.imageLoginType.setBackgroundResource(resId);

      // Only LoginTypeNXCom accounts show the stored ID; all other types show the stored nickname.
      if (npAccount.getLoginType() == NPAccount.LoginTypeNXCom) {
        binding.accountLoginID.setText(mNXPPrefCtl.getNexonComID());
      } else {
        binding.accountLoginID.setText(mNXPPrefCtl.getNexonComNickName());
      }

      resId = R.string.account_type_nexon;
      if (npAccount.getLoginType() == NPAccount.LoginTypeNXCom) {
        resId = R.string.account_type_nexon;
      } else if (npAccount.getLoginType() == NPAccount.LoginTypeFaceBook) {
        resId = R.string.account_type_facebook;
      } else if (npAccount.getLoginType() == NPAccount.LoginTypeGoogle) {
        resId = R.string.account_type_google;
      } else if (npAccount.getLoginType() == NPAccount.LoginTypeNaver) {
        resId = R.string.account_type_naver;
      } else if (npAccount.getLoginType() == NPAccount.LoginTypeApple) {
        resId = R.string.account_type_apple;
      }
      binding.accountLoginType.setText(getString(resId));

      // 최신 버전 확인
      PackageInfo pi = null;
      // If the lookup fails, pi stays null and the version label and bullet keep their layout
      // defaults.
      try {
        PackageManager pm = mActivity.getPackageManager();
        pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }

      if (null != pi) {
        // A result of zero or more marks the installed version as current and hides the bullet. A
        // negative result shows the update label and bullet.
        if ((a0.compareToVerison(pi.versionName,
            mNXPPrefCtl.getPref().getString("LASTESTVERSION", ""))) >= 0) {
          binding.versionState.setText(R.string.config_version_state_new);
          binding.newVersionBullet.setVisibility(View.GONE);
        } else {
          binding.versionState.setText(R.string.config_version_state_update);
          binding.newVersionBullet.setVisibility(View.VISIBLE);
        }
      }

      // Codes must match the cases in MenuTabClickListener.onClick. The market button gets its own
      // listener because it may ask the server first.
      binding.btnNexonPlayInfo.setOnClickListener(new MenuTabClickListener(this, 0));
      binding.btnPrimeBanner.setOnClickListener(new MenuTabClickListener(this, 17));
      binding.btnNotice.setOnClickListener(new MenuTabClickListener(this, 18));
      binding.btnFAQ.setOnClickListener(new MenuTabClickListener(this, 19));
      binding.btnCS.setOnClickListener(new MenuTabClickListener(this, 20));
      binding.btnDisposableLogin.setOnClickListener(new MenuTabClickListener(this, 21));
      binding.btnLoginAlarm.setOnClickListener(new MenuTabClickListener(this, 22));
      binding.btnBioCertification.setOnClickListener(new MenuTabClickListener(this, 23));
      binding.btnCommunity.setOnClickListener(new MenuTabClickListener(this, 24));
      binding.btnEvent.setOnClickListener(new MenuTabClickListener(this, 1));
      binding.btnPointShop.setOnClickListener(new MenuTabClickListener(this, 2));
      binding.btnNexonMarket.setOnClickListener(new MarketClickListener(this));
      binding.btnNexonEssential.setOnClickListener(new MenuTabClickListener(this, 3));
      binding.btnNexonShopping.setOnClickListener(new MenuTabClickListener(this, 4));
      binding.btnPrimeShop.setOnClickListener(new MenuTabClickListener(this, 5));
      binding.btnPointCharge.setOnClickListener(new MenuTabClickListener(this, 6));
      binding.btnDailyCharge.setOnClickListener(new MenuTabClickListener(this, 7));
      binding.btnNexonCashCharge.setOnClickListener(new MenuTabClickListener(this, 8));
      binding.btnInventory.setOnClickListener(new MenuTabClickListener(this, 9));
      binding.btnCoupon.setOnClickListener(new MenuTabClickListener(this, 10));
      binding.btnQRScanner.setOnClickListener(new MenuTabClickListener(this, 11));
      binding.btnInviteFriend.setOnClickListener(new MenuTabClickListener(this, 12));
      binding.btnFindPCBang.setOnClickListener(new MenuTabClickListener(this, 13));
      binding.btnSettingAlarm.setOnClickListener(new MenuTabClickListener(this, 14));
      binding.btnAccountInfo.setOnClickListener(new MenuTabClickListener(this, 15));
      binding.btnSettingLockScreen.setOnClickListener(new MenuTabClickListener(this, 16));

      // Type 0 makes ScrollChangedListener cast its owner to this fragment.
      binding.menuScrollView.getViewTreeObserver()
          .addOnScrollChangedListener(new ScrollChangedListener(this, 0));
    }


    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Rechecks the prime preferences each time the tab comes back to the foreground.
    checkPrimeMenu();
  }

  @Override
  public void onDestroy() {
    // The null check skips unregistering when no receiver was created.
    if(mInventoryReceiver != null)
      mActivity.unregisterReceiver(mInventoryReceiver);

    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Later callers see null and skip their view updates.
    binding = null;
  }

  /**
   * The two inventory actions are handled alike: the badge and mIsNewInventory follow the
   * PlayLockIsNewInventory preference, so a clear just rereads what was stored. The notice action
   * only clears. As an inner class, it reads and writes the fragment's fields directly.
   */
  public class InventoryReceiver extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // A null or empty action is ignored.
      if(action != null && !action.isEmpty()) {
        if (action.equals("com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY") || action.equals(
            "com.callalin.nxplay.playlock.action.CLEAR_BULLET_INVENTORY")) {
          if (mNXPPrefCtl.getPref().getBoolean("PlayLockIsNewInventory", false)) {
            // A broadcast can arrive while the view is destroyed; the flag is still updated so
            // that the next icon check is right.
            if(binding != null){
              binding.newInventoryBadge.setVisibility(View.VISIBLE);
            }

            mIsNewInventory = true;
          }else{
            if(binding != null){
              binding.newInventoryBadge.setVisibility(View.GONE);
            }
            mIsNewInventory = false;
          }

          // Applies the same rule as requestMenuTabBlilIconVisibility, written inline.
          if (mActivity instanceof NXPMainActivity) {
            if (mIsNewNotice || mIsNewEvent || mIsNewSetting || mIsNewInventory) {
              ((NXPMainActivity) mActivity).setVisibilityMenuTabBlickIcon(true);
            } else {
              ((NXPMainActivity) mActivity).setVisibilityMenuTabBlickIcon(false);
            }
          }
        } else if(action.equals("com.callalin.nxplay.action.ACTION_CLEAR_MENU_TAB_BULLET_NOTICE")){
          if(binding != null) {
            binding.newNoticeBadge.setVisibility(View.GONE);
          }
          mIsNewNotice = false;

          if (mActivity instanceof NXPMainActivity) {
            if (mIsNewNotice || mIsNewEvent || mIsNewSetting || mIsNewInventory) {
              ((NXPMainActivity) mActivity).setVisibilityMenuTabBlickIcon(true);
            } else {
              ((NXPMainActivity) mActivity).setVisibilityMenuTabBlickIcon(false);
            }
          }
        }
      }
    }
  }
}
