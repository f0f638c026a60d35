package com.callalin.nxplay.custom.kt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A page of a bottom sheet (the period sheet's period, month and calendar pickers): it makes its
 * binding, fills it in initView once the view exists, and tells its sheet (listener) about its
 * button. The binding is dropped with the view.
 */
abstract class NXPBottomSheetSubFragment(val listener: EventListener?) : Fragment(), View.OnClickListener {

    /** The sheet that holds the pages and hears their buttons. */
    interface EventListener

    /** The sheet that takes the picked period. */
    interface PeriodListener

    var binding: ViewBinding? = null

    abstract fun makeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = makeViewBinding(inflater, container)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
