package com.zenvitec.booster.internal.feature.inappmessage.domain

/** A message the booster shows over the app: its images and the link a tap opens. */
internal data class InAppMessage(
    val id: String,
    val imageUrls: List<String>,
    val link: String?,
)
