package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker

/** The pop's lottery page; its graph comes from the pop component's potto factory. */
class PottoFragment : Fragment() {
    @JvmField
    var popEventTracker: PopEventTracker? = null

    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    override fun onAttach(context: Context) {
        BuzzAdPopInternal.getComponent().pottoComponent().create().inject(this)
        super.onAttach(context)
    }
}
