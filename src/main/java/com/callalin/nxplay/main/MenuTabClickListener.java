/*
 * Maps each menu tab button to its action. NXPMenuTabFragment builds one listener per button with
 * a fixed code. onClick sends a MainMenu click log and then starts a screen, switches a tab of
 * NXPMainActivity, or opens a web page. Codes 1, 9 and 18 also clear a new-item badge, store that
 * state and call requestMenuTabBlilIconVisibility so that the tab icon follows. Every branch
 * returns at once, so one action runs per click.
 */
package com.callalin.nxplay.main;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.coupon.NXPCouponActivity;
import com.callalin.nxplay.event.NXPEventActivity;
import com.callalin.nxplay.inventory.NXPInventoryActivity;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.nexoncash.NXPNexonCashMainActivity;
import com.callalin.nxplay.notice.NXPNoticeListActivity;
import com.callalin.nxplay.safetycenter.NXPBioAuthMainActivity;
import com.callalin.nxplay.safetycenter.NXPDisposableLoginActivity;
import com.callalin.nxplay.safetycenter.NXPLoginAlarmActivity;
import com.callalin.nxplay.setting.NXPRecommendedFriendListActivity;
import com.callalin.nxplay.setting.NXPSettingAlarmActivity;
import com.callalin.nxplay.setting.NXPSettingInfoActivity;
import com.callalin.nxplay.setting.NXPSettingLockScreenActivity;
import com.callalin.nxplay.supersonic.NXPEarnDailyActivity;
import com.callalin.nxplay.util.NXPUtil;

import kr.co.callalin.npaccount.NPAccount;

// Handles the menu tab buttons; menuType selects which button was clicked
public class MenuTabClickListener implements View.OnClickListener {
    /**
     * NXPMenuTabFragment.onCreateView passes codes 0 to 24, one per button.
     */
    private final int menuType;
    /**
     * Several cases change this fragment's public fields (binding, preferences, badge flags)
     * directly, so the fragment must have a view when they run.
     */
    private final NXPMenuTabFragment owner;
    public MenuTabClickListener(NXPMenuTabFragment owner, int menuType) {
        super();
        this.menuType = menuType;
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        switch (menuType) {
            case 0: {
                Intent intent = new Intent(owner.mActivity, NXPSettingInfoActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the target that is already in the
                // task by finishing the activities above it. Repeated taps therefore do not stack
                // copies.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.startActivity(intent);
                // Unlike most cases, the log here is sent after startActivity; cases 15 and 16 do
                // the same.
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_NxpInfo", null);
                return;
            }
            case 1: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_Event", null);
                // Clearing a badge takes four steps: hide the view, reset mIsNewEvent, save
                // mNewEventID, then recompute the tab icon. binding is used without a null check,
                // so this must only run while the view exists.
                owner.binding.newEventBadge.setVisibility(View.GONE);
                owner.mIsNewEvent = false;
                // commit() writes the preference synchronously, before the event screen starts.
                owner.mNXPPrefCtl.getEditor().putInt("newEventID", owner.mNewEventID).commit();
                // Must come after the flag reset above, because the icon stays visible while any
                // of the four flags is true.
                NXPMenuTabFragment.requestMenuTabBlilIconVisibility(owner);
                Intent intent = new Intent(owner.mActivity, NXPEventActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.startActivity(intent);
                return;
            }
            case 2: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_Shop", null);
                FragmentActivity activity = owner.mActivity;
                // Only NXPMainActivity has the point shop tab; with any other host, the click is
                // only logged.
                if (activity != null && activity instanceof NXPMainActivity) {
                    ((NXPMainActivity) activity).moveToPointShopTab();
                }
                return;
            }
            case 3: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_Ness", null);
                // Opens through the browser manager, not through a screen of this app; cases 4 and
                // 20 and the default work the same way.
                new NXBrowserManager().openURL(owner.mActivity, "https://essential.example/");
                return;
            }
            case 4: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_Shopping", null);
                new NXBrowserManager()
                        .openURL(owner.mActivity, "https://shopping.example/intro.html?hasExceptionGames=true");
                return;
            }
            case 5: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_PrimeShop", null);
                FragmentActivity activity = owner.mActivity;
                // The prime shop button passes true here, and the prime banner in case 17 passes
                // false to the same request.
                if (activity instanceof NXPMainActivity) {
                    ((NXPMainActivity) activity).sendRequestPrimeInit(true);
                }
                return;
            }
            case 6: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_PointCharge", null);
                FragmentActivity activity = owner.mActivity;
                // Same guard as case 2, this time for the point charge tab.
                if (activity != null && activity instanceof NXPMainActivity) {
                    ((NXPMainActivity) activity).moveToPointChargeTab();
                }
                return;
            }
            case 7: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_Bonus", null);
                Intent intent = new Intent(owner.mActivity, NXPEarnDailyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // This case and case 11 start through the activity with addFlags, while most
                // others use the fragment's startActivity with setFlags. On a fresh intent with no
                // other flags, both give the same flag set.
                owner.mActivity.startActivity(intent);
                return;
            }
            case 8: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_CashCharge", null);
                Intent intent = new Intent(owner.mActivity, NXPNexonCashMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.startActivity(intent);
                return;
            }
            case 9: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_Inventory", null);
                // The inventory flag is cleared both in memory and in preferences before the icon
                // is recomputed.
                owner.mIsNewInventory = false;
                owner.mNXPPrefCtl.setIsNewInventory(false);
                owner.binding.newInventoryBadge.setVisibility(View.GONE);
                NXPMenuTabFragment.requestMenuTabBlilIconVisibility(owner);
                // InventoryReceiver in the fragment listens for this action and sets the badge
                // from the PlayLockIsNewInventory preference.
                NXPUtil.sendNXPBroadCast(owner.mActivity,
                        "com.callalin.nxplay.playlock.action.CLEAR_BULLET_INVENTORY");
                NXPInventoryActivity.Companion.startActivity(owner.mActivity, 0);
                return;
            }
            case 10: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_Coupon", null);
                Intent intent = new Intent(owner.mActivity, NXPCouponActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.startActivity(intent);
                return;
            }
            case 11: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_QRScanner", null);
                Intent intent = new Intent(owner.mActivity, NXPQRCodeScannerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.mActivity.startActivity(intent);
                return;
            }
            case 12: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_Invite", null);
                Intent intent = new Intent(owner.mActivity, NXPRecommendedFriendListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.startActivity(intent);
                return;
            }
            case 13: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_PcCafe", null);
                // Any exception from requireActivity (thrown when the fragment is detached) or
                // from goURL is printed and dropped. The click then has no visible result.
                try {
                    new NXBrowserManager().goURL(owner.requireActivity(), "https://pcbang.example/search");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 14: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_SettingAlarm", null);
                Intent intent = new Intent(owner.mActivity, NXPSettingAlarmActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.startActivity(intent);
                return;
            }
            case 15: {
                // Account and lock screen settings (cases 15 and 16) start the screen first and
                // log afterwards, like case 0.
                Intent intent = new Intent(owner.mActivity, NXAccountActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.startActivity(intent);
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_Login", null);
                return;
            }
            case 16: {
                Intent intent = new Intent(owner.mActivity, NXPSettingLockScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.startActivity(intent);
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_Setting", null);
                return;
            }
            case 17: {
                // The host check comes before the log, so the click is logged even when the host
                // is not NXPMainActivity.
                FragmentActivity activity = owner.mActivity;
                if (activity instanceof NXPMainActivity) {
                    ((NXPMainActivity) activity).sendRequestPrimeInit(false);
                }
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_Prime", null);
                return;
            }
            case 18: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_Notice", null);
                // Follows the same clearing steps as case 1, but for notices, and also sends a
                // broadcast. Its action differs from the ACTION_CLEAR_MENU_TAB_BULLET_NOTICE that
                // the fragment's receiver handles, so the badge is hidden here directly.
                owner.binding.newNoticeBadge.setVisibility(View.GONE);
                owner.mIsNewNotice = false;
                owner.mNXPPrefCtl.getEditor().putInt("newNoticeID", owner.mNewNoticeID).commit();
                NXPMenuTabFragment.requestMenuTabBlilIconVisibility(owner);
                NXPUtil.sendNXPBroadCast(owner.mActivity,
                        "com.callalin.nxplay.action.ACTION_CLEAR_GAME_TAB_BULLET_NOTICE");
                Intent intent = new Intent(owner.mActivity, NXPNoticeListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.startActivity(intent);
                return;
            }
            case 19: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_FAQ", null);
                // The FAQ is shown by the account library, not by an activity of this app.
                NPAccount.getInstance(owner.mActivity).showFAQ(owner.mActivity);
                return;
            }
            case 20: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_CS", null);
                new NXBrowserManager()
                        .openURL(owner.mActivity,
                        "https://support.example/mobile/reception?type=1&gamecode=191&opt=1");
                return;
            }
            case 21: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_SingleUseLogin", null);
                // Cases 21 to 23 set the target with setClass, which gives the same intent as the
                // two-argument constructor used elsewhere.
                Intent intent = new Intent();
                intent.setClass(owner.mActivity, NXPDisposableLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.startActivity(intent);
                return;
            }
            case 22: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_LoginAlarm", null);
                Intent intent = new Intent();
                intent.setClass(owner.mActivity, NXPLoginAlarmActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.startActivity(intent);
                return;
            }
            case 23: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_BioAuth", null);
                Intent intent = new Intent();
                intent.setClass(owner.mActivity, NXPBioAuthMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.startActivity(intent);
                return;
            }
            // Code 24, which onCreateView assigns to the community button, has no case of its own
            // and ends here, as would any unknown code.
            default: {
                new PlayLog(owner.mActivity).SendA2SClickLog("MainMenu", "Menu_NxpComm", null);
                new NXBrowserManager().openURL(owner.mActivity, "https://forum.example/community");
                return;
            }
        }
    }
}
