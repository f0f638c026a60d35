package com.zenvitec.booster.internal.feature.externalpoint.presentation

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.zenvitec.booster.R
import com.zenvitec.booster.databinding.BstActivityExternalPointExchangeBinding
import com.zenvitec.booster.external.BuzzBooster
import com.zenvitec.booster.internal.feature.config.domain.usecase.FetchBuzzBoosterConfig
import com.zenvitec.booster.internal.feature.externalpoint.domain.FetchExternalPointPlugin
import com.zenvitec.booster.internal.feature.notification.presentation.NotificationEntryActivity
import com.zenvitec.booster.internal.feature.user.di.UserId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The app's external point exchange page in a web view, with the user's id; an app without the
 * page, or a config that can't be had, shows the error view. Pulling down reloads.
 */
class ExternalPointExchangeActivity : NotificationEntryActivity() {
    @Inject
    internal lateinit var fetchBuzzBoosterConfig: FetchBuzzBoosterConfig

    @Inject
    @UserId
    lateinit var userId: String

    private val disposables = CompositeDisposable()
    private lateinit var binding: BstActivityExternalPointExchangeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = localUserDataSource.getUser() ?: run {
            finish()
            return
        }
        BuzzBooster.buzzBoosterComponent.inject(this, user.userId)
        binding = BstActivityExternalPointExchangeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = false
            // A shown page reloads; after a failed load the page's address is fetched again.
            if (binding.errorView.visibility == View.VISIBLE) load() else binding.webView.reload()
        }
        load()
    }

    private fun load() {
        binding.progressBar.visibility = View.VISIBLE
        disposables.add(
            FetchExternalPointPlugin(fetchBuzzBoosterConfig)()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { url ->
                        binding.progressBar.visibility = View.GONE
                        binding.errorView.hide()
                        binding.webView.loadUrl(Uri.parse(url).buildUpon().appendQueryParameter("user_id", userId).build().toString())
                    },
                    { showError() },
                    { showError() },
                ),
        )
    }

    private fun showError() {
        binding.progressBar.visibility = View.GONE
        binding.errorView.show(getString(R.string.bst_fail_to_load_external_point))
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
