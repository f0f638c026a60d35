package kr.co.callalin.npaccount.auth.request.model

import com.callalin.core.util.NXByteUtil
import com.callalin.core_ktx.core.extensions.base64EncodedString

/**
 * The security info body of a Korean platform sign-in: either the login credentials (memType,
 * user id, password, optional business token, e-mail and Turnstile token) or, for an automatic
 * sign-in, only the member number and the Turnstile token; both with the auth and device
 * identifiers.
 */
class NXPKrpcUserSecurityInfoBody(
    private val authIdentifier: String,
    private val deviceIdentifier: String,
) : UserSecurityInfoOptionalBodyInterface {
    private var memType: Int = 0
    private var id: String? = null
    private var passwdChars: CharArray? = null
    private var fbBizToken: String? = null
    private var cfToken: String = ""
    private var email: String? = null
    private var memberSN: Long? = null

    constructor(
        memType: Int, id: String?, passwdChars: CharArray?, fbBizToken: String?,
        authIdentifier: String, deviceIdentifier: String, cfToken: String, email: String?
    ) : this(authIdentifier, deviceIdentifier) {
        this.memType = memType
        this.id = id
        this.passwdChars = passwdChars
        this.fbBizToken = fbBizToken
        this.cfToken = cfToken
        this.email = email
    }

    constructor(authIdentifier: String, deviceIdentifier: String, memberSN: Long, cfToken: String = "") : this(authIdentifier, deviceIdentifier) {
        this.memberSN = memberSN
        this.cfToken = cfToken
    }

    /**
     * The password bytes are wiped once encoded.
     */
    override fun getUserSecurityInfoBody(): HashMap<String, Any> {
        val body = hashMapOf<String, Any>(
            "authIdentifier" to authIdentifier,
            "deviceIdentifier" to deviceIdentifier,
        )
        val memberSN = memberSN
        if (memberSN != null) {
            body["memberSN"] = memberSN
            if (cfToken.isNotEmpty()) body["optional"] = mutableMapOf("cfToken" to cfToken)
            return body
        }
        val passwd = passwdChars?.copyOf()?.let { NXByteUtil.charArrayToBytes(it) } ?: ByteArray(0)
        body["memType"] = memType
        body["userID"] = id ?: ""
        body["passwd"] = passwd.base64EncodedString()
        passwd.fill(0)
        val optional = mutableMapOf<String, String>()
        fbBizToken?.let { optional["fbBizToken"] = it }
        email?.let { optional["email"] = it }
        if (cfToken.isNotEmpty()) optional["cfToken"] = cfToken
        body["optional"] = optional
        return body
    }
}
