package com.naver.gfpsdk

/**
 * Told whether the user shows interest in an ad (its view is in sight).
 */
fun interface UserShowInterestListener {
    fun onUserShowInterestChanged(userShowInterest: Boolean)
}
