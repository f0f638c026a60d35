package com.callalin.core.util.NXCrypto;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.util.CipherUtil;
import com.callalin.core.util.NXByteUtil;
import com.callalin.core_ktx.core.networking.NXPCryptoType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of Toy request bodies and headers (through CipherUtil) and the hashes the SDK sends.
 */
public class NXCrypto {

    public byte[] encrypt(byte[] data, NXToyCryptoType type, long npsn) {
        return CipherUtil.encrypt(data, toCipherType(type), npsn);
    }

    public byte[] decrypt(byte[] data, NXToyCryptoType type, long npsn) {
        return CipherUtil.decrypt(data, toCipherType(type), npsn);
    }

    private static NXPCryptoType toCipherType(NXToyCryptoType type) {
        if (type == null) {
            return NXPCryptoType.NONE;
        }
        switch (type) {
            case NPSN:
                return NXPCryptoType.PRIVATE;
            case NXCOMSIGNUP:
                return NXPCryptoType.NXCOMSIGNUP;
            case COMMON:
            default:
                return NXPCryptoType.COMMON;
        }
    }

    public static String sha512(byte[] data) {
        try {
            return NXByteUtil.bytesToHexString(MessageDigest.getInstance("SHA-512").digest(data)).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String sha256HexString(String data) {
        if (data == null) {
            return null;
        }
        try {
            return NXByteUtil.bytesToHexString(MessageDigest.getInstance("SHA-256")
                    .digest(data.getBytes(StandardCharsets.UTF_8))).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String encodeHmacSha256ToHexString(String key, String data) {
        return encodeHmacSha256ToHexString(key, data.getBytes(StandardCharsets.UTF_8));
    }

    public static String encodeHmacSha256ToHexString(String key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return NXByteUtil.bytesToHexString(mac.doFinal(data)).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
