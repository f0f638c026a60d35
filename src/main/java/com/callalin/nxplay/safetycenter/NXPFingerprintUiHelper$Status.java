package com.callalin.nxplay.safetycenter;

/**
 * The kind of the last fingerprint callback NXPFingerprintUiHelper got: none yet, an error (the
 * sensor stopped), a rejected finger, or a help message.
 */
public enum NXPFingerprintUiHelper$Status {
    FINGERPRINT_DEFAULT,
    FINGERPRINT_ERROR,
    FINGERPRINT_FAIL,
    FINGERPRINT_HELP
}
