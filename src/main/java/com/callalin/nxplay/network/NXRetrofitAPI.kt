/*
 * Sends JSON, raw-byte or multipart requests through the shared Retrofit API service and delivers
 * each reply to a listener as a typed result. request turns a map into JSON with Gson and encrypts
 * it according to the CRYPTTYPE fixed at construction. All three request methods attach the same
 * headers and enqueue the call asynchronously. Every reply goes through postProcess, which
 * decrypts the body with that same CRYPTTYPE, checks for an errorCode field, fills a fresh result
 * instance and calls onComplete or onError. Transport failures go through postFailure instead.
 * Only request encrypts its body, but every reply is decrypted.
 */
package com.callalin.nxplay.network

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.fsn.cauly.Y.a2
import com.google.gson.Gson
import com.callalin.nxplay.R
import com.callalin.nxplay.entity.NXPErrorResult
import com.callalin.nxplay.util.NXPNativeUtil
import com.callalin.nxplay.util.NXPPrefCtl
import java.nio.charset.StandardCharsets
import java.util.Locale
import javax.crypto.Cipher
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The result class needs a no-argument constructor, because each reply creates its instance by
 * reflection. The crypt type applies both to the outgoing body of request and to every reply,
 * whichever request method sent it.
 */
class NXRetrofitAPI<T : NXPAPIResult>(private val mContext: Context, resultClass: Class<T>, cryptType: CRYPTTYPE) {

    private val mResultClass: Class<T>
    private val mPref: NXPPrefCtl
    private val mCryptType: CRYPTTYPE

    /**
     * NONE passes bytes through unchanged. COMMON uses the hex-decoded common key from preferences
     * as the key bytes. UDID uses the UTF-8 bytes of the cached UDID.
     */
    enum class CRYPTTYPE {
        NONE, COMMON, UDID
    }

    /**
     * Adds no members of its own; it fixes the listener type that every request method accepts.
     */
    interface NXAPIListener<T : NXPAPIResult> : NXRetrofitAPIListener<T> {
        /**
         * API 호출 성공 결과를 받을 콜백.
         */
        // fun onComplete(result: T), declared in NXRetrofitAPIListener

        /**
         * API 호출 오류 결과를 받을 콜백.
         * 다음과 같은 경우 호출된다.
         * 1. NXPAPIResult 오류
         * 2. JSonException (json 파싱 오류)
         * 3. 네트워크 오류
         * 4. count, errorCode
         *
         * @param errorCode      에러코드.
         * @param errorText      에러메시지.
         * @param resultInstance NXPAPIResult.
         */
        // fun onError(errorCode: Int, errorText: String, resultInstance: T?, exception: Exception), declared in NXRetrofitAPIListener
    }

    /**
     * Listener in the success/error/finished form: onSuccess for errorCode 0, onError with the
     * error's code and texts (the server's, or the network's), and onFinished after either.
     */
    abstract class NXRetrofitCallback<T : NXPAPIResult> : NXAPIListener<T> {
        abstract fun onSuccess(body: T)
        abstract fun onError(errorResult: NXPErrorResult, t: Throwable)
        abstract fun onFinished()

        /**
         * onSuccess runs before onFinished, and the error path below keeps the same order, so
         * onFinished is called exactly once per delivered outcome.
         */
        override fun onComplete(result: T) {
            onSuccess(result)
            onFinished()
        }

        /**
         * The exception's message becomes the third NXPErrorResult field; for a server error that
         * is the reply's errorMessage text.
         */
        override fun onError(errorCode: Int, errorText: String, resultInstance: T?, exception: Exception) {
            onError(NXPErrorResult(errorCode, errorText, exception.message), exception)
            onFinished()
        }
    }

    /**
     * Listener in the single-callback form: onSuccess gets the parsed result, also for a server
     * error code (the result then says it did not succeed); a network or parse error, which leaves
     * no result, calls nothing.
     */
    abstract class SoapAPICallback : NXAPIListener<NXPAPIResult> {
        abstract fun onSuccess(obj: Any)

        override fun onComplete(result: NXPAPIResult?) {
            if (result != null) onSuccess(result)
        }

        override fun onError(errorCode: Int, errorText: String?, resultInstance: NXPAPIResult?, exception: Exception?) {
            if (resultInstance != null) onSuccess(resultInstance)
        }
    }

    /**
     * A new instance is created on each read, so every reply gets its own result object. If
     * reflection fails, this yields null, and the non-null assertion in postProcess then throws
     * into its catch branch.
     */
    private val resultClass: T?
        get() {
            return try {
                mResultClass.newInstance()
            } catch (e: Exception) {
                null
            }
        }

    /**
     * A null map is serialized as an empty map, so the body is {} rather than null.
     */
    private fun changeStringArgs(requestData: Map<String, *>?): String {
        var tempData = requestData
        if (tempData == null) {
            tempData = HashMap<String, Any?>()
        }

        val gson = Gson()
        val json = gson.toJson(tempData)

        return json
    }

    /**
     * The headers are rebuilt for every request, so a token stored between calls is used by the
     * next call. accessToken and playID are sent only when their stored values are non-empty.
     */
    private fun createRequestHeader() : HashMap<String, String> {
        val header = HashMap<String, String>()

        val locale = Locale.getDefault()
        header["charset"] = "utf-8"
        header["acceptLanguage"] = locale.language
        header["acceptCountry"] = locale.country
        header["Connection"] = "close"
        header["nxpOS"] = "A"
        header["version"] = Build.VERSION.RELEASE
        header["appVersion"] = "4.4.4"

        mPref.getAccessToken().apply {
            if (this.isNotEmpty()) header["accessToken"] = this
        }

        mPref.getPlayID().apply {
            if (this.isNotEmpty()) header["playID"] = this
        }

        return header
    }

    /**
     * If any exception occurs, the input bytes are returned unchanged, so postProcess then reads
     * an undecrypted reply as UTF-8 text.
     */
    private fun decrypt(data: ByteArray): ByteArray {
        try {
            return if (mCryptType == CRYPTTYPE.COMMON) a2.AES128(a2.HexStringToBytes(mPref.getCommonKey()), data, Cipher.DECRYPT_MODE)
            else if (mCryptType == CRYPTTYPE.UDID) a2.AES128(NXPNativeUtil.getCacheUDID(mContext).toByteArray(StandardCharsets.UTF_8), data, Cipher.DECRYPT_MODE)
            else data
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return data
    }

    private fun encrypt(data: ByteArray): ByteArray {
        try {
            // Unlike decrypt, an exception here is rethrown, so the bytes are never sent untransformed.
            return if (mCryptType == CRYPTTYPE.COMMON) a2.AES128(a2.HexStringToBytes(mPref.getCommonKey()), data, Cipher.ENCRYPT_MODE)
            else if (mCryptType == CRYPTTYPE.UDID) a2.AES128(NXPNativeUtil.getCacheUDID(mContext).toByteArray(StandardCharsets.UTF_8), data, Cipher.ENCRYPT_MODE)
            else data
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

        return data
    }

    /**
     * Both paths report NXPAPI_ERROR with no result instance. Only the text differs: the handshake
     * message is used when the failure message names ExtCertPathValidatorException, and the
     * generic failure text is used otherwise.
     */
    private fun postFailure(listener: NXAPIListener<in T>, ex: Throwable) {
        // ExtCertPathValidatorException
        if (ex.message?.contains("ExtCertPathValidatorException") == true) {
            listener.onError(NXPAPI_ERROR, mContext.getString(R.string.toastmsg_handshake_error), null, Exception(ex))
            return
        }

        listener.onError(NXPAPI_ERROR, mContext.getString(R.string.toastmsg_fail), null, Exception(ex))
    }

    /**
     * The checks run in a fixed order. A non-2xx status is reported with its HTTP code before the
     * body is read. Next, the decrypted text must be non-empty (9001) and must contain errorCode
     * (9004). After that come JSON parsing and parseResult. Any exception in these steps is
     * reported with the HTTP status and the parse-error suffix.
     */
    private fun postProcess(requestPath: String, listener: NXAPIListener<in T>, res: Response<ResponseBody>) {
        try {
            if (res.isSuccessful.not()) {
                // 서버응답성공 && (200번대가 아닌) 경우
                listener.onError(res.code(), mContext.getString(R.string.toastmsg_fail), null, Exception("HTTP Status " + res.code()))
                return
            }

            // content 세팅
            val contentData = decrypt(res.body()!!.bytes())
            val content = String(contentData, StandardCharsets.UTF_8)

            if (TextUtils.isEmpty(content)) {
                listener.onError(9001, mContext.getString(R.string.toastmsg_fail), null, Exception("content is zero"))
                return
            }

            // This is a plain substring test on the whole text, not a check of the JSON keys.
            if (content.contains("errorCode").not()) {
                listener.onError(9004, mContext.getString(R.string.toastmsg_fail), null, Exception("not exist errorCode"))
                return
            }

            val jobj = JSONObject(content)
            val errorCode: Int = jobj.getInt("errorCode")

            // The result is parsed even for a non-zero errorCode, so onError can pass it to the
            // listener.
            val result = resultClass
            result!!.parseResult(content, requestPath)

            // Example: errorCode 0 goes to onComplete. errorCode 3 with errorText x and
            // errorMessage y goes to onError(3, "x", result, Exception("y")).
            if (errorCode == 0) {
                listener.onComplete(result)
            } else {
                listener.onError(jobj.getInt("errorCode"), jobj.getString("errorText"), result, Exception(jobj.getString("errorMessage")))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            listener.onError(res.code(), mContext.getString(R.string.toastmsg_fail) + " (" + NXPAPI_JSON_PARSING_ERROR + ")", null, Exception("Json Parsing Exception"))
        }
    }

    /**
     * Encryption runs before the call is built. If it throws, the listener receives NXPAPI_ERROR
     * and nothing is sent.
     */
    fun request(requestPath: String, requestData: Map<String, *>?, listener: NXAPIListener<in T>) {
        val strArgs = changeStringArgs(requestData)

        val encrypted = try {
            encrypt(strArgs.toByteArray())
        } catch (e: Exception) {
            listener.onError(NXPAPI_ERROR, mContext.getString(R.string.toastmsg_fail), null, e)
            return
        }
        // The JSON content type is declared even though the bytes are ciphertext whenever
        // CRYPTTYPE is not NONE.
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), encrypted)
        val header = createRequestHeader()

        val call = NXRetrofit.getInstance().getApiService().callAPI(header, requestPath, requestBody)

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, res: Response<ResponseBody>) {
                postProcess(requestPath, listener, res)
            }

            override fun onFailure(call: Call<ResponseBody>, ex: Throwable) {
                postFailure(listener, ex)
            }
        })
    }

    /**
     * Sends the bytes as given, without encryption, under a media type parsed from an empty
     * string. A null or empty array is refused before any call is made. A null listener still
     * sends the request but ignores both the reply and any failure.
     */
    fun requestByteData(requestPath: String, requestData: ByteArray?, listener: NXAPIListener<in T>?) {
        if (requestData == null || requestData.isEmpty()) {
            listener?.onError(NXPAPI_ERROR, mContext.getString(R.string.toastmsg_fail), null, Exception("데이터가 올바르지 않습니다."))
            return
        }

        val header = createRequestHeader()

        val requestBody = RequestBody.create("".toMediaTypeOrNull(), requestData)
        val call = NXRetrofit.getInstance().getApiService().callAPI(header, requestPath, requestBody)

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, res: Response<ResponseBody>) {
                listener?.let { postProcess(requestPath, it, res) }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                listener?.let { postFailure(it, t) }
            }
        })

    }

    /**
     * The bytes travel as a single form part named file with the given file name. The reply still
     * passes through postProcess, so it is decrypted by CRYPTTYPE like any other.
     */
    fun requestMultipart(requestPath: String, fileName: String?, requestData: ByteArray?, listener: NXAPIListener<in T>?) {
        if (requestData == null || requestData.isEmpty()) {
            listener?.onError(NXPAPI_ERROR, mContext.getString(R.string.toastmsg_fail), null, Exception("데이터가 올바르지 않습니다."))
            return
        }

        val header = createRequestHeader()
        val requestBody = RequestBody.create("multipart/form-data;charset=UTF-8;".toMediaTypeOrNull(), requestData)
        val part = MultipartBody.Part.createFormData("file", fileName, requestBody)

        val call = NXRetrofit.getInstance().getApiService().callMultipart(header, requestPath, part)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, res: Response<ResponseBody>) {
                listener?.let { postProcess(requestPath, it, res) }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                listener?.let { postFailure(it, t) }
            }
        })

    }

    companion object {

        /**
         * Used for network failures, rejected empty payloads and failed request encryption, never for server-supplied codes.
         */
        const val NXPAPI_ERROR = -999999999
        /**
         * Json 파서 에러.
         */
        const val NXPAPI_JSON_PARSING_ERROR = -999999991
    }

    /**
     * mPref holds the preferences instance, so headers and keys are read from the current stored
     * values on every call.
     */
    init {
        mResultClass = resultClass
        mPref = NXPPrefCtl.getInstance(mContext)
        mCryptType = cryptType
    }
}
