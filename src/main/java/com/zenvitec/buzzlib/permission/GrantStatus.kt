package com.zenvitec.buzzlib.permission

/**
 * Indicates whether the app is authorized to use the permission or not.
 *
 * @property [GRANTED] Permission has been granted
 * @property [DENIED] Permission has not been granted
 */
enum class GrantStatus {
    /**
     * A permission that still needs a request after the settings screen is reported as DENIED.
     */
    GRANTED, DENIED;
}
