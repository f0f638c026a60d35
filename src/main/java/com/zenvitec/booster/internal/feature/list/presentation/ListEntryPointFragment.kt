package com.zenvitec.booster.internal.feature.list.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.booster.external.BuzzBooster
import com.zenvitec.booster.internal.library.android.ActivityNavigator
import com.zenvitec.booster.internal.library.imageloader.ImageLoader
import javax.inject.Inject

/** The user's campaigns, an image and a title each; a tap opens the campaign's link. */
class ListEntryPointFragment : Fragment() {
    @Inject
    internal lateinit var viewModelFactory: ListEntryPointViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    override fun onAttach(context: Context) {
        super.onAttach(context)
        BuzzBooster.buzzBoosterComponent.inject(this, requireArguments().getString(ARG_USER_ID)!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val listView = view as LinearLayout
        val navigator = ActivityNavigator(requireContext())
        val viewModel = ViewModelProvider(this, viewModelFactory).get(ListEntryPointViewModel::class.java)
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            listView.removeAllViews()
            when (state) {
                is ListEntryPointViewModel.CampaignViewState.Loaded -> state.listEntryPoints.forEach { entry ->
                    val image = ImageView(requireContext()).also { imageLoader.load(it, entry.imageUrl) }
                    listView.addView(image)
                    listView.addView(TextView(requireContext()).apply {
                        text = entry.title
                        setOnClickListener { startActivity(navigator.createIntent(entry.link)) }
                    })
                }
                is ListEntryPointViewModel.CampaignViewState.Error ->
                    listView.addView(TextView(requireContext()).apply { setText(state.messageResId) })
                else -> Unit
            }
        }
        viewModel.loadCampaigns()
    }

    companion object {
        const val ARG_USER_ID = "userId"

        fun newInstance(userId: String) = ListEntryPointFragment().apply {
            arguments = Bundle().apply { putString(ARG_USER_ID, userId) }
        }
    }
}
