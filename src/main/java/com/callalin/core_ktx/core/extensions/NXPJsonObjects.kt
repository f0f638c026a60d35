package com.callalin.core_ktx.core.extensions

import android.util.Base64
import org.json.JSONArray
import org.json.JSONObject

// The object's JSON text, Base64-encoded like String.base64EncodeStr.
fun JSONObject.base64EncodeStr(flag: Int = Base64.NO_WRAP): String {
    return toString().base64EncodeStr(flag)
}

fun JSONArray.base64EncodeStr(flag: Int = Base64.NO_WRAP): String {
    return toString().base64EncodeStr(flag)
}
