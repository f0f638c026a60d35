package com.fsn.cauly.Y;

import com.callalin.nxplay.util.NXPCrypto;

import org.json.JSONException;
import org.json.JSONObject;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/**
 * Merged short-name helper (release build): the app's crypto helpers, as NXPCrypto holds them.
 * Cases: AES128, HexStringToBytes (NXRetrofitAPI, NXPWebViewActivity, NXPExternalLinkManager);
 * lazy (NXPNexonCashPagerAdapter); makePushJSONObject (NXPExternalLinkActivity, and through
 * com.fsn.cauly.ads.DisplayUtils NXPFirebaseMessagingService); encHmacSha256ToBase64String
 * (NXPAuthConfirmActivity's phone number hash).
 */
public final class a2 {

	private a2() {
	}

	public static byte[] AES128(byte[] keyByte, byte[] data, int cipherType) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return NXPCrypto.AES128(keyByte, data, cipherType);
	}

	public static byte[] HexStringToBytes(String s) {
		return NXPCrypto.HexStringToBytes(s);
	}

	/**
	 * NXPCrypto's HMAC-SHA256 in Base64 under a fixed key. The tree holds no key for it: the key is the
	 * placeholder the account SDK's requests use for theirs.
	 */
	public static String encHmacSha256ToBase64String(String data) throws java.io.UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
		return NXPCrypto.encHmacSha256ToBase64String("HMAC_KEY_PLACEHOLDER", data);
	}

	public static <T> kotlin.Lazy<T> lazy(kotlin.jvm.functions.Function0<? extends T> initializer) {
		return kotlin.LazyKt.lazy(initializer);
	}

	/**
	 * The push part of a Play_PlayerEvent log: the push type and its message. The caller adds
	 * playplayereventid (push_receive or push_click) and sends it.
	 */
	public static JSONObject makePushJSONObject(int pushType, String message) {
		try {
			JSONObject json = new JSONObject();
			json.put("playpushtype", pushType);
			json.put("playpushmessage", message == null ? "" : message);
			return json;
		} catch (JSONException e) {
			return null;
		}
	}
}
