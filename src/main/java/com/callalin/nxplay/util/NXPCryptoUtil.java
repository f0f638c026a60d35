package com.callalin.nxplay.util;

/**
 * Encrypts a form value for the account server with the app's request crypto (NXPCrypto's
 * AES-128, ECB/PKCS5, key bytes zero-padded to 16) under the key its caller names, as hex text.
 */
public final class NXPCryptoUtil {

    private NXPCryptoUtil() {
    }

    public static String encrypt(String key, String text) throws Exception {
        return NXPCrypto.bytesToHexString(NXPCrypto.AES128Encrypt(key, text.getBytes("UTF-8")));
    }
}
