package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.auth.result.internal.CheckMaintenanceResult;

/** Hears whether the game server is under maintenance. */
public interface NXPCheckMaintenanceListener {
    void onResult(CheckMaintenanceResult result);
}
