/*
 * Without landing-page access the tab stays empty. Otherwise it adds a list to the layout root and
 * fills it with the widgets of the user's landing page, loaded in two backend steps.
 */
package com.quaranix.messenger.android.feature.home.more

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.android.ui.base.BaseActivity
import app.features.BackendFeatures
import app.home.adapter.HomepageWidgetAdapter
import app.intent.IntentHandler
import app.repository.widget.WidgetRepository
import app.service.config.launchCall
import com.quaranix.messenger.android.feature.BaseFragment
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.mymerkur.engage.android.R
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named

/**
 * The More tab: the widgets of the user's landing page, with access to landing pages.
 */
class MenuNavigationsFragment : BaseFragment(R.layout.fragment_tab) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!get<BackendFeatures>().hasLandingPagesAccess()) return
        val adapter = HomepageWidgetAdapter(
            get(), get(), (requireActivity() as BaseActivity).navigator, get(), get(), get(named("MainDispatcher")), get(), false, IntentHandler()
        )
        (view as ViewGroup).addView(RecyclerView(requireContext()).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        })
        // Runs in the view's lifecycle scope. A landing-page response without a body sets no
        // items; otherwise the page's id drives the widget load.
        viewLifecycleOwner.lifecycleScope.launchCall(get()) {
            get<CoyoApiInterface>().getLandingPage().body()?.let { adapter.setItems(get<WidgetRepository>().loadWidgets(it.id)) }
        }
    }
}
