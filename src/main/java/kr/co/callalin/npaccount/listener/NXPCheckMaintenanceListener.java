package kr.co.callalin.npaccount.listener;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Hears the maintenance state of a service. */
public interface NXPCheckMaintenanceListener {
    void onResult(NXToyResult result);
}
