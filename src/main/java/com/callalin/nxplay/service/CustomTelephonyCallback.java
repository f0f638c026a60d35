/*
 * Receives call-state changes through TelephonyCallback, which is how call state arrives on
 * Android 12 and later. For kind 0 it drives the lock-screen service: it pauses the service's
 * screen receivers while a call is off-hook and reactivates them when that call ends. It reaches
 * the service through mCallBack, so that field must be set before the callback is registered. Any
 * other kind only casts mCallBack to a different type.
 */
package com.callalin.nxplay.service;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import com.fsn.cauly.Y.j0;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.join.NXPAuthConfirmActivity;

import org.chromium.net.UploadDataProviders$2;

// 1. TelephonyCallback 상속 구조

public final class CustomTelephonyCallback extends TelephonyCallback
    implements TelephonyCallback.CallStateListener {
    /**
     * Selects the handler in onCallStateChanged. 0 is the lock-screen service path, and any other
     * value takes the default branch.
     */
    public final int kind;
    public Object mCallBack;

    public CustomTelephonyCallback(int ext) {
        kind = ext;
    }

    @Override
    public void onCallStateChanged(int state) {
        switch (kind) {
            case 0:
                // mCallBack must be a QrDecodeCallback whose owner is an NXPRockService, or these
                // casts throw ClassCastException.
                NXPRockService o = (NXPRockService) ((QrDecodeCallback) mCallBack).owner;
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    // A call answered straight from ringing while unlocked is false sets
                    // callwakeup. j0.disableKeyguard is then called once that call ends.
                    if (o.lastphonestate == TelephonyManager.CALL_STATE_RINGING) {
                        if (!o.unlocked) {  //오픈하지 않았을때만 true로 전환
                            o.callwakeup = true;
                        }
                    }
                    // Unregistering the screen receivers means a screen-off during the call does
                    // not launch the lock screen.
                    o.pause();
                } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                    //여기서 phone을 해제를 시킬 필요는 없다 왜냐면 통화 연결이 아니기 때문에
                } else {
                    //해제 될 때
                    if (o.lastphonestate != 100) {
                        // Only an off-hook to idle change reactivates the receivers. A missed
                        // call, which goes from ringing to idle, leaves them as they were.
                        if (o.lastphonestate == TelephonyManager.CALL_STATE_OFFHOOK) {
                            o.activate();
                            if (o.callwakeup) {
                                j0.disableKeyguard(o.getApplicationContext());
                                o.callwakeup = false;
                            }
                            o.unlocked = true;
                        }
                    }
                }
                // Saving the state last lets the next event compare against the one before it.
                o.lastphonestate = state;
                break;
            default:
                UploadDataProviders$2 ot = (UploadDataProviders$2) mCallBack;
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    // The auth screen takes no further action here
                    NXPAuthConfirmActivity no = (NXPAuthConfirmActivity) ot.val$fd;
                }
                break;
        }
    }
}
