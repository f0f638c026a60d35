package com.callalin.core_ktx.operate.plate

import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

/** A plate of the sdk-api server: its title and its buttons (recipes), in display order. */
data class NXPBasePlateResponse(
    val title: String = "",
    val recipes: List<Recipe> = emptyList(),
) : NXPResponse {
    /** One button: its label, its type (NUIRecipeConstants' wire type), its code and its meta. */
    data class Recipe(
        val title: String = "",
        val type: String = "",
        val code: String = "",
        val meta: Map<String, Any>? = null,
    )
}
