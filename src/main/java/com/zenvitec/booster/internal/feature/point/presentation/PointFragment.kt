package com.zenvitec.booster.internal.feature.point.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.booster.R
import com.zenvitec.booster.external.BuzzBooster
import com.zenvitec.booster.internal.library.imageloader.ImageLoader
import javax.inject.Inject

/** The user's points and their unit; nothing when the app has points off. */
class PointFragment : Fragment() {
    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    internal lateinit var viewModelFactory: PointViewModelFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        BuzzBooster.buzzBoosterComponent.inject(this, requireArguments().getString(ARG_USER_ID)!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val textView = view as TextView
        val viewModel = ViewModelProvider(this, viewModelFactory).get(PointViewModel::class.java)
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PointViewModel.ViewState.Loaded -> {
                    textView.visibility = View.VISIBLE
                    textView.text = "${state.point.amount} ${state.point.unit}"
                }
                is PointViewModel.ViewState.Hidden -> textView.visibility = View.GONE
                is PointViewModel.ViewState.Error -> textView.setText(R.string.bst_fail_to_load_point)
            }
        }
        viewModel.load()
    }

    companion object {
        const val ARG_USER_ID = "userId"

        fun newInstance(userId: String) = PointFragment().apply {
            arguments = Bundle().apply { putString(ARG_USER_ID, userId) }
        }
    }
}
