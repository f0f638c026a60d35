/*
 * Keeps headers in a map keyed by the lowercased name, so put replaces any earlier header whose
 * name differs only in case. The stored HttpHeader keeps the name as given. Iteration walks the
 * map's values, and toMap and toJSONObject build flat name-to-value views from them.
 */
package com.naver.ads.network.raw

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.inspector.JSONObjectSerializable
import com.naver.ads.inspector.MapSerializable
import org.json.JSONObject
import java.util.Locale

class HttpHeaders(private val headers: MutableMap<String, HttpHeader> = mutableMapOf()) : Parcelable,
    Iterable<HttpHeader> by headers.values, MapSerializable, JSONObjectSerializable {

    /**
     * Locale.ROOT keeps lowercasing independent of the device locale: "Content-Type" and
     * "CONTENT-TYPE" both become "content-type".
     */
    private fun normalizeName(name: String): String = name.lowercase(Locale.ROOT)

    fun put(name: String, value: String?): HttpHeaders {
        headers[normalizeName(name)] = HttpHeader(name, value)
        return this
    }

    /**
     * Keys are lowercased again because toMap keeps the original names; any JSON failure yields an
     * empty object.
     */
    override fun toJSONObject(): JSONObject = runCatching {
        JSONObject().apply {
            for ((key, value) in toMap()) {
                put(normalizeName(key), value)
            }
        }
    }.getOrDefault(JSONObject())

    // Headers without a value are left out.
    override fun toMap(): Map<String, String> =
        mapNotNull { (name, value) -> value?.let { name to it } }.toMap()

    override fun toString(): String = headers.values.joinToString(", ") { (name, value) -> "$name: $value" }

    override fun describeContents(): Int = 0

    /**
     * The stored HttpHeader values are compared too, so the same key with a differently cased name
     * makes the objects unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpHeaders) return false

        if (headers != other.headers) return false

        return true
    }

    override fun hashCode(): Int = headers.hashCode()

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(headers.size)
        for (header in headers) {
            out.writeString(header.key)
            header.value.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<HttpHeaders> {
        override fun createFromParcel(parcel: Parcel): HttpHeaders {
            val size = parcel.readInt()
            // Keys are read back as nullable and cast, which holds because writeToParcel only
            // writes the map's non-null keys.
            val headers = LinkedHashMap<String?, HttpHeader>(size)
            repeat(size) {
                val key = parcel.readString()
                val header = HttpHeader.CREATOR.createFromParcel(parcel)
                headers[key] = header
            }
            @Suppress("UNCHECKED_CAST")
            return HttpHeaders(headers as MutableMap<String, HttpHeader>)
        }

        override fun newArray(size: Int): Array<HttpHeaders?> = arrayOfNulls(size)
    }
}
