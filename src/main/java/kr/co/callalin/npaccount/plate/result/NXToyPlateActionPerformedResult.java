package kr.co.callalin.npaccount.plate.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** A base plate button's meta, handed to the game (tagged PlateButtonClick). */
public class NXToyPlateActionPerformedResult extends NXToyResult {
    public String result;
}
