/*
 * Names five server domains as keys only; no addresses are held here.
 */
package com.zenvitec.lib.endpoint

enum class ServerDomain {
    BASE,
    INQUIRY,
    BUZZSCREEN_BASE,
    BOOSTER_API,
    POINTHUB_API
}
