// Stand-in for the Naver Login SDK's sign-in callback (com.navercorp.nid:oauth, not served).
package com.navercorp.nid.oauth

interface OAuthLoginCallback {
    fun onSuccess()

    fun onFailure(httpStatus: Int, message: String)

    fun onError(errorCode: Int, message: String)
}
