/*
 * Builds the request body map for an arena user security info request, keeping member type, ID,
 * password characters, optional tokens and device identifier until getUserSecurityInfoBody turns
 * them into a map. The credential constructor fills the login fields, while the auto sign-in
 * constructor sets only the platform user ID and leaves memType at 0. The password bytes are
 * Base64-encoded into the map and then zero-filled.
 */
package kr.co.callalin.npaccount.auth.request.model

import com.callalin.core.util.NXByteUtil
import com.callalin.core_ktx.core.extensions.base64EncodedString

class NXPArenaUserSecurityInfoBody(private val deviceIdentifier: String) : UserSecurityInfoOptionalBodyInterface {
    private var memType: Int = 0
    private var id: String? = null
    private var passwdChars: CharArray? = null
    /**
     * Built once on first access from a copy of passwdChars, so the caller's array is not
     * converted in place; with no chars it is an empty array, which encodes to an empty string.
     */
    private val passwd : ByteArray by lazy {
        passwdChars?.copyOf()?.let {
            NXByteUtil.charArrayToBytes(it)
        } ?: ByteArray(0)
    }
    private var fbBizToken: String? = null
    private var email: String? = null

    private var platformUserIdForAutoSignIn: String? = null

    constructor(memType: Int, id: String? = null, passwdChars: CharArray?, fbBizToken: String?, deviceIdentifier: String, email : String? = null) : this(deviceIdentifier) {
        this.memType = memType
        this.id = id
        this.fbBizToken = fbBizToken
        this.passwdChars = passwdChars
        this.email = email
    }

    constructor(deviceIdentifier: String, platformUserIdForAutoSignIn: String?) : this(deviceIdentifier) {
        this.platformUserIdForAutoSignIn = platformUserIdForAutoSignIn
    }

    override fun getUserSecurityInfoBody(): HashMap<String, Any> {
        val userID = id ?: ""
        return hashMapOf<String, Any>(
            "memType" to memType,
            "userID" to userID,
            "passwd" to passwd.base64EncodedString(),
            "deviceIdentifier" to deviceIdentifier,
            "optional" to createOptionalInfo())
            .also {
                // Wipe the password bytes once they have been encoded
                passwd.fill(0)
            }

    }

    private fun createOptionalInfo() : Map<String, String> {
        // platformType is always sent; each other key is added only when its field is non-null, so
        // an empty string is still sent.
        val optionalItems : MutableMap<String, String> = mutableMapOf("platformType" to "arena")

        fbBizToken?.run {
            optionalItems["fbBizToken"] = this
        }

        platformUserIdForAutoSignIn?.run {
            optionalItems["platformUserId"] = this
        }

        email?.run {
            optionalItems["email"] = this
        }
        return optionalItems
    }
}
