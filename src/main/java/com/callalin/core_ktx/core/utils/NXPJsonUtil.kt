/*
 * Sets up Gson and provides JSON helpers. Three lazily built Gson instances share one base builder
 * that adapts org.json JSONObject and registers adapters for Kotlin Function0 to Function4; the
 * null-writing and pretty ones also send NXToySession through a custom deserializer. Each
 * serialization helper picks a Gson by output style. toJsonString(Any?) and the reified fromObject
 * log failures and fall back to a value, while the other fromObject overloads let Gson exceptions
 * reach the caller. The string helpers parse with JsonParser and return null, false or the
 * unchanged input when parsing fails.
 */
package com.callalin.core_ktx.core.utils

import androidx.collection.ArrayMap
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.callalin.core.session.NXToySession
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import java.lang.reflect.Type
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4
import org.json.JSONException
import org.json.JSONObject

object NXPJsonUtil {

    /**
     * Built on first use; it has no session deserializer and, as Gson does by default, leaves out
     * null fields.
     */
    private val defaultGson by lazy {
        defaultGsonBuilder().create()
    }

    /**
     * This is public because the public inline fromObject reads it from the caller's code; it
     * writes null fields as JSON null.
     */
    val serializeNullsGson by lazy {
        defaultGsonBuilder()
            .registerTypeAdapter(NXToySession::class.java, NXPToySessionDeserializer())
            .serializeNulls()
            .create()
    }

    private val prettyGson by lazy {
        defaultGsonBuilder()
            .registerTypeAdapter(NXToySession::class.java, NXPToySessionDeserializer())
            .serializeNulls()
            .setPrettyPrinting()
            .create()
    }

    /**
     * A new builder is returned on every call, so each Gson gets its own registrations.
     * Registering the serializer and the deserializer for JSONObject separately gives that type
     * both directions.
     */
    private fun defaultGsonBuilder(): GsonBuilder {
        return GsonBuilder()
            .registerTypeAdapter(JSONObject::class.java, JSONObjectDeserializer())
            .registerTypeAdapter(JSONObject::class.java, JSONObjectSerializer())
            .registerTypeAdapter(Function0::class.java, Function0InstanceCreator())
            .registerTypeAdapter(Function1::class.java, Function1InstanceCreator())
            .registerTypeAdapter(Function2::class.java, Function2InstanceCreator())
            .registerTypeAdapter(Function3::class.java, Function3InstanceCreator())
            .registerTypeAdapter(Function4::class.java, Function4InstanceCreator())
            .disableHtmlEscaping() // Gson will no longer escape HTML characters, such as < or >
    }

    /**
     * Returns null instead of throwing when el is an object, a primitive or JSON null.
     */
    fun asJsonArray(el: JsonElement): JsonArray? =
        el.takeIf { el.isJsonArray }?.asJsonArray

    fun isStringPrimitive(el: JsonElement): Boolean {
        return el.isJsonPrimitive && el.asJsonPrimitive.isString
    }
    /**
     * Rebuilds an org.json JSONObject from the text of the Gson tree. A non-object element, such
     * as an array, makes JSONObject throw, and the result is then an empty JSONObject.
     */
    class JSONObjectDeserializer : JsonDeserializer<JSONObject> {
        override fun deserialize(
            jsonElement: JsonElement, type: Type,
            jsonDeserializationContext: JsonDeserializationContext
        ): JSONObject {
            return try {
                val jsonString = jsonElement.toString()
                JSONObject(jsonString)
            } catch (e: JSONException) {
                JSONObject()
            }
        }
    }

    /**
     * Turns the JSONObject's text back into an ArrayMap and serializes that map with the caller's
     * context; any failure produces an empty object. Numbers become doubles on the way, so {"a":1}
     * is written as {"a":1.0}.
     */
    class JSONObjectSerializer : JsonSerializer<JSONObject> {
        override fun serialize(
            jsonObject: JSONObject, type: Type,
            jsonSerializationContext: JsonSerializationContext
        ): JsonElement {
            return try {
                val jsonString = jsonObject.toString()
                // This plain Gson has none of the adapters above, so none of them apply while the
                // map is read.
                val gson: Gson = Gson()
                val arrayMapType = object : TypeToken<ArrayMap<String?, Any?>>() {}.type
                val map: ArrayMap<String?, Any?>? = gson.fromJson(
                    jsonString,
                    arrayMapType
                )
                jsonSerializationContext.serialize(map)
            } catch (e: Exception) {
                val emptyMap: Map<String?, Any?> =
                    ArrayMap()
                jsonSerializationContext.serialize(emptyMap)
            }
        }
    }

    /**
     * Returns "" when the receiver or key is missing or when asString fails, as it does for a
     * nested object or JSON null. A number such as 5 comes back as "5".
     */
    fun JsonObject?.getStringFromJsonObject(key: String): String {
        return this?.get(key)?.let {
            runCatching { it.asString }.getOrDefault("")
        } ?: ""
    }

    /**
     * toInt truncates fractions, so 3.9 gives 3. A numeric string such as "7" also converts, while
     * "abc" falls back to defValue.
     */
    fun JsonObject?.getIntOrElse(
        key: String,
        defValue: Int = -1
    ): Int {
        return this?.get(key)?.let {
            runCatching { it.asNumber.toInt() }.getOrDefault(defValue)
        } ?: defValue
    }

    /**
     * Only objects and arrays count, so text like "42" parses but still returns false.
     */
    fun isJsonString(jsonString: String): Boolean {
        return try {
            val el: JsonElement = JsonParser.parseString(jsonString)
            el.isJsonObject || el.isJsonArray
        } catch (e: JsonSyntaxException) {
            false
        }
    }

    fun fromJsonString(jsonString: String?): JsonObject? {
        try {
            // A null input returns null before any parsing. Malformed text throws
            // JsonParseException, whose subclass is JsonSyntaxException, and this also ends in
            // null.
            val el = JsonParser.parseString(jsonString ?: return null)
            if (el.isJsonObject && !el.isJsonNull) {
                return el.asJsonObject
            }
        } catch (ignored: JsonParseException) {
        }
        return null
    }

    fun toDefaultJsonString(any: Any?): String {
        return defaultGson.toJson(any)
    }

    /**
     * Unlike toDefaultJsonString, a failure is logged along with the object and replaced by "{}".
     */
    fun toJsonString(any: Any?): String {
        return runCatching { serializeNullsGson.toJson(any) }
            .getOrElse {
                ToyLog.e(
                    DefaultCategory.COMMON,
                    "NXPJsonUtil.toJsonString(Any?) exception $it, object:${any}"
                )
                "{}"
            }
    }

    fun toPrettyPrintingJsonString(any: Any?): String {
        return prettyGson.toJson(any)
    }

    /**
     * Rewrites a JSON object string through defaultGson, which drops null members, so
     * {"a":null,"b":1} becomes {"b":1}. Arrays and any text that fails to parse as an object are
     * returned unchanged.
     */
    fun toDefaultJsonString(jsonString: String?): String? {
        var returnValue = jsonString
        try {
            val json = JsonParser.parseString(jsonString).asJsonObject
            returnValue = defaultGson.toJson(json)
        } catch (e: Exception) {
        }

        return returnValue
    }

    /**
     * Works like toDefaultJsonString(String?), except that null members are kept and the output is
     * indented.
     */
    fun toPrettyPrintingJsonString(jsonString: String?): String? {
        var returnValue = jsonString
        try {
            val json = JsonParser.parseString(jsonString).asJsonObject
            returnValue = prettyGson.toJson(json)
        } catch (e: Exception) {
        }

        return returnValue
    }

    /**
     * Inline and reified so that T::class.java is known at the call site. Type arguments are
     * erased, so for a T such as List<Foo> the elements are not read as Foo. Any exception is
     * logged and gives null.
     */
    inline fun <reified T> fromObject(jsonString: String): T? {
        return try {
            serializeNullsGson.fromJson(jsonString, T::class.java)
        } catch (e: Exception) {
            ToyLog.e(
                DefaultCategory.COMMON,
                "NXPJsonUtil.fromObject exception $e\n originalJsonString:${jsonString}"
            )
            null
        }
    }

    /**
     * This overload and the three after it let Gson exceptions reach the caller; a null json
     * string gives null.
     */
    fun <T> fromObject(json: String?, clazz: Class<T>?): T? {
        return serializeNullsGson.fromJson(json, clazz)
    }

    fun <T> fromObject(json: String?, typeOfT: Type?): T? {
        return serializeNullsGson.fromJson(json, typeOfT)
    }

    fun <T> fromObject(json: JsonElement, clazz: Class<T>): T? {
        return serializeNullsGson.fromJson(json, clazz)
    }

    fun <T> fromObject(json: JsonElement?, typeOfT: Type?): T? {
        return serializeNullsGson.fromJson(json, typeOfT)
    }

    /**
     * Also throws when Gson returns null, for example when the input text is null in JSON.
     */
    @Throws(IllegalArgumentException::class)
    fun <T> fromObjectOrThrow(json: String, clazz: Class<T>): T {
        return serializeNullsGson.fromJson(json, clazz) ?: throw IllegalArgumentException(
            "deserialize failure. original jsonString:$json, class:$clazz"
        )
    }

    /**
     * typeOfSrc keeps type arguments that the runtime class loses. Unlike toJsonString(Any?),
     * failures here are not caught.
     */
    fun toJsonString(any: Any?, typeOfSrc: Type?): String {
        return serializeNullsGson.toJson(any, typeOfSrc)
    }

    /**
     * Parses the session with a plain Gson, which does not have this adapter and so does not call
     * it again. A non-empty userId string is used as given. Otherwise a non-zero npsn is copied
     * into userId as a string, so npsn 123 gives userId "123". A non-object element gives a
     * default NXToySession.
     */
    class NXPToySessionDeserializer : JsonDeserializer<NXToySession> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): NXToySession {
            ToyLog.dd("jsonElement:$json")
            if (json != null && json.isJsonObject) {
                val jsonObject: JsonObject = json.asJsonObject
                val userId: JsonElement? = jsonObject.get("userId")
                if (userId != null && !userId.isJsonNull) {
                    val userIdString: String = userId.asString
                    if (userIdString.isNotEmpty()) {
                        return Gson().fromJson(
                            json.toString(),
                            NXToySession::class.java
                        )
                    }
                }

                // Fall back to npsn as the user id when userId is missing or empty
                val npsn: JsonElement? = jsonObject.get("npsn")
                // asLong throws for non-numeric text such as "abc", and that exception leaves this
                // method.
                if (npsn != null && !npsn.isJsonNull && npsn.asLong != 0L) {
                    // Changes the tree Gson passed in, then parses that tree's text again.
                    jsonObject.addProperty("userId", npsn.asString)
                    return Gson().fromJson(
                        jsonObject.toString(),
                        NXToySession::class.java
                    )
                }

                // Reached when neither userId nor npsn is usable; the session is parsed with no
                // userId added.
                return Gson().fromJson(
                    json.toString(),
                    NXToySession::class.java
                )
            }

            ToyLog.e(DefaultCategory.NONE, "jsonElement is not jsonObject.  json:$json")
            return NXToySession()
        }
    }
}
