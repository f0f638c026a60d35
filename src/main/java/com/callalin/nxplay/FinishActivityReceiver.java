/*
 * One broadcast receiver class serves several owners: the int stored with the target picks how
 * onReceive casts and handles that target. Case 0 delays the refresher's next user-info check, and
 * case 1 sends the ad SDK's user profile to its JavaScript interface. Cases 2, 3 and every other
 * id act only when the intent carries the matching action string, and then end a screen.
 */
package com.callalin.nxplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.js.BuzzAdBenefitJavascriptInterface;
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager;
import com.callalin.nxplay.join.NXAppAuthActivity;
import com.callalin.nxplay.main.NXPQRCodeScannerActivity;
import com.callalin.nxplay.util.cropper.CropImageActivity;

/**
 * 브로드캐스트 수신 시 classId에 따라 대상 객체를 처리합니다.
 */
public final class FinishActivityReceiver extends BroadcastReceiver
{
    public final int classId;
    public final Object target;

    public FinishActivityReceiver(Object target, int classId)
    {
        super();
        this.classId = classId;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // classId must match the target's runtime type, or the cast fails with ClassCastException.
        switch (classId) {
            case 0:
                //NXUserInfoRefresher - 다음 체크 시간을 하루 뒤로 설정
                NXUserInfoRefresher r = (NXUserInfoRefresher) target;
                // elapsedRealtime keeps counting during deep sleep, and onActivityResumed only
                // starts a check once that clock reaches mNextCheckTime, so resumes within the
                // next 86,400,000 ms skip the check.
                r.mNextCheckTime = SystemClock.elapsedRealtime() + 86400000L;
                break;
            case 1:
                BuzzAdBenefitJavascriptInterface javascriptInterface = (BuzzAdBenefitJavascriptInterface) target;
                // The session-ready receiver is unregistered before the profile is sent, so later
                // session-ready broadcasts no longer reach it.
                SessionEventBroadcastManager.unregisterSessionReadyBroadcastReceiver(javascriptInterface.sessionReadyReceiver);
                javascriptInterface.sendProfileContext(javascriptInterface.toProfileContext(BuzzAdBenefitBase.getInstance().getCore().getUserProfile()));
                break;
            case 2:
                if ("com.callalin.nxplay.ACTION_APP_AUTH_FINISH".equals(intent.getAction())) {
                    NXAppAuthActivity.access$001((NXAppAuthActivity) target);
                }
                break;
            case 3:
                if ("com.callalin.nxplay.action.finish_activity".equals(intent.getAction())) {
                    ((NXPQRCodeScannerActivity) target).finish();
                }
                break;
            default:
                if ("com.callalin.nxplay.action.finish_activity".equals(intent.getAction())) {
                    ((CropImageActivity) target).finish();
                }
                break;
        }
    }
}
