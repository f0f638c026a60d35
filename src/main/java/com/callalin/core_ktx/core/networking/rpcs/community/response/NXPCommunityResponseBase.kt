package com.callalin.core_ktx.core.networking.rpcs.community.response

import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

/**
 * Base of the community server's answers. A 2xx answer carries only its data; an error answer is
 * read as NXPError by NXPCommunityRequestManager.
 */
open class NXPCommunityResponseBase : NXPResponse
