package kr.co.dorlaro.coviad

/**
 * One ad request's settings: the server (dev or prod), the publisher code and category, the
 * device type, the viewer's age, gender and ad id, and the play type (atp auto play, ctp click to
 * play).
 */
data class CoviConfig(
    val type: String,
    val pcode: String,
    val category: String,
    val dty: String,
    val version: Int,
    val age: Int,
    val gender: String,
    val adId: String,
    val playType: String,
    val apiVersion: Int,
)
