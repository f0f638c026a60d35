package com.callalin.core_ktx.auth.terms

import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential
import com.callalin.core.requestpostman.request.NXToyRequest
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.platform.auth.NXPUpdatedUser
import kr.co.callalin.npaccount.auth.request.NXPAgreeTermsWithTicketRequest
import kr.co.callalin.npaccount.auth.request.NXPAgreeTermsWithoutUpdateToyTokenRequest
import kr.co.callalin.npaccount.auth.request.NXPGetTermsListByGameTokenRequest
import kr.co.callalin.npaccount.auth.request.NXToyAgreeTermsRequest
import kr.co.callalin.npaccount.auth.request.NXToyGetTermsListRequest
import kr.co.callalin.npaccount.auth.result.NXPAgreeTermsWithoutUpdateToyTokenResult
import kr.co.callalin.npaccount.auth.result.NXPTermsListByGameTokenResult
import kr.co.callalin.npaccount.auth.result.NXToyAgreeTermResult
import kr.co.callalin.npaccount.auth.result.NXToyTermsListResult

@Suppress("unused", "KotlinConstantConditions")
object NXPTerms {
    // Terms Fetching
    // - 약관 조회
    enum class TermsMethod(val value: String) {
        // Fetch Terms from App
        APP("app"),
        // Fetch Terms from Baseplate
        BASEPLATE("baseplate")
    }

    /**
     * Retrieves the terms list.
     * The query method can be selected through methods, but currently it defaults to the baseplate method.
     * @param method The query method. The default value is [BASEPLATE].
     *        The method parameter should be one of APP or BASEPLATE.
     * @param callback A callback function that receives the terms list or error information
     *        Upon retrieval completion, the results are provided through the following callback parameters:
     *        callback(termsList, nxpError)
     * On completion, the terms list and errors can be received through the corresponding callback.
     */
    fun fetchTermsList(method: TermsMethod = TermsMethod.BASEPLATE, callback: (List<NXToyTerm>?, NXPError?) -> Unit) {
        // The enum's string value, "app" or "baseplate", is what the request receives.
        NXToyRequestPostman.getInstance().postRequest(NXToyGetTermsListRequest(method.value)) { result ->
            fetchTermsListResult(callback, result)
        }
    }
    private fun fetchTermsListResult(function: (List<NXToyTerm>?, NXPError?) -> Unit, result: NXToyResult) {
        // A result of another type is still reported through the callback as an error built from
        // its own error fields.
        if (result is NXToyTermsListResult) {
            if (result.errorCode == AuthErrorCode.Success.value) {
                // On success the error argument is null; on any failure the list argument is null.
                function(result.result.terms, null)
            } else {
                function(null, NXPError(result.errorCode, result.errorText, result.errorDetail))
            }
        } else {
            function(null, NXPError(result.errorCode, result.errorText, result.errorDetail))
        }
    }
    private fun fetchTermsListByGameTokenResult(function: (List<NXToyTerm>?, NXPError?) -> Unit, result: NXToyResult) {
        if (result is NXPTermsListByGameTokenResult) {
            if (result.errorCode == AuthErrorCode.Success.value) {
                // This path returns the termsAgree field, unlike the app or baseplate path, which
                // returns terms.
                function(result.result.termsAgree, null)
            } else {
                function(null, NXPError(result.errorCode, result.errorText, result.errorDetail))
            }
        } else {
            function(null, NXPError(result.errorCode, result.errorText, result.errorDetail))
        }
    }


    /**
     * Retrieves the terms list.
     * This method uses the terms API which requires a game token.
     * @param authRequestCredential An [NXPAuthRequestCredential] instance containing the authentication information
     * @param callback A callback function that receives the terms list or error information
     *        Upon retrieval completion, the results are provided through the following callback parameters:
     *        callback(termsList, nxpError)
     * On completion, the terms list and errors can be received through the corresponding callback.
     */
    @JvmStatic
    fun fetchTermsList(authRequestCredential: NXPAuthRequestCredential, callback: (List<NXToyTerm>?, NXPError?) -> Unit) {
        // Results are routed to the game-token handler, which expects
        // NXPTermsListByGameTokenResult.
        NXToyRequestPostman.getInstance().postRequest(NXPGetTermsListByGameTokenRequest(authRequestCredential)) { result ->
            fetchTermsListByGameTokenResult(callback, result)
        }
    }
    // - 약관 조회
    // Terms Fetching


    // Terms Agreement
    // - 약관 동의
    /**
     * Agrees to the terms.
     * @param termsList The list of terms to agree to.
     * @param ticket An optional ticket value. When it is null or empty, the session credential is used instead.
     * @param iivKey An optional IIV key value.
     * @param callback A callback function that receives the npToken or error information
     *        Upon completion of the agree action, the results are provided through the following callback parameters:
     *          callback(npToken, NXPError)
     * When the agree action is completed, the npToken and errors can be received through the corresponding callback.
     */
    @JvmStatic
    fun agree(
        termsList: List<NXToyTerm>,
        ticket: String?,
        iivKey: String?,
        callback: (String?, NXPError?) -> Unit
    ) {
        // The credential is read once, before posting, and reused in the callback, so its guid
        // drives the phone flag reset even when the ticket path is taken.
        val authRequestCredential = NXToySessionManager.getInstance().getAuthRequestCredential()
        val request: NXToyRequest
        // An empty ticket counts as no ticket and falls back to the session credential request.
        if (!ticket.isNullOrEmpty()) {
            val uuid = NXToyCommonPreferenceController.getInstance().getUUID()
            request =
                NXPAgreeTermsWithTicketRequest(ticket, uuid, iivKey, termsList)
        } else {
            request = NXToyAgreeTermsRequest(authRequestCredential, termsList, iivKey)
        }

        NXToyRequestPostman.getInstance().postRequest(request) { result ->
            val agreeResult = result as NXToyAgreeTermResult
            if (agreeResult.errorCode == AuthErrorCode.Success.value) {
                // A null guid becomes an empty string, which skips the phone number flag reset
                // below.
                val guid = authRequestCredential.getGuid() ?: ""

                if (guid.isNotEmpty()) {
                    resetPhoneNumberFlag(guid)
                }

                // On success the callback gets the npToken, and the phone flag has already been
                // set by then.
                callback.invoke(agreeResult.result.npToken, null)
            } else {
                callback.invoke(null, NXPError(agreeResult.errorCode, agreeResult.errorText, agreeResult.errorDetail))
            }
        }
    }
    /**
     * Reset phone number flag.
     * @param guid the guid of the request credential
     */
    private fun resetPhoneNumberFlag(guid: String) {
        // The flag is stored per guid and set to true after every successful agree.
        NXToyCommonPreferenceController.getInstance().setPhoneNumberFlag(guid, true)
    }

    /**
     * Agrees to the terms without updating the toy token.
     * @param termsList The list of terms to agree to.
     * @param callback A callback function that receives the npToken or error information
     *        Upon completion of the agree action, the results are provided through the following callback parameters:
     *          callback(npToken, NXPError)
     * When the agree action is completed, the npToken and errors can be received through the corresponding callback.
     */
    fun agreeTermsWithoutUpdateToyToken(termsList: List<NXToyTerm>, callback: ((String?, NXPError?) -> Unit)? = null) {
        NXToyRequestPostman.getInstance().postRequest(
            NXPAgreeTermsWithoutUpdateToyTokenRequest(termsList)
        ) { result ->
            val agreeResult = result as NXPAgreeTermsWithoutUpdateToyTokenResult
            // The session is updated before the callback runs, so a callback that reads the
            // session sees the new npToken and login terms.
            if (agreeResult.errorCode == AuthErrorCode.Success.value) {
                // The updated user carries the caller's terms list, not a list returned by the
                // server.
                val updatedUser = NXPUpdatedUser.Builder()
                    .setLoginTermsList(termsList)
                    .setNpToken(agreeResult.result.npToken)
                    .build()
                NXToySessionManager.getInstance().onUpdateUser(updatedUser)
            }

            // This repeats the success check so the callback runs after the session update, and
            // runs on failure too.
            if (agreeResult.errorCode == AuthErrorCode.Success.value) {
                // The callback is optional; when it is null, a successful agree still updates the
                // session.
                callback?.invoke(agreeResult.result.npToken, null)
            } else {
                callback?.invoke(null, NXPError(agreeResult.errorCode, agreeResult.errorText, agreeResult.errorDetail))
            }
        }
    }
}
// - 약관 동의
// - Terms Agreement
