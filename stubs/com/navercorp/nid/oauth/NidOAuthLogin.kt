// Stand-in for the Naver Login SDK's token and profile calls (com.navercorp.nid:oauth, not served).
// With no sign-in there is no token: a refresh fails and the profile call answers a failure.
package com.navercorp.nid.oauth

import com.navercorp.nid.profile.NidProfileCallback
import com.navercorp.nid.profile.data.NidProfileResponse

class NidOAuthLogin {
    suspend fun refreshToken(): Boolean = false

    fun callProfileApi(callback: NidProfileCallback<NidProfileResponse>) {
        callback.onFailure(401, "Naver sign-in is not available")
    }
}
