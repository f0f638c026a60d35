package com.zenvitec.booster.internal.feature.gifticon.presentation

import android.content.Context
import android.content.Intent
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

/** The user's gifticons, a line each; tapping one publishes it and opens its code image. */
class GifticonListFragment : Fragment() {
    @Inject
    internal lateinit var viewModelFactory: GifticonViewModelFactory

    private lateinit var listView: LinearLayout

    override fun onAttach(context: Context) {
        super.onAttach(context)
        BuzzBooster.buzzBoosterComponent.inject(this, requireArguments().getString(ARG_USER_ID)!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        listView = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return listView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(this, viewModelFactory).get(GifticonViewModel::class.java)
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            listView.removeAllViews()
            when (state) {
                is GifticonViewModel.ViewState.Loaded -> state.gifticons.forEach { gifticon ->
                    listView.addView(TextView(requireContext()).apply {
                        text = gifticon.name
                        setTextColor(state.theme.color)
                        setOnClickListener { viewModel.publish(gifticon) }
                    })
                }
                is GifticonViewModel.ViewState.Error -> listView.addView(TextView(requireContext()).apply { setText(R.string.bst_fail_to_load_gifticons) })
                else -> Unit
            }
        }
        val stalePublished = viewModel.published.value
        var firstDelivery = true
        viewModel.published.observe(viewLifecycleOwner) {
            val stale = firstDelivery && it === stalePublished
            firstDelivery = false
            if (stale) return@observe
            startActivity(Intent(requireContext(), GifticonActivity::class.java).putExtra(GifticonActivity.EXTRA_IMAGE_URL, it.imageUrl))
        }
        viewModel.load()
    }

    companion object {
        const val ARG_USER_ID = "userId"

        fun newInstance(userId: String) = GifticonListFragment().apply {
            arguments = Bundle().apply { putString(ARG_USER_ID, userId) }
        }
    }
}
