package com.naver.gfpsdk

/**
 * The user's gender as told to the ad server.
 */
enum class GenderType(val code: String) {
    MALE("M"), FEMALE("F"), UNKNOWN("O")
}

/**
 * Builds the user's properties sent with ad requests; UserProperties.buildUpon starts one from the
 * current values.
 */
class UserPropertiesBuilder {
    var id: String? = null
        private set
    var gender: GenderType? = null
        private set
    var yob: Int? = null
        private set
    var country: String? = null
        private set
    var language: String? = null
        private set
    val customParameter: MutableMap<String, String> = LinkedHashMap()

    fun id(id: String?) = apply { this.id = id }
    fun gender(gender: GenderType?) = apply { this.gender = gender }
    fun yob(yob: Int?) = apply { this.yob = yob }
    fun country(country: String?) = apply { this.country = country }
    fun language(language: String?) = apply { this.language = language }
    fun putCustomParameter(key: String, value: String) = apply { customParameter[key] = value }
}
