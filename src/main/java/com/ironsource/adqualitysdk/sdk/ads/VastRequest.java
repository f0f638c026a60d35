/*
 * Sends a JSON request over HttpURLConnection and wraps the reply in a Response2 holding the
 * status code, body, status message and elapsed milliseconds. sendRequest opens the connection
 * with openConnection. When isFit is set, sendVastRequest builds an encrypted, gzipped envelope
 * and stores the per-request key in the shared decoder's cache; if it fails or returns nothing,
 * compressBody signs the JSON and gzips it when it is long. The body is written, then readResponse
 * reads the reply: through the decoder when a request id is present and the status is 200,
 * otherwise as plain text. The shared SdkContainer.instance.decoder and its cache link sending to
 * reading, and every request property must be set before connect.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kr.co.dorlaro.coviad.VastParser;

import org.json.JSONObject;

/**
 * Holds only static helpers; being abstract, it cannot be instantiated directly.
 */
public abstract class VastRequest {
    public static final String TAG = StringFog.decrypt("", "");

    /**
     * Returns null instead of throwing when any step fails. A failure on the isFit path does not
     * abort the request; it falls back to the plain signed body.
     */
    public static Response2 sendRequest(JSONObject json, String url, AdUnit2 adUnit, final Context context, final boolean isFit) {
        HttpURLConnection connection = null;
        String xmlText = null;
        byte[] jsonCompressed = null;
        long currentTimeMillis;

        try {
            connection = openConnection(url);
            if (isFit) {
                try {
                    VastParser vastResult = sendVastRequest(connection, json, url, adUnit, context);
                    // The text taken from the result is later handed to readResponse, where a
                    // non-null value selects the decoder path.
                    if (vastResult != null) {
                        jsonCompressed = (byte[]) vastResult.vastAd;
                        xmlText = (String) vastResult.xmlText;
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, TAG, StringFog.decrypt("", "") + e.getMessage(), false);
                    // Both values are cleared so a partial result is not used, and the plain body
                    // below is built instead.
                    xmlText = null;
                    jsonCompressed = null;
                }
            }
            if (jsonCompressed == null) {
                jsonCompressed = compressBody(connection, json);
            }

            String constantsValue = Constants.VALUE;
            // Timing uses elapsedRealtime, which is monotonic, so wall-clock changes cannot skew
            // the measured duration.
            currentTimeMillis = SystemClock.elapsedRealtime();
            // Request properties set by compressBody or sendVastRequest must already be in place,
            // because HttpURLConnection rejects new request properties once connected.
            connection.connect();

            try (DataOutputStream localDataOutputStream = new DataOutputStream(connection.getOutputStream())) {
                localDataOutputStream.write(jsonCompressed);
                localDataOutputStream.flush();
            }

            String body = readResponse(connection, xmlText);

            // The status is read after the body; readResponse has already caused the exchange to
            // complete.
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            // Only connections with status 400 or above are disconnected; others are left as they
            // are.
            if (responseCode >= 400) {
                connection.disconnect();
            }
            return new Response2(responseCode, body, responseMessage, SystemClock.elapsedRealtime() - currentTimeMillis);
        } catch (Throwable error) {
            Logger.log(TAG, TAG, StringFog.decrypt("", "") + error.getLocalizedMessage(), error, null, false);
            return null;
        }
    }

    /**
     * The threshold counts characters of the signed string, not bytes. For example, a
     * 300-character string gets the extra header and a gzipped body, while a 200-character one is
     * sent uncompressed.
     */
    public static byte[] compressBody(HttpURLConnection connection, JSONObject json) throws UnsupportedEncodingException {
        String jsonString = signJson(json);
        byte[] bytes = jsonString.getBytes(StringFog.decrypt("", ""));

        if (jsonString.length() > 256) {
            // The header is set before compressing and always before sendRequest connects, so it
            // is part of the request.
            connection.setRequestProperty(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            GZIPOutputStream gzip = null;
            try {
                try {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    gzip = new GZIPOutputStream(buffer);
                    gzip.write(bytes);
                    gzip.flush();
                    gzip.close();
                    return buffer.toByteArray();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } catch (Throwable error) {
                if (gzip != null) {
                    try {
                        gzip.close();
                    } catch (Exception ignored) {
                    }
                }
                throw error;
            }
        }
        return bytes;
    }

    /**
     * Builds the signed text by cutting the JSON before its final brace, appending the signature
     * fields, then closing it again. If the MAC step fails, a null signature is appended instead
     * of aborting.
     */
    public static String signJson(JSONObject json) {
        String jsonString = json.toString();
        String signingTag = SigningKeys.SIGNING_TAG;
        String[] str = new String[2];

        Mac mac;
        try {
            mac = Mac.getInstance(new String(new char[]{}));
            mac.init(new SecretKeySpec(SigningKeys.SECRET.getBytes(StringFog.decrypt("", "")), mac.getAlgorithm()));
            // The MAC input has every space and newline removed, including those inside string
            // values, so {"a":"b c"} is signed as {"a":"bc"}; a verifier must strip the text the
            // same way.
            str[1] = ErrorReporter.encode(mac.doFinal(jsonString.replaceAll(" ", "").replaceAll("\n", "").getBytes(StringFog.decrypt("", ""))));
        } catch (Exception e) {
            Logger.error(SigningKeys.SIGNING_TAG, StringFog.decrypt("", "") + e.getLocalizedMessage());
            str[1] = null;
        }
        // Everything up to the last closing brace, followed by the signature
        StringBuilder builder = new StringBuilder(jsonString.substring(0, jsonString.lastIndexOf(125)));
        ErrorReporter.appendAll(builder, "", "", str[1]);
        return ErrorReporter.appendAndBuild(builder, "", "");
    }

    /**
     * Makes a request with no body. getInputStream inside readResponse connects implicitly, so
     * timing starts just before it.
     */
    public static Response2 fetchUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(StringFog.decrypt("", ""));

            String constantsValue = Constants.VALUE;
            long currentTimeMillis = SystemClock.elapsedRealtime();
            String body = readResponse(connection, null);
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            if (responseCode >= 400) {
                connection.disconnect();
            }
            return new Response2(responseCode, body, responseMessage, SystemClock.elapsedRealtime() - currentTimeMillis);
        } catch (Throwable error) {
            Logger.log(TAG, TAG, StringFog.decrypt("", "") + error.getLocalizedMessage(), error, null, false);
            return null;
        }
    }

    /**
     * A non-null str requires the shared decoder; without it nothing is read and null is returned.
     * Only a 200 status goes through the decoder. Other statuses, or an IOException while
     * checking, fall through to reading plain text.
     */
    public static String readResponse(HttpURLConnection conn, String str) {
        String result = null;
        if (str != null) {
            ResponseDecoder responseDecoder = SdkContainer.instance.decoder;
            if (responseDecoder == null) {
                Logger.warn(TAG, StringFog.decrypt("", "") + str);
                return null;
            }

            try {
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    result = readDecodedBody(conn, str, responseDecoder);
                    if (result == null) {
                        Logger.warn(TAG, StringFog.decrypt("", ""));
                        return null;
                    }
                    return result;
                }
            } catch (IOException e) {
                Logger.warn(TAG, TAG, StringFog.decrypt("", "") + e.getMessage(), false);
            }
        }

        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = conn.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuffer responseBuffer = new StringBuffer();
            String line;
            // Line terminators are dropped and lines are rejoined with '\r', so "a\nb\n" becomes
            // "a\rb".
            while ((line = bufferedReader.readLine()) != null) {
                if (responseBuffer.length() > 0) {
                    responseBuffer.append('\r');
                }
                responseBuffer.append(line);
            }
            result = responseBuffer.toString();
        } catch (Throwable error) {
            Logger.log(TAG, TAG, StringFog.decrypt("", ""), error, null, false);
        } finally {
            closeQuietly(inputStream);
            closeQuietly(bufferedReader);
        }
        return result;
    }

    /**
     * Reads the whole body in 64 KiB chunks. The buffer is presized from Content-Length when it is
     * positive, since the length is -1 when unknown. The bytes are then decoded using the request
     * id. Any failure yields null.
     */
    public static String readDecodedBody(HttpURLConnection conn, String req, ResponseDecoder decoder) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = conn.getInputStream();
            int contentLength = conn.getContentLength();
            int initialCapacity = contentLength > 0 ? contentLength : 65536;
            byteArrayOutputStream = new ByteArrayOutputStream(initialCapacity);

            byte[] buf = new byte[65536];
            while (true) {
                int read = inputStream.read(buf);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buf, 0, read);
            }

            byte[] decoded = decoder.decode(byteArrayOutputStream.toByteArray(), req);
            if (decoded == null) {
                Logger.warn(TAG, StringFog.decrypt("", ""));
                return null;
            }
            return new String(decoded, StringFog.decrypt("", ""));
        } catch (Throwable error) {
            Logger.warn(TAG, StringFog.decrypt("", "") + error.getMessage());
            Logger.log(TAG, TAG, StringFog.decrypt("", ""), error, null, false);
            return null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    /**
     * Null is ignored and close errors are swallowed, so cleanup in finally blocks cannot replace
     * an earlier result or exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Only configures the connection and does not connect. It allows 60 seconds each to connect
     * and to read, and enables output so sendRequest can write a body.
     */
    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(StringFog.decrypt("", ""));
        conn.setRequestProperty(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        conn.setUseCaches(false);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setConnectTimeout(60000);
        conn.setReadTimeout(60000);
        return conn;
    }

    /**
     * Returns null when the ad unit, context, id, endpoint or decoder is missing. It throws
     * RuntimeException only when the crypto steps fail, which sendRequest catches and handles by
     * falling back.
     */
    public static VastParser sendVastRequest(HttpURLConnection conn, JSONObject body, String urlStr, AdUnit2 adUnit, Context context) throws UnsupportedEncodingException {
        if (adUnit == null || context == null) {
            Logger.log(TAG, TAG, "" + "" + StringFog.decrypt("", ""), null, null, true);
            return null;
        }

        // The primary id wins whenever it is non-empty; the fallback is used only otherwise.
        String adUnitId = "";
        if (!TextUtils.isEmpty(adUnit.id)) {
            adUnitId = adUnit.id;
        } else if (adUnit.fallbackId != null) {
            adUnitId = adUnit.fallbackId;
        }

        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            Logger.log(TAG, TAG, "" + "" + StringFog.decrypt("", ""), null, null, true);
            return null;
        }

        // Last path segment of the request URL
        String endpoint = null;
        try {
            if (urlStr != null && !urlStr.isEmpty()) {
                String path = new URL(urlStr).getPath();
                if (path != null && !path.isEmpty()) {
                    // After the pattern replacement, only the text after the last '/' is kept. For
                    // example, "/a/b/vast" gives "vast", while "/a/" gives an empty string and so
                    // null.
                    endpoint = path.replaceFirst(StringFog.decrypt("", ""), "");
                    int offset = endpoint.lastIndexOf('/');
                    if (offset >= 0) {
                        endpoint = endpoint.substring(offset + 1);
                    }
                    if (endpoint.isEmpty()) {
                        endpoint = null;
                    }
                }
            }
        } catch (MalformedURLException e) {
            endpoint = null;
        }

        ResponseDecoder decoder;
        if (endpoint == null || (decoder = SdkContainer.instance.decoder) == null) {
            return null;
        }

        // A fresh request id per call is bound into the associated data and keys the cache entry
        // used to decode the matching response.
        String requestId = UUID.randomUUID().toString();
        byte[] jsonBytes = signJson(body).getBytes(StringFog.decrypt("", ""));
        ResponseBody2 responseBody = decoder.responseBody;
        EnvelopeCipher cipher = decoder.cipher;
        byte[] encryptionKey;
        byte[] version;

        try {
            byte[] data = cipher.keys.generate();

            KeyParams keyParams = cipher.nonces.createParams();
            byte[] ivBytes = new byte[12];

            CryptoUtils cryptoUtils = cipher.nonces;
            // Fills the 12-byte nonce with random bytes from the nonce helper's random source.
            cryptoUtils.random.nextBytes(ivBytes);

            long timestamp = System.currentTimeMillis();
            // Unlike compressBody, this path gzips any non-empty body regardless of size. finish
            // is called inside try-with-resources so the trailer is written before the bytes are
            // taken.
            if (jsonBytes.length != 0) {
                ByteArrayOutputStream compressedStream = new ByteArrayOutputStream(jsonBytes.length);
                try (GZIPOutputStream gzipStream = new GZIPOutputStream(compressedStream)) {
                    gzipStream.write(jsonBytes);
                    gzipStream.finish();
                }
                jsonBytes = compressedStream.toByteArray();
            }

            encryptionKey = CryptoUtils.deriveKey(keyParams.key, data);
            byte[] headerData = CryptoUtils.HEADER;
            // The associated data is HEADER followed by the bytes 0, 1 and 2. For example, a
            // 4-byte header gives 7 bytes.
            byte[] aadData = new byte[headerData.length + 3];

            System.arraycopy(headerData, 0, aadData, 0, headerData.length);
            aadData[headerData.length] = 0;
            aadData[headerData.length + 1] = 1;
            aadData[headerData.length + 2] = 2;

            byte[] iv = CryptoUtils.seal(encryptionKey, ivBytes, aadData);

            byte[] bytes = cipher.buildAssociatedData(endpoint, requestId, timestamp, responseBody);

            EncryptedPayload encryptedPayload = CryptoUtils.encrypt(iv, ivBytes, jsonBytes, bytes);

            // The envelope carries the timestamp, nonce, key parameters' iv, associated data and
            // ciphertext, so the receiver can rebuild each crypto input.
            version = EnvelopeCipher.buildEnvelope(timestamp, ivBytes, keyParams.iv, bytes, encryptedPayload.bytes);
        } catch (Exception e) {
            throw new RuntimeException(StringFog.decrypt("", ""), e);
        }

        long extractTime = System.currentTimeMillis();
        // Storing the derived key under the request id lets the decoder find it when the matching
        // response arrives.
        CachedEntry cachedEntry = new CachedEntry(requestId, extractTime, encryptionKey);

        // Drop entries older than the cache TTL before storing the new one
        ResponseCache responseCache = decoder.cache;
        long currentTimeMillis = System.currentTimeMillis();
        Iterator<? extends Map.Entry<String, CachedEntry>> iter = responseCache.entries.entrySet().iterator();
        while (iter.hasNext()) {
            // Age is compared with a strict greater-than. With a ttl of 60000, an entry 61000 ms
            // old is removed, while one exactly 60000 ms old is kept.
            if (currentTimeMillis - iter.next().getValue().timestamp > responseCache.ttl) {
                iter.remove();
            }
        }

        responseCache.entries.put(cachedEntry.id, cachedEntry);

        // These headers are set here because compressBody is skipped on this path, and sendRequest
        // connects only after this method returns.
        conn.setRequestProperty(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        conn.setRequestProperty(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        conn.setRequestProperty(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        conn.setDoOutput(true);

        return new VastParser(version, requestId, 12);
    }
}
