package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type as JavaType

/**
 * An ad's or article's creative. The server's "type" picks the kind: [CreativeNative],
 * [CreativeImage] or [CreativeVideoSdkCovi]; a creative with no or another type stays a plain
 * Creative.
 */
@JsonAdapter(Creative.Deserializer::class)
open class Creative(
    @SerializedName("type")
    val type: Type? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("click_url")
    val clickUrl: String? = null,
    @SerializedName("resolve_url")
    val resolveUrl: String? = null,
    @SerializedName("landing_type")
    val landingType: LandingType? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
) {
    enum class Type {
        IMAGE,
        NATIVE,
        VIDEO_SDK_COVI,
    }

    enum class LandingType {
        @SerializedName("browser")
        BROWSER,

        @SerializedName("in_app")
        IN_APP,
    }

    /** Decodes a creative into the class its type names; the subclasses decode field by field. */
    internal class Deserializer : JsonDeserializer<Creative> {
        override fun deserialize(json: JsonElement, typeOfT: JavaType, context: JsonDeserializationContext): Creative? {
            if (!json.isJsonObject) return null
            val typeName = (json as JsonObject).get("type")?.takeIf { it.isJsonPrimitive }?.asString
            val kind = when (typeName) {
                Type.NATIVE.name -> CreativeNative::class.java
                Type.IMAGE.name -> CreativeImage::class.java
                Type.VIDEO_SDK_COVI.name -> CreativeVideoSdkCovi::class.java
                else -> Plain::class.java
            }
            return context.deserialize(json, kind)
        }
    }

    /** A creative of no known type, decoded by its fields alone. */
    internal class Plain : Creative()
}
