package com.zenrovel.adcash

/**
 * The keys a loader signs its calls with, and whether the user's age is verified.
 */
data class AppKeySetting(val appId: String, val appSecret: String, val verifiedChecked: Boolean)
