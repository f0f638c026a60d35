/*
 * Gives each permission request kind its own integer code. The codes run in sequence from 10000
 * through 10006.
 */
package com.callalin.platform.ui.policy.permission

enum class NUIPermissionRequestCodes(val code: Int) {
    REQUEST_TOY_PERMISSIONS(10000),
    REQUEST_PHONE_NUMBER_PERMISSION(10001),
    REQUEST_READ_EXTERNAL_STORAGE(10002),
    REQUEST_GET_ACCOUNT(10003),
    REQUEST_PERMISSIONS_FILE_CHOOSER(10004),
    REQUEST_PUSH_NOTIFICATION(10005),
    REQUEST_USER_ACTIVITY_TRANSITION(10006)
}
