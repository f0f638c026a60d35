package com.callalin.core_ktx.auth

import com.callalin.core_ktx.core.utils.ExcludeFromDocs

/**
 * The auth flow steps NXPAuth.sendAuthFlowLog records; value is what the log's "toyauthflow"
 * carries.
 */
@ExcludeFromDocs
enum class NXPAuthFlowType(val value: String) {
    GET_USER_SECURITY_INFO("getUserSecurityInfo"),
    GET_SERVICE_LIST_BY_USER("getServiceListByUser"),
    ISSUE_WEB_TOKEN("issueWebToken"),
    UPDATE_PRIMARY_PLATFORM("updatePrimaryPlatform"),
}
