/*
 * Handles every click on the account screen in one class, picking the action by classId, which
 * NXAccountActivity assigns when wiring each view. For example, 10 is the ID/password login
 * button, 3 is logout and 0 is the add-account row. Login buttons log a click event and call
 * checkLogIn with a login type. Link buttons open a browser tab, and the rest switch the screen's
 * view, open help or show a dialog.
 */
package com.callalin.nxplay.join;

import android.content.Intent;
import android.view.View;

import com.callalin.nxplay.AlertButtonListener;
import com.callalin.nxplay.LogoutConfirmListener;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.custom.NXPAlertDialog;

import kr.co.callalin.npaccount.NPAccount;

public final class ButtonClickListener implements View.OnClickListener {
    public final int classId;
    public final NXAccountActivity activity;

    public ButtonClickListener(NXAccountActivity activity, int classId) {
        this.classId = classId;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (classId)
        {
            // Add-account row: mIsAccountChange is cleared so the next app-server login sends
            // isSwitch false.
            case 0:
                this.activity.mIsAccountChange = false;
                // Up to seven stored accounts may open the login form; with eight or more, a limit
                // dialog is shown instead.
                if(this.activity.mToyAccount.getInAppAccountInfoList().size() < 8)
                {
                    // mViewType 2 is the logged-in view and 1 is the account list, as set by
                    // viewNexonComChange and viewNexonComLogout. The click is logged under the
                    // matching screen, and view 0 logs nothing.
                    if(this.activity.mViewType == 2) {
                        new PlayLog(this.activity).SendA2SClickLog("SettingLogin", "SettingLogin_ReLogin", null);
                    } else if (this.activity.mViewType == 1) {
                        new PlayLog(this.activity).SendA2SClickLog("SettingAccount2", "SettingAccount2_ReLogin", null);
                    }
                    // Setting mHasBackButton before viewNexonComLogin makes that view show the
                    // close button and hide the header's back area.
                    this.activity.mHasBackButton = true;
                    this.activity.viewNexonComLogin();
                } else {
                    new PlayLog(this.activity).SendA2SViewLog("LoginMax", null, null);
                    final NXPAlertDialog dialog = new NXPAlertDialog(this.activity);
                    dialog.setCancelable(true);
                    dialog.setMessage(
                            this.activity.getResources().getString(R.string.add_account_count_error_msg));
                    dialog.setPositiveButton(
                            this.activity.getResources().getString(R.string.confirm_btn),
                            new AlertButtonListener(dialog, 29));
                    dialog.show();
                }
                break;
            case 1:
                new PlayLog(this.activity).SendA2SClickLog("SettingAccount", "Account_naver", null);
                this.activity.checkLogIn(NPAccount.LoginTypeNaver);
                break;
            case 2:
                new PlayLog(this.activity).SendA2SClickLog("SettingAccount", "Account_apple", null);
                this.activity.checkLogIn(NPAccount.LoginTypeApple);
                break;
            case 3:
            {try {
                new PlayLog(this.activity).SendA2SClickLog("SettingLogin", "SettingLogin_Logout", null);

                final NXPAlertDialog dialog = new NXPAlertDialog(this.activity);
                dialog.setCancelable(true);
                dialog.setTitle(
                        this.activity.getResources().getString(R.string.nexon_acc_id_logout_title));
                dialog.setMessage(
                        this.activity.getResources().getString(R.string.nexon_acc_id_logout_alert_desc));

                // Confirming is handed to LogoutConfirmListener together with this listener, so
                // logout starts only after the user confirms.
                dialog.setPositiveButton(this.activity.getResources().getString(R.string.confirm_btn), new LogoutConfirmListener(this, dialog, 14));
                dialog.setNegativeButton(this.activity.getResources().getString(R.string.cancel_btn), new AlertButtonListener(dialog, 26));

                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
            break;

            case 4:
            {
                // If opening the browser tab throws, the error is printed and the click has no
                // further effect.
                try {
                    new PlayLog(this.activity).SendA2SClickLog("SettingAccount", "Account_join", null);
                    NXBrowserManager.moveToChromeCustomTab(this.activity, "https://member.example/mobile/join/mobilejoin.aspx");
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 5:
            {
                try {
                    new PlayLog(this.activity).SendA2SClickLog("SettingAccount", "Account_FindID", null);
                    NXBrowserManager.moveToChromeCustomTab(this.activity, "https://myinfo.example/find-id?pagetype=2&showgnb=0&gid=1976");
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 6:
            {
                try {
                    new PlayLog(this.activity).SendA2SClickLog("SettingAccount", "Account_FindPW", null);
                    NXBrowserManager.moveToChromeCustomTab(this.activity, "https://myinfo.example/find-pw?pagetype=2&showgnb=0&gid=1976");
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 7:
            {
                // Close button on the login form. It returns to the logged-in view when an ID is
                // stored, otherwise to the account list if any accounts exist; with neither, the
                // click does nothing.
                if(this.activity.pref.getNexonComID().length() > 0) {
                    this.activity.viewNexonComChange();
                } else {
                    if(this.activity.mToyAccount.getInAppAccountInfoList().size() > 0) {
                        this.activity.viewNexonComLogout();
                    }
                }
            }
            break;
            case 8:
                new PlayLog(this.activity).SendA2SClickLog("AppSettingAccount", "AppSettingAccount_Close", null);
                this.activity.finish();
                break;
            case 9:
            {
                Intent notiintent = new Intent();
                notiintent.setClass(this.activity, NXAccountHelpActivity.class);
                // If the help screen is already in the task, the activities above it are cleared
                // instead of a second copy being added.
                notiintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(notiintent);
                break;
            }
            // Login-form button: unlike the social buttons it logs no click, and checkLogIn
            // validates the typed ID and password first.
            case 10:
                this.activity.checkLogIn(NPAccount.LoginTypeNXCom);
                break;
            case 11:
                new PlayLog(this.activity).SendA2SClickLog("SettingAccount", "Account_facebook", null);
                this.activity.checkLogIn(NPAccount.LoginTypeFaceBook);
                break;
            // Every classId not listed above, including 12 for the google button, starts this
            // login type.
            default:
                new PlayLog(this.activity).SendA2SClickLog("SettingAccount", "Account_google", null);
                this.activity.checkLogIn(NPAccount.LoginTypeGoogle);
                break;
        }
    }
}
