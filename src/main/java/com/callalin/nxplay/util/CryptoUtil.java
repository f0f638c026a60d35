package com.callalin.nxplay.util;

/**
 * The COMMON crypt type's key form: the server's common key is hex (/commonkey.nx), and what it
 * encrypts (an account password) goes out as hex of the AES-128 result, as NXRetrofitAPI does for
 * COMMON requests.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    public static byte[] decodeKey(String hexKey) {
        return NXPCrypto.HexStringToBytes(hexKey);
    }

    public static String encrypt(byte[] key, byte[] data) throws Exception {
        return NXPCrypto.bytesToHexString(NXPCrypto.AES128Encrypt(key, data));
    }
}
