package com.zenvitec.buzzlib.buzzresource.components.bottomsheet

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Gives [ZenvitecBottomSheet] the fragment it shows. Passed as a class, so an implementation
 * needs a public no-argument constructor.
 */
interface ZenvitecBottomSheetFragmentProvider {
    fun getFragment(context: Context, extras: Bundle?): Fragment?
}
