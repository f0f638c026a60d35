/*
 * Keeps one Pixelog, built with a fixed tag on first access.
 */
package com.zenrovel.cashblock.library.component.dialog

import com.zenrovel.cashblock.library.pixel.Pixelog

@PublishedApi
internal object DialogSettings {

    val pixel by lazy { Pixelog("Library:Component:Dialog") }
}
