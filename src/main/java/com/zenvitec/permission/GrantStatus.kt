/*
 * The two grant outcomes: GRANTED or DENIED.
 */
package com.zenvitec.permission

enum class GrantStatus {
    GRANTED,
    DENIED,
}
