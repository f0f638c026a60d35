/*
 * Handles call state before Android 12 through PhoneStateListener. For kind 0 it applies the same
 * rules to NXPRockService as CustomTelephonyCallback, pausing the screen receivers during an
 * off-hook call and restoring them when the call ends. Any other kind only casts owner.
 */
package com.callalin.nxplay.service;

import android.content.ContextWrapper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fsn.cauly.Y.j0;
import com.callalin.nxplay.join.NXPAuthConfirmActivity;

public final class PhoneCallStateListener extends PhoneStateListener {
    public final ContextWrapper owner;

    public final int kind;

    /**
     * getter becomes kind. 0 expects owner to be an NXPRockService.
     */
    public PhoneCallStateListener(ContextWrapper owner, int getter) {
        super();
        kind = getter;
        this.owner = owner;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (kind) {
            case 0:
                NXPRockService o = (NXPRockService) owner;
                // Pausing removes the screen-off receiver, so turning the screen off mid-call does
                // not launch the lock screen.
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    if (o.lastphonestate == TelephonyManager.CALL_STATE_RINGING) {
                        if (!o.unlocked) {  //오픈하지 않았을때만 true로 전환
                            o.callwakeup = true;
                        }
                    }
                    o.pause();
                } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                    //여기서 phone을 해제를 시킬 필요는 없다 왜냐면 통화 연결이 아니기 때문에
                } else {
                    //해제 될 때
                    if (o.lastphonestate != 100) {
                        // Example: ringing, then off-hook with unlocked false, then idle. Off-hook
                        // sets callwakeup and pauses the receivers. Idle reactivates them, calls
                        // j0.disableKeyguard, clears callwakeup and sets unlocked.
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
                // The next event is judged against this saved state.
                o.lastphonestate = state;
                break;
            default:
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    // The auth screen takes no further action here
                    NXPAuthConfirmActivity no = (NXPAuthConfirmActivity) owner;
                }
                break;
        }
    }
}
