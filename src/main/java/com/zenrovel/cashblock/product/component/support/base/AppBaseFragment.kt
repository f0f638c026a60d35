/*
 * Base fragment that only passes its view-binding inflate function, such as a generated binding's
 * inflate, on to BlockBaseFragment.
 */
package com.zenrovel.cashblock.product.component.support.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zenrovel.cashblock.basement.app.BlockBaseFragment

abstract class AppBaseFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BlockBaseFragment<VB>(inflate)
