/*
 * Helpers for hex conversion, HMAC-SHA256 signing and AES encryption, all static and without
 * shared state. The hex pair turns bytes into an uppercase string of two digits per byte and back
 * again. The HMAC path keys a SHA-256 MAC with a UTF-8 string and can wrap the digest in Base64.
 * Every public AES entry point ends in the byte-key AES128 method, which picks encryption or
 * decryption from the Cipher mode constant and runs AES/ECB/PKCS5Padding.
 */
package com.callalin.nxplay.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class NXPCrypto {

	/**
	 * A null array returns null and an empty one returns an empty string; each byte becomes two
	 * uppercase digits, so {0x0A, (byte)0xFF} gives "0AFF".
	 */
	public static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder("");

		if (null == bytes) { return null;}
		for(int i = 0; i < bytes.length; i++){
			sb.append( String.format("%02X", bytes[i]) );
		}
		return sb.toString();
	}

	public static byte[] HexStringToBytes(String s) {
		byte[] bytes = new byte[s.length() / 2];
		// j moves twice per pass, once in the charAt call and once in the loop header, so each
		// pass turns one digit pair into byte i; for "0AFF" that is 0x0A, then 0xFF.
		for (int i = 0, j = 0; j < s.length(); i++, j++) {
			int high = Character.digit(s.charAt(j++), 16);
			int low = Character.digit(s.charAt(j), 16);
			bytes[i] = (byte) ((high << 4) + (byte) low);
		}
		return bytes;
	}

	/**
	 * NO_WRAP puts the Base64 text on one line with no trailing newline.
	 */
	public static String encHmacSha256ToBase64String(String secret, String data) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
		byte[] digestByte = encHmacSha256(secret, data);
		String value = Base64.encodeToString(digestByte, Base64.NO_WRAP);
		return value;

	}

	/**
	 * A null secret or null data returns null without throwing; both strings are encoded as UTF-8,
	 * so the same inputs always give the same 32-byte digest.
	 */
	public static byte[] encHmacSha256(String secret, String data) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
		if (null == secret || null == data) { return null; }
		try {

			SecretKeySpec signingKey = new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256");

			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(signingKey);

			byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));

			return rawHmac;

		} catch (NoSuchAlgorithmException e) {
			// Each catch prints the stack trace and rethrows the same exception, so callers still
			// see the failure.
			e.printStackTrace();
			throw e;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw e;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public static byte[] AES128(byte[] keyByte, byte[] data, int cipherType) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		// Returns null without building a cipher for a null key, null data or a mode other than
		// encrypt or decrypt.
		if (null == keyByte || null == data || (cipherType != Cipher.ENCRYPT_MODE && cipherType != Cipher.DECRYPT_MODE)) { return null;}
		try {

			// The key is always 16 bytes. A longer key keeps only its first 16 bytes, and a 5-byte
			// key becomes those 5 bytes plus 11 zero bytes.
			byte[] keyData = new byte[16];
			System.arraycopy(keyByte, 0, keyData, 0, Math.min(keyByte.length, 16));

			SecretKeySpec key = new SecretKeySpec(keyData, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

			cipher.init(cipherType, key);
			// With PKCS5 padding, encrypting 20 bytes gives 32. Decrypting needs a multiple of 16
			// bytes that ends in valid padding, or it throws.
			byte[] encData = cipher.doFinal(data);

			return encData;

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			throw e;
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
			throw e;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			throw e;
		} catch (BadPaddingException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * The string key is taken as its UTF-8 bytes before the 16-byte cut, so the cut counts bytes,
	 * not characters.
	 */
	private static byte[] AES128(String key, byte[] data, int cipherType) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		return AES128(key.getBytes("UTF-8"), data, cipherType);
	}

	public static byte[] AES128Encrypt(String key, byte[] data) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		return AES128(key, data, Cipher.ENCRYPT_MODE);
	}

	public static byte[] AES128Encrypt(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		return AES128(key, data, Cipher.ENCRYPT_MODE);
	}

	public static byte[] AES128Decrypt(String key, byte[] data) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		return AES128(key, data, Cipher.DECRYPT_MODE);
	}

	public static byte[] AES128Decrypt(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		return AES128(key, data, Cipher.DECRYPT_MODE);
	}

}
