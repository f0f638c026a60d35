/*
 * Identity of a loadable connector: name, class name, and numeric and display versions.
 */
package com.zenrovel.cashblock.ad.provider.mezzomedia.basement

internal interface IXDKConnect {

    val name: String
    val clazzName: String
    val version: Int
    val versionName: String
}
