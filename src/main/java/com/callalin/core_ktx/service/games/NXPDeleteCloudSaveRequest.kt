package com.callalin.core_ktx.service.games

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.utils.ExcludeFromDocs

/** Deletes one save of the signed-in user. */
@ExcludeFromDocs
class NXPDeleteCloudSaveRequest(fileKey: String) : NXPCloudSaveRequestBase(fileKey) {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.DELETE
}
