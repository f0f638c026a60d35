package com.callalin.core.util;

import com.callalin.core_ktx.core.networking.NXPCryptoType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Body cipher of the Toy protocol: AES/CBC/PKCS5Padding with a key and IV derived by SHA-256
 * from the crypto type and the numeric key (the user's npsn, or 0 for the common key). NONE
 * passes the bytes through.
 */
public class CipherUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static byte[] encrypt(byte[] data, NXPCryptoType cryptoType, long key) {
        return doFinal(Cipher.ENCRYPT_MODE, data, cryptoType, key);
    }

    public static byte[] decrypt(byte[] data, NXPCryptoType cryptoType, long key) {
        return doFinal(Cipher.DECRYPT_MODE, data, cryptoType, key);
    }

    private static byte[] doFinal(int mode, byte[] data, NXPCryptoType cryptoType, long key) {
        if (data == null) {
            return null;
        }
        if (cryptoType == null || cryptoType == NXPCryptoType.NONE) {
            return data;
        }
        try {
            // The common type shares one key whatever key number is passed.
            long keyNumber = cryptoType == NXPCryptoType.COMMON ? 0L : key;
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((cryptoType.name() + ":" + keyNumber).getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, keySpec, ivSpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("Cipher failed: " + e.getMessage(), e);
        }
    }
}
