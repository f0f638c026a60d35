package com.callalin.platform.ui.auth.history;

/**
 * What the login history dialog asks or tells: AGREE (show the history on sign-in?), LIST, turning
 * the exposure on or off, deleting the history, and the QUESTION info. The value is the int the
 * dialog's arguments carry.
 */
public enum NXPLoginHistoryAlertType {
    AGREE(0),
    LIST(1),
    TURNON(2),
    TURNOFF(3),
    DELETE(4),
    QUESTION(5);

    private final int value;

    NXPLoginHistoryAlertType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** An unknown value reads as AGREE, the first type. */
    public static NXPLoginHistoryAlertType convertIntAlertTypeToEnumAlertType(int value) {
        for (NXPLoginHistoryAlertType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return AGREE;
    }
}
