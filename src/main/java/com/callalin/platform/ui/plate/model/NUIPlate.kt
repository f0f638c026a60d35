package com.callalin.platform.ui.plate.model

/** A base plate as shown: its title and its buttons. */
data class NUIPlate(
    val group: Int,
    val title: String,
    val recipes: List<NUIRecipe>,
)
