package com.callalin.nxplay.join;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.callalin.nxplay.NXPActivity;

import java.util.ArrayList;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.account.NPInAppAccountInfo;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Switches the account SDK's signed-in account to a saved in-app account, picked by its platform
 * user ID, and returns to the screen that asked (NXAppAuthActivity, whose in-app account
 * observer hears the change): RESULT_OK once the SDK signed in with it, RESULT_CANCELED when no
 * saved account has that ID or the sign-in failed. A Nexon.com account signs in by its guid
 * alone, the others with their login type, as the account screen does it.
 */
public class SwitchingActivity extends NXPActivity {

    public static final String EXTRA_PLATFORM_USER_ID = "platformUserID";
    public static final String EXTRA_REQUEST_TYPE = "requestType";
    public static final String EXTRA_ARGS = "args";

    public static Intent createIntent(Context context, String platformUserID, int requestType, ArrayList<String> args) {
        Intent intent = new Intent(context, SwitchingActivity.class);
        intent.putExtra(EXTRA_PLATFORM_USER_ID, platformUserID);
        intent.putExtra(EXTRA_REQUEST_TYPE, requestType);
        intent.putStringArrayListExtra(EXTRA_ARGS, args);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String platformUserID = getIntent().getStringExtra(EXTRA_PLATFORM_USER_ID);
        NPAccount account = NPAccount.getInstance(this);
        NPInAppAccountInfo target = null;
        for (NPInAppAccountInfo info : account.getInAppAccountInfoList()) {
            if (platformUserID != null && platformUserID.equals(info.getPlatformUserID())) {
                target = info;
                break;
            }
        }
        if (target == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        NPListener listener = result -> runOnUiThread(() -> {
            dismissLoadingDialog();
            setResult(result != null && result.errorCode == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            finish();
        });
        showLoadingDialog();
        if (target.getLoginType() == NPAccount.LoginTypeNXCom) {
            account.NXLoginByGuid(this, null, null, target.getGuid(), listener);
        } else {
            account.loginByGuid(this, target.getGuid(), target.getLoginType(), listener);
        }
    }
}
