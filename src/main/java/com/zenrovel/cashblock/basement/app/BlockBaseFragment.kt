package com.zenrovel.cashblock.basement.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.zenrovel.cashblock.domain.basement.block.BlockProductType
import com.zenrovel.cashblock.library.component.dialog.view.DialogLoadingView

/**
 * The base of every block fragment: its binding (made by bindingFactory, held while the view
 * lives), the loading indicator of its activity, and a main-thread handler whose posts die with
 * the view.
 */
abstract class BlockBaseFragment<VB : ViewBinding>(
    private val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : Fragment() {

    abstract val sourceName: String
    abstract val blockProductType: BlockProductType

    private var _binding: VB? = null

    /**
     * Only between onCreateView and onDestroyView.
     */
    val binding: VB get() = _binding!!

    var loadingView: DialogLoadingView? = null
        private set

    val leakHandler: Handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        loadingView = activity?.let { DialogLoadingView.create(it) }
        return bindingFactory(inflater, container, false).also { _binding = it }.root
    }

    override fun onDestroyView() {
        leakHandler.removeCallbacksAndMessages(null)
        loadingView?.let { runCatching { if (it.isAppeared()) it.dismiss() } }
        _binding = null
        super.onDestroyView()
    }
}
