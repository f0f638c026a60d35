package com.callalin.nxplay.supersonic;

/**
 * Told when the offer wall screen's attendance request was accepted (NXPSupersonicActivity's
 * requestAttendance, return value 1).
 */
public interface ISupersonicRequestCompleteListener {
    void onComplete();
}
