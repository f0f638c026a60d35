package com.callalin.core.requestpostman.constants;

/**
 * How a Toy request body is encrypted: COMMON with the shared key, NPSN keyed by the user's npsn,
 * NXCOMSIGNUP for the sign-up page.
 */
public enum NXToyCryptoType {
    COMMON(1),
    NPSN(2),
    NXCOMSIGNUP(3);

    private final int value;

    NXToyCryptoType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
