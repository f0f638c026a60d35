package kr.co.callalin.npaccount.listener;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Hears each action performed on a plate: a button's meta (PlateButtonClick) or its close (PlateClosed). */
public interface NPPlateListener {
    void onActionPerformedResult(NXToyResult result);
}
