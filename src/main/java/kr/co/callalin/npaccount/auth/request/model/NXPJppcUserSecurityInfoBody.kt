package kr.co.callalin.npaccount.auth.request.model

/**
 * The security info body of a Japanese platform sign-in: the provider, its user id, the encrypted
 * member number and the e-mail where given.
 */
class NXPJppcUserSecurityInfoBody(
    private val providerCode: Int,
    private val userId: String?,
    private val encryptedMemberSn: String?,
    private val email: String?,
) : UserSecurityInfoOptionalBodyInterface {

    override fun getUserSecurityInfoBody(): HashMap<String, Any> {
        val optional = mutableMapOf<String, String>()
        email?.let { optional["email"] = it }
        return hashMapOf(
            "providerCode" to providerCode,
            "userID" to (userId ?: ""),
            "memberSN" to (encryptedMemberSn ?: ""),
            "optional" to optional,
        )
    }
}
