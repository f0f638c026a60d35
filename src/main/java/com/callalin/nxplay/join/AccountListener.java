/*
 * Receives two kinds of results for NXAccountActivity: the push-token task from FirebaseMessaging,
 * attached in onCreate, and the account library's user-info result, since the activity keeps one
 * instance as mToyUserInfoListener. The token is saved to preferences and, when a session exists,
 * sent to the server. The user-info result is passed to AccountRunnable on the UI thread.
 */
package com.callalin.nxplay.join;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;

import kr.co.callalin.toy.listener.NPListener;

public final class AccountListener implements OnCompleteListener, NPListener {
    public final NXAccountActivity activity;

    public AccountListener(NXAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        // A failed token task clears the stored push token so no earlier value stays behind.
        if (!task.isSuccessful()) {
            activity.pref.setFirebasePushToken(null);
            return;
        }

        String token = (String)task.getResult();
        // The token is sent only when it and the stored access token are both non-empty; an empty
        // token is still saved below.
        if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(activity.pref.getAccessToken())) {
            HashMap<String, String> reqParams = new HashMap<>();
            reqParams.put("pushKey", token);

            new NXRetrofitAPI<>(
                    activity.getApplicationContext(),
                    NXPAPIVoid.class,
                    NXRetrofitAPI.CRYPTTYPE.UDID
            ).request("/svc/editProfileInfo.nx", reqParams, new PushKeyCallback(activity, token));
        }
        activity.pref.setFirebasePushToken(token);
    }

    @Override
    public void onResult(NXToyResult nxToyResult) {
        // Handling the result touches views and dialogs, so it is posted to the UI thread.
        AccountRunnable runnable = new AccountRunnable(this, nxToyResult);
        activity.runOnUiThread(runnable);
    }
}
