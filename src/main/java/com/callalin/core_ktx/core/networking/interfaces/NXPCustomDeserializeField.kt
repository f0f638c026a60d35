package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.utils.NXPJsonUtil

/**
 * A rule that renames the top-level fields of a server's JSON answer to the names the client's
 * classes read (e.g. a server's "message" to NXPError's "errorText"). The default renames nothing.
 */
interface NXPCustomDeserializeField {
    /** Server field name to client field name. */
    val customFields: Map<String, String>
        get() = emptyMap()
}

/**
 * Returns [json] with the fields of [rule] renamed; a field whose new name is already present is
 * left as it is. The text is returned unchanged when the rule is empty or the text is no JSON
 * object.
 */
fun convertCustomDeserializeFieldIfNeeded(json: String, rule: NXPCustomDeserializeField): String {
    if (rule.customFields.isEmpty()) return json
    val jsonObject = NXPJsonUtil.fromJsonString(json) ?: return json
    rule.customFields.forEach { (from, to) ->
        if (jsonObject.has(from) && !jsonObject.has(to)) {
            jsonObject.add(to, jsonObject.remove(from))
        }
    }
    return jsonObject.toString()
}
