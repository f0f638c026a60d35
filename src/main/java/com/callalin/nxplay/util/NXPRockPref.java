package com.callalin.nxplay.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.nxplay.playrock.ui.NXPPlayLockEnableNRecommendActivity;
import com.fsn.cauly.ads.MultiTaskRunnable;

import java.net.URLDecoder;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kr.co.callalin.toy.listener.NPListener;

/**
 * The play lock's shop barcode store, and (a release build's merged class) the listeners and
 * queue that callers make by id. Its three fields hold what each form needs:
 * - the store (new NXPRockPref(context)): mContext, and the preferences and their editor;
 * - 9, the user info refresher's getUserInfo answer: the refresher, the screen and the app
 *   preferences, which MultiTaskRunnable id 11 reads on the screen's thread;
 * - 11, the play lock sign-up's install referrer: the screen, the referrer client and the
 *   loading dialog shown while it connects;
 * - 8, the ad viewability walker's task queue: the waiting tasks and the running one, run one at
 *   a time on one worker thread.
 */
public class NXPRockPref implements NPListener, InstallReferrerStateListener {
    private final String PLAYLOCK_PREF_NAME = "nexonPlay.NXP_PREF_PLAYLOCK";
    private final String PLAYLOCK_BARCODE_NUMBER = "ITEM_BARCODE_NUMBER_";

    public Object mContext;

    public Object mSharedPreferences;
    public Object mmSharedPreferencesEditor;

    public int $r8$classId = -1;
    public boolean mFlag;
    public ThreadPoolExecutor mExecutor;

    public NXPRockPref(Context mContext) {
        this.mContext = mContext;
    }

    /** The task queue form (8). */
    public NXPRockPref(int classId) {
        this.$r8$classId = classId;
        this.mSharedPreferences = new ArrayDeque();
        this.mExecutor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /** The listener form: owner, target and extra as the id's caller passes them. */
    public NXPRockPref(int classId, Object owner, Object target, Object extra, boolean flag) {
        this.$r8$classId = classId;
        this.mmSharedPreferencesEditor = owner;
        this.mContext = target;
        this.mSharedPreferences = extra;
        this.mFlag = flag;
    }

    /** 9: the answer is handled on the screen's thread by MultiTaskRunnable id 11. */
    @Override
    public void onResult(NXToyResult result) {
        switch ($r8$classId) {
            case 9:
                ((Activity) mContext).runOnUiThread(new MultiTaskRunnable(this, result, 11));
                return;
            default:
        }
    }

    /**
     * 11: the referrer's utm parameters fill in the recommender's nickname of a play lock invite;
     * the loading dialog closes and the client is released whatever the answer.
     */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        NXPPlayLockEnableNRecommendActivity activity = (NXPPlayLockEnableNRecommendActivity) mmSharedPreferencesEditor;
        InstallReferrerClient client = (InstallReferrerClient) mContext;
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                String referrer = client.getInstallReferrer().getInstallReferrer();
                NXPPlayLockEnableNRecommendActivity._$$Nest$mstoreReferralParams(activity, parseReferrer(referrer));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishReferrer(activity, client);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        finishReferrer((NXPPlayLockEnableNRecommendActivity) mmSharedPreferencesEditor, (InstallReferrerClient) mContext);
    }

    private void finishReferrer(Activity activity, InstallReferrerClient client) {
        try {
            Dialog loading = (Dialog) mSharedPreferences;
            if (loading != null && !activity.isDestroyed() && loading.isShowing()) {
                loading.dismiss();
            }
            client.endConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** "utm_source=a&utm_medium=b" as a map of decoded values. */
    public static HashMap<String, String> parseReferrer(String referrer) {
        HashMap<String, String> map = new HashMap<>();
        if (referrer == null) {
            return map;
        }
        for (String pair : referrer.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /** 8: the next waiting task runs once none is running. */
    @SuppressWarnings("unchecked")
    public void executeNextTask() {
        Object next = ((ArrayDeque) mSharedPreferences).poll();
        mmSharedPreferencesEditor = next;
        if (next != null) {
            ((AsyncTask) next).executeOnExecutor(mExecutor);
        }
    }

    /** 8: a task ended (it cleared the running one); the next one starts. */
    public void onTaskFinished() {
        mmSharedPreferencesEditor = null;
        executeNextTask();
    }

    public SharedPreferences.Editor getEditor() {
        if (mmSharedPreferencesEditor == null) {
            synchronized (NXPRockPref.class) {
                mmSharedPreferencesEditor = getPref().edit();
            }
        }
        return (SharedPreferences.Editor) mmSharedPreferencesEditor;
    }

    public SharedPreferences getPref() {
        if (mSharedPreferences == null) {
            synchronized (NXPRockPref.class) {
                mSharedPreferences = ((Context) mContext).getSharedPreferences(PLAYLOCK_PREF_NAME, Context.MODE_PRIVATE);
            }
        }
        return (SharedPreferences) mSharedPreferences;
    }

    public String getShopBarcodeNumberByte(String barcodeNumber) {
        return getPref().getString(PLAYLOCK_BARCODE_NUMBER + barcodeNumber, "");
    }

    public void setShopBarcodeNumberByte(String barcodeNumber, String value) {
        getEditor().putString(PLAYLOCK_BARCODE_NUMBER + barcodeNumber, value).commit();
    }

    public void removeShopBarcodeNumberByte(String barcodeNumber) {
        getEditor().remove(PLAYLOCK_BARCODE_NUMBER + barcodeNumber).commit();
    }
}
