package com.callalin.platform.ui.plate.model

import com.callalin.core_ktx.operate.plate.NXPBasePlateResponse
import com.google.gson.Gson

/** A base plate button: what a click on it does, by the server's recipe type. */
sealed class NUIRecipe {
    abstract val title: String
    abstract val code: String

    data class Account(override val title: String, override val code: String) : NUIRecipe()
    data class BatchNotice(override val title: String, override val code: String) : NUIRecipe()
    data class Community(override val title: String, val meta: Map<String, String>, override val code: String) : NUIRecipe()
    data class CustomerCenter(override val title: String, override val code: String) : NUIRecipe()
    data class Faq(override val title: String, override val code: String) : NUIRecipe()
    data class GameInfo(override val title: String, val jsonString: String, override val code: String) : NUIRecipe()
    data class GameDataBackUp(override val title: String, override val code: String) : NUIRecipe()
    data class GameDataRestore(override val title: String, override val code: String) : NUIRecipe()
    data class Meta(override val title: String, val jsonString: String, override val code: String) : NUIRecipe()
    data class KRPCAccountDeletion(override val title: String, override val code: String) : NUIRecipe()
    data class GlobalAccountDeletion(override val title: String, override val code: String) : NUIRecipe()
    data class NexonCustomerCenter(override val title: String, override val code: String) : NUIRecipe()
    data class PushSetting(
        override val title: String,
        val pushLabel: String?,
        val smsLabel: String?,
        val nightPushLabel: String?,
        val emailLabel: String?,
        override val code: String,
    ) : NUIRecipe()
    data class Today(override val title: String, override val code: String) : NUIRecipe()
    data class Notice(override val title: String, override val code: String) : NUIRecipe()
    data class Probability(override val title: String, override val code: String) : NUIRecipe()
    data class Terms(override val title: String, override val code: String) : NUIRecipe()
    data class KakaoAccount(override val title: String, override val code: String) : NUIRecipe()
    data class Url(override val title: String, val url: String, override val code: String) : NUIRecipe()
    data class UrlBypass(override val title: String, val url: String, override val code: String) : NUIRecipe()
    data class UrlExternal(override val title: String, val url: String, override val code: String) : NUIRecipe()
    data class UserConsentList(override val title: String, val jsonString: String, override val code: String) : NUIRecipe()
    data class NexonOpenAPIPolicy(override val title: String, val openApiLabel: String?, override val code: String) : NUIRecipe()
    data class NotImplemented(override val title: String, override val code: String) : NUIRecipe()

    companion object {
        /** The button of a server recipe; a type this SDK doesn't know is NotImplemented. */
        fun from(recipe: NXPBasePlateResponse.Recipe): NUIRecipe {
            val title = recipe.title
            val code = recipe.code
            val meta = recipe.meta ?: emptyMap()
            val json = if (meta.isEmpty()) "" else Gson().toJson(meta)
            fun text(key: String) = meta[key]?.toString()
            return when (NUIRecipeConstants.values().firstOrNull { it.type == recipe.type }) {
                NUIRecipeConstants.BATCH_NOTICE -> BatchNotice(title, code)
                NUIRecipeConstants.NOTICE -> Notice(title, code)
                NUIRecipeConstants.FAQ -> Faq(title, code)
                NUIRecipeConstants.TERMS -> Terms(title, code)
                NUIRecipeConstants.ACCOUNT -> Account(title, code)
                NUIRecipeConstants.CUSTOMER_CENTER -> CustomerCenter(title, code)
                NUIRecipeConstants.NEXON_CUSTOMER_CENTER -> NexonCustomerCenter(title, code)
                NUIRecipeConstants.GAME_INFO -> GameInfo(title, json, code)
                NUIRecipeConstants.URL -> Url(title, text("url").orEmpty(), code)
                NUIRecipeConstants.URL_BYPASS_AUTH -> UrlBypass(title, text("url").orEmpty(), code)
                NUIRecipeConstants.URL_EXTERNAL -> UrlExternal(title, text("url").orEmpty(), code)
                NUIRecipeConstants.DATA_BACKUP -> GameDataBackUp(title, code)
                NUIRecipeConstants.DATA_RESTORE -> GameDataRestore(title, code)
                NUIRecipeConstants.META -> Meta(title, json, code)
                NUIRecipeConstants.PUSH_SETTING -> PushSetting(title, text("pushLabel"), text("smsLabel"), text("nightPushLabel"), text("emailLabel"), code)
                NUIRecipeConstants.TODAY -> Today(title, code)
                NUIRecipeConstants.PROBABILITY -> Probability(title, code)
                NUIRecipeConstants.COMMUNITY -> CommunityFactory.create(title, meta, code)
                NUIRecipeConstants.KRPC_ACCOUNT_DELETION -> KRPCAccountDeletion(title, code)
                NUIRecipeConstants.GLOBAL_ACCOUNT_DELETION -> GlobalAccountDeletion(title, code)
                NUIRecipeConstants.KAKAO_ACCOUNT -> KakaoAccount(title, code)
                NUIRecipeConstants.USER_CONSENT_LIST -> UserConsentList(title, json, code)
                NUIRecipeConstants.NEXON_OPEN_API_POLICY -> NexonOpenAPIPolicy(title, text("openApiLabel"), code)
                null -> NotImplemented(title, code)
            }
        }
    }
}
