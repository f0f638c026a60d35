/*
 * Decides success by comparing a response's errorCode with NXPErrorCode.SUCCESS.
 */
@file:JvmName("NXPResponseBaseKt")

package com.callalin.core_ktx.core.networking.rpcs

import com.callalin.core_ktx.core.NXPErrorCode

fun NXPResponseBase.isSuccess(): Boolean {
   return errorCode == NXPErrorCode.SUCCESS.code
}
