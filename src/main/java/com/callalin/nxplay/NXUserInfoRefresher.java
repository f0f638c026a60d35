package com.callalin.nxplay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.nxplay.join.NXAppAuthActivity;
import com.callalin.nxplay.playrock.screen.NXPLockScreenActivity;
import com.callalin.nxplay.playrock.ui.NXPAlertDialogActivity;
import com.callalin.nxplay.playrock.ui.NXPProgressActivity;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockPref;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.lang.ref.WeakReference;

import kr.co.callalin.npaccount.NPAccount;

/**
 * NXUserInfoRefresher
 *
 * Activity가 Resume 될 때 사용자 정보를 다시 조회합니다.
 */
public final class NXUserInfoRefresher implements Application.ActivityLifecycleCallbacks {
    /**
     * Set just before the user-info request starts, so later resumes don't start a second request
     * while this one is pending.
     */
    public boolean mIsRunning = false;
    /**
     * Uses the SystemClock.elapsedRealtime() clock, so changing the wall clock does not move it. 0
     * means check on the next eligible resume. The finish broadcast pushes it 24 h ahead, and
     * getTargetActivity puts it back to 0.
     */
    public long mNextCheckTime = 0;
    /**
     * Held weakly so that keeping the last resumed activity here does not stop it from being
     * garbage-collected.
     */
    public WeakReference mResumedActivity = null;

    public NXUserInfoRefresher() {
    }

    /** No more checks on resume (as before the user info first arrives). */
    public void stop() {
        mNextCheckTime = Long.MAX_VALUE;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Recorded before the checks below, so exitApp can reach the foreground activity even when
        // this resume starts no request.
        mResumedActivity = new WeakReference(activity);

        NXPApplication context = NXPApplication.mInstance;

        // Every condition must hold. Excluded screens such as the lock screen and intro never
        // start a check.
        if (!mIsRunning && //체크 중이 아니고
                context.isEnterToy && //토이로 처리된 상태이고
                NXPApplication.isMainCompleteGetUserInfo && //로그인이 완료된 상태이고
                !isExceptActivity(activity) && //예외 Activity가 아니고
                SystemClock.elapsedRealtime() >= mNextCheckTime) { //체크 시간이 되었으면

            NXPPrefCtl pref = NXPPrefCtl.getInstance(context.getApplicationContext());

            // With no GUID nothing is requested and mIsRunning stays false, so the next resume
            // tries again.
            if (!TextUtils.isEmpty(pref.getGUID())) {//GUID가 있는 상태이면
                mIsRunning = true;
                NPAccount npAccount = NPAccount.getInstance(activity);

                npAccount.getUserInfo(activity, new NXPRockPref(9, this, activity, pref, false));
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Cleared only when the paused activity is the one recorded. A pause from a different
        // activity must not erase a newer reference.
        if (mResumedActivity != null && mResumedActivity.get() == activity) {
            mResumedActivity = null;
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * 체크 오류시 메시지를 보여주고 앱을 종료합니다.
     *
     * @param activity  사용자 정보를 얻기 위해 시작되었던 Activity
     * @param errorCode 사용자에게 보여줄 오류 메시지 번호
     */
    public void exitApp(Activity activity, int errorCode) {
        // A null target means there is no activity to show the message on or to finish, so the app
        // is left running.
        Activity targetActivity = getTargetActivity(activity); //종료할 Activity 얻음

        if (targetActivity == null) {
            return;
        }

        // The error string is a format with one placeholder for the number. For example, code -99
        // is shown as -99.
        Toast.makeText(targetActivity, String.format(targetActivity.getString(R.string.ngsm_error_text), errorCode), Toast.LENGTH_SHORT).show();

        NXPPrefCtl pref = NXPPrefCtl.getInstance(NXPApplication.mInstance.getApplicationContext());

        // With play lock on, its service is stopped and an off-complete broadcast is sent before
        // the app closes.
        if (pref.getPlayLockOn()) {
            NXPRockUtil.stopPlayLockService(NXPApplication.mInstance.getApplicationContext());

            NXPUtil.sendNXPBroadCast(targetActivity, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
            Toast.makeText(targetActivity, R.string.playlock_off_complete, Toast.LENGTH_SHORT).show();
        }

        // Finishes this activity and those below it in the same task that share its affinity.
        targetActivity.finishAffinity();
    }

    /**
     * 현재 실행중인 Activity를 반환합니다.
     *
     * @param activity 토이 API를 호출할 때 사용될 Activity
     * @return null이 아닌 경우 알림 및 종료를 위해 사용될 Activity
     */
    public Activity getTargetActivity(Activity activity) {
        Activity resumedActivity = null;

        if (mResumedActivity != null) {//화면에 표시되어 있는 Activity
            resumedActivity = (Activity) mResumedActivity.get();
        }

        // Falls back to the given activity only while it is neither finishing nor destroyed.
        if (resumedActivity == null && !activity.isFinishing() && !activity.isDestroyed()) { //현재 실행중인 Activity가 없다면 체크할 Activity로 변경
            resumedActivity = activity;
        }

        // A null return also resets mNextCheckTime, so the next eligible resume runs the check
        // again.
        if (resumedActivity == null || resumedActivity.isFinishing() || isExceptActivity(resumedActivity)) { //현재 실행중인 Activity가 예외 처리할 Activity면
            mNextCheckTime = 0; //다음 체크 시간 무효화
            return null;
        }

        return resumedActivity;
    }

    /**
     * 예외 처리할 Activity인지 확인합니다.
     *
     * @param activity 검사할 Activity
     * @return 예외 처리할 Activity면 true
     */
    public static boolean isExceptActivity(Activity activity) {
        /** Lockscreen */
        return activity instanceof NXPLockScreenActivity || activity instanceof NXPIntroActivity || activity instanceof NXPExternalLinkActivity
                || activity instanceof NXPProgressActivity || activity instanceof NXPAlertDialogActivity || activity instanceof NXExternalAlertActivity
                || activity instanceof NXAppAuthActivity;
    }
}
