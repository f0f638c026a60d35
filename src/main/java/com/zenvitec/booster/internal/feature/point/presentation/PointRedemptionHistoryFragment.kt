package com.zenvitec.booster.internal.feature.point.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.booster.R
import com.zenvitec.booster.external.BuzzBooster
import javax.inject.Inject

/** The uses of the user's points, a line each. */
class PointRedemptionHistoryFragment : Fragment() {
    @Inject
    internal lateinit var viewModelFactory: PointRedemptionHistoryViewModelFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        BuzzBooster.buzzBoosterComponent.inject(this, requireArguments().getString(ARG_USER_ID)!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val listView = view as LinearLayout
        val viewModel = ViewModelProvider(this, viewModelFactory).get(PointRedemptionHistoryViewModel::class.java)
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            listView.removeAllViews()
            when (state) {
                is PointRedemptionHistoryViewModel.ViewState.Loaded -> state.histories.forEach {
                    listView.addView(TextView(requireContext()).apply {
                        text = "${it.title} -${it.amount} ${state.unit}"
                        setTextColor(state.theme.color)
                    })
                }
                is PointRedemptionHistoryViewModel.ViewState.Error ->
                    listView.addView(TextView(requireContext()).apply { setText(R.string.bst_fail_to_load_point) })
            }
        }
        viewModel.load()
    }

    companion object {
        const val ARG_USER_ID = "userId"

        fun newInstance(userId: String) = PointRedemptionHistoryFragment().apply {
            arguments = Bundle().apply { putString(ARG_USER_ID, userId) }
        }
    }
}
